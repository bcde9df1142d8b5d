/*
 * Listener with two callbacks: onResult receives a non-null SessionEndTask, and onDone takes no
 * arguments.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public interface TrackerListener {
    void onResult(@NonNull SessionEndTask sessionEndTask);

    void onDone();
}
