/*
 * Global-layout callback that can rearrange the announcement layout once it has been laid out.
 * When the host's dynamic layout returns true from its check, it pins the bottom and top views to
 * the parent's edges and keeps the content above the submit button. It unregisters itself at the
 * end of a run, so the rearrangement happens at most once per registration.
 */
package app.announcement;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.instabug.survey.R;
import com.instabug.survey.announcements.ui.custom.DynamicRelativeLayout;

class SurveyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnnouncementLayout host;

    SurveyLayoutListener(AnnouncementLayout host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // If any of the four views is still null, the method returns before unregistering, so it
        // runs again on each layout pass until all four exist.
        if (host.dynamicLayout == null || host.bottomView == null || host.topView == null || host.contentView == null)
            return;
        if (((DynamicRelativeLayout) host.dynamicLayout).a()) {
            // Pin the views to the parent's edges and keep the content above the submit button
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) host.bottomView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // BELOW is dropped so the bottom view's position comes only from the parent's bottom
            // edge, not also from a sibling above it.
            params.removeRule(RelativeLayout.BELOW);
            host.bottomView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) host.topView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            host.topView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) host.contentView.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.instabug_btn_submit);
            host.contentView.setLayoutParams(params);
        }

        // Without this removal, the rules would be added again on every layout pass.
        host.dynamicLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
