package view.hittest;

import android.view.View;

import java.util.Iterator;

/** Emits the iterator's next view, or completes when the iterator has none left. */
class IteratorSource implements h50.l_2 {
  final Iterator iterator;

  @Override
  public void a(h50.j s) {
    if (iterator.hasNext()) {
      Object next = iterator.next();
      // Throws ClassCastException if the iterator yields something other than a View.
      s.b((View) next);
    } else {
      s.a();
    }
  }

  IteratorSource(Iterator iterator) {
    this.iterator = iterator;
  }
}
