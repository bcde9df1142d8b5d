/*
 * Builds an immutable notice with a title, body, optional action URL, dismissible flag and
 * priority. The private constructor means instances come only from NoticeBuilder.build, and
 * toBuilder produces a builder preloaded with an existing notice's values.
 */
package app.report;

import androidx.annotation.Nullable;

public class Notice {

    private final String title;
    private final String body;
    @Nullable
    private final String actionUrl;

    private final boolean dismissible;

    private final int priority;

    /**
     * Copies all five fields into a new builder, so the caller can change some of them and build a
     * new notice while this one stays unchanged.
     */
    public NoticeBuilder toBuilder() {
        return new NoticeBuilder(title, body)
                .setActionUrl(actionUrl)
                .setPriority(priority)
                .setDismissible(dismissible);
    }

    private Notice(String title, String body, @Nullable String actionUrl, boolean dismissible, int priority) {
        this.title = title;
        this.body = body;
        this.actionUrl = actionUrl;
        this.dismissible = dismissible;
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    @Nullable
    public String getActionUrl() {
        return actionUrl;
    }

    public String getBody() {
        return body;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * Title and body are fixed when the builder is created. The other fields default to priority
     * 0, no action URL and not dismissible.
     */
    public static class NoticeBuilder {

        private int priority;
        @Nullable
        private String actionUrl;
        private boolean dismissible;

        private final String title;
        private final String body;

        public NoticeBuilder(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /**
         * Accepts any int, including negative values, without a check.
         */
        public NoticeBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public NoticeBuilder setActionUrl(@Nullable String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public NoticeBuilder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /**
         * Each call creates a separate Notice from the builder's current values.
         */
        public Notice build() {
            return new Notice(title, body, actionUrl, dismissible, priority);
        }
    }
}
