package view.hittest;

import android.graphics.Rect;
import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import pl.r_2;

/**
 * A {@link Function} that takes a {@linkplain Collection} of {@linkplain View}s, turns it into a
 * list and keeps only the views whose global visible rectangle does not intersect that of any
 * view following them in that list.
 */
class OverlapFilter implements m50.f_2 {
  private Rect getGlobalRect(View view) {
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    return rect;
  }

  /**
   * A view is kept only if it overlaps no view from its own index onward; the last view is always
   * kept.
   */
  private Collection keepTopmost(List views) {
    Collection result = new LinkedHashSet();

    for (int index = 0; index < views.size(); ++index) {
      View element = (View) views.get(index);
      // The sublist starts at index, so it holds the view itself; the identity check in intersects
      // skips it.
      List tail = views.subList(index, views.size());
      if (!overlapsAny(element, tail)) {
        result.add(element);
      }
    }

    return result;
  }

  private boolean intersects(View view, View o) {
    // Rect.intersect needs strict overlap: (0,0,100,100) and (100,0,200,100) share an edge and do
    // not count.
    if (o != view && getGlobalRect(view).intersect(getGlobalRect(o))) {
      return true;
    }
    return false;
  }

  private boolean overlapsAny(View view, Collection collection) {
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      View other = (View) element;
      if (intersects(view, other)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Object apply(Object it) throws Exception {
    return filterOverlapping(((Collection) it));
  }

  public Collection filterOverlapping(Collection collection) {
    // Of two overlapping views, only the one later in this list survives, so list order matters.
    return keepTopmost(r_2.e(collection));
  }
}
