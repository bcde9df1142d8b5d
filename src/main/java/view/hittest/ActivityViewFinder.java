package view.hittest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * Activity specific view finder. This implementation first collects all views from {@linkplain
 * Activity#getWindow()}'s DecorView.
 */
public class ActivityViewFinder implements ViewFinder {

  /**
   * Walks depth-first and adds every descendant to the same views collection, so a parent is
   * always added before its children.
   */
  @NonNull
  private Collection collectViews(@NonNull ViewGroup parent, @NonNull Collection<View> views) {
    // A child group is added here and again by its parent's loop; a set keeps one copy in
    // first-insertion order.
    views.add(parent);
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      views.add(child);
      if (child instanceof ViewGroup) {
        collectViews((ViewGroup) child, views);
      }
    }
    return views;
  }

  @Override
  @NonNull
  public HitTester resolve(@NonNull Object message) {
    // The message must be an Activity; any other type throws ClassCastException.
    return createHitTester((Activity) message);
  }

  /**
   * Maps an {@linkplain Activity} to a Collection of Views that are in it.
   *
   * @param activity the {@linkplain Activity} in question.
   * @return the collection containing the provided {@code Activity}s views.
   */
  @NonNull
  public Collection getActivityViews(@NonNull Activity activity) {
    View view = activity.getWindow().getDecorView();
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      Collection<View> viewSet = new LinkedHashSet<>();
      return collectViews(viewGroup, viewSet);
    } else {
      // A decor view that is not a group gives a one-element, immutable collection.
      return Collections.singleton(view);
    }
  }

  @NonNull
  public HitTester createHitTester(@NonNull Activity activity) {
    return new ActivityHitTester(getActivityViews(activity));
  }
}
