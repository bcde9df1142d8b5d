package com.pelnero.datacore.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Lifecycle state of a task, serialized by Gson under the snake_case names given in
 * SerializedName. It has one predicate per constant plus a derived "started" check.
 */
public enum TaskStatus {
    @SerializedName("planned")
    PLANNED,
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("done")
    DONE,
    @SerializedName("cancelled")
    CANCELLED;

    public final boolean isCancelled() {
        return this == CANCELLED;
    }

    public final boolean isDone() {
        return this == DONE;
    }

    public final boolean isInProgress() {
        return this == IN_PROGRESS;
    }

    public final boolean isPlanned() {
        return this == PLANNED;
    }

    /**
     * Started means any state other than PLANNED, so DONE and CANCELLED also count as started, not
     * only IN_PROGRESS.
     */
    public final boolean isStarted() {
        return !isPlanned();
    }
}
