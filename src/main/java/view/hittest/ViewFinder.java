/*
 * Maps a source object to a HitTester; ActivityViewFinder casts it to Activity.
 */
package view.hittest;

import androidx.annotation.NonNull;

public interface ViewFinder {
  @NonNull
  HitTester resolve(@NonNull Object message);
}
