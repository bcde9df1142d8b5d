/*
 * Filter used by hitTestViews to keep views whose on-screen bounds contain the touch point.
 */
package view.hittest;

import android.view.View;

class PointInViewPredicate implements m50.h_2 {
  final float touchY;
  final float touchX;

  public boolean containsPoint(View it) {
    int[] rawLocation = new int[2];
    it.getLocationOnScreen(rawLocation);
    int locationX = rawLocation[0];
    int locationY = rawLocation[1];
    // width and height hold the right and bottom edges, not sizes. The far edges are exclusive: a
    // view at x=100 with width 50 matches touchX from 100 up to but not including 150.
    int width = it.getWidth() + locationX;
    int height = rawLocation[1] + it.getHeight();
    return touchX >= locationX
      && touchX < width
      && touchY >= locationY
      && touchY < height;
  }

  @Override
  public boolean test(Object it) throws Exception {
    return containsPoint(((View) it));
  }

  PointInViewPredicate(float touchX, float touchY) {
    this.touchX = touchX;
    this.touchY = touchY;
  }
}
