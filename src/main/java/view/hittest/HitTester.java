/*
 * Contract for finding which views lie under a given point.
 */
package view.hittest;

import androidx.annotation.NonNull;

public interface HitTester {
  @NonNull
  h50.i_2 hitTest(float x, float y);
}
