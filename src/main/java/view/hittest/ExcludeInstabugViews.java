/*
 * ActivityHitTester.hitTest applies this first, right after hitTestViews. The apply method casts
 * its input to a Collection and delegates to excludeInstabug, which fills a new set and leaves the
 * input unchanged.
 */
package view.hittest;

import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A {@link Function} that removes any {@linkplain View}s whose class name starts with
 * {@code com.instabug}.
 */
class ExcludeInstabugViews implements m50.f_2 {
  public Collection excludeInstabug(Collection views) {
    // Keeps the input order; duplicate views collapse into one.
    Collection excluded = new LinkedHashSet();
    Iterator iterator = views.iterator();
    // Runs only once; the return below ends it after the inner scan.
    while (true) {
      while (iterator.hasNext()) {
        Object element = iterator.next();
        Object view = (View) element;
        if (isNotInstabug(((View) view))) {
          excluded.add(view);
        }
      }

      return excluded;
    }
  }

  private boolean isNotInstabug(View view) {
    String viewPackage = view.getClass().getName();
    return !viewPackage.startsWith("com.instabug");
  }

  @Override
  public Object apply(Object it) throws Exception {
    return excludeInstabug(((Collection) it));
  }
}
