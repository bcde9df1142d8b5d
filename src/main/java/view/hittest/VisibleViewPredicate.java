/*
 * Keeps views whose own visibility is VISIBLE; a parent's visibility is not checked.
 */
package view.hittest;

import android.view.View;

class VisibleViewPredicate implements m50.h_2 {
  public boolean isVisible(View it) {
    return it.getVisibility() == View.VISIBLE;
  }

  @Override
  public boolean test(Object it) throws Exception {
    return isVisible(((View) it));
  }
}
