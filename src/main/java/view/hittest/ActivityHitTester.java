package view.hittest;

import androidx.annotation.NonNull;

import h50.n_2;

import java.util.Collection;

/**
 * A {@link HitTester} to test hits on views that are contained within an {@linkplain Activity}
 *
 * @param views the view collection that may contain views and view groups
 */
class ActivityHitTester implements HitTester {
  private final Collection views;

  /**
   * Keeps the given collection without copying, so later changes to it affect later hit tests.
   */
  ActivityHitTester(@NonNull Collection views) {
    this.views = views;
    views.isEmpty();
  }

  @NonNull
  public h50.i_2 hitTestViews(float x, float y) {
    h50.i_2 observable = n_2.x(views)
        .r(ViewOperators.visibleViews())
        .r(ViewOperators.pointInView(x, y))
        .R()
        .j()
        .e(ViewOperators.identityMapper());

    return observable;
  }

  @Override
  @NonNull
  public h50.i_2 hitTest(float x, float y) {
    // The prefix exclusion runs before parent removal, so an excluded child cannot cause its
    // parent to be dropped.
    return hitTestViews(x, y)
        .e(ViewOperators.excludeInstabugViews())
        .e(ViewOperators.removeParentViews())
        .e(ViewOperators.overlapFilter())
        .d(ViewOperators.toStreamMapper());
  }
}
