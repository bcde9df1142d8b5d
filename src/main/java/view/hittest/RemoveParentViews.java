package view.hittest;

import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A {@link Function} to remove any redundant parent views from the collection of {@linkplain
 * View}s. For example, if the given {@code views} is a set containing views with the following
 * hierarchy:
 * <pre>{@code
 * ConstraintLayout
 *   |
 *   \- ConstraintLayout
 *     |
 *     \- Button
 * }</pre>
 * The above structure would then be collapsed down to just the {@linkplain Button}.
 */
class RemoveParentViews implements m50.f_2 {
  /**
   * Keeps only views with no direct child in the collection, so the deepest views survive; input
   * order is kept.
   */
  public Collection removeParents(Collection views) {
    Collection excluded = new LinkedHashSet();
    Iterator iterator = views.iterator();
    while (true) {
      while (iterator.hasNext()) {
        Object element = iterator.next();
        Object view = (View) element;
        // Only direct parents are compared, so a group whose children are all absent from the
        // collection stays.
        if (!hasChildIn(((View) view), views)) {
          excluded.add(view);
        }
      }
      return excluded;
    }
  }

  /**
   * Scans the whole collection for each view, so the pass is quadratic in its size.
   */
  private boolean hasChildIn(View view, Collection collection) {
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      Object other = (View) element;
      if (((View) other).getParent() == view) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Object apply(Object it) throws Exception {
    return removeParents(((Collection) it));
  }
}
