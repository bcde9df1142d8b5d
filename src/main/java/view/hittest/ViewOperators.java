/*
 * Static factory for the predicates, mappers and iterator source that ActivityHitTester chains
 * together. Each call returns a new instance, so no two chains share state.
 */
package view.hittest;

import androidx.annotation.NonNull;

import java.util.Iterator;

abstract class ViewOperators {
  @NonNull
  static m50.f_2 identityMapper() {
    return new IdentityCollectionMapper();
  }

  @NonNull
  static m50.h_2 pointInView(float touchX, float touchY) {
    return new PointInViewPredicate(touchX, touchY);
  }

  @NonNull
  static h50.i_2 fromIterator(Iterator iterator) {
    // The source holds this one iterator, so once the iterator is exhausted it only signals
    // completion.
    return h50.i_2.c(new IteratorSource(iterator));
  }

  @NonNull
  static m50.f_2 excludeInstabugViews() {
    return new ExcludeInstabugViews();
  }

  @NonNull
  static m50.f_2 overlapFilter() {
    return new OverlapFilter();
  }

  @NonNull
  static m50.f_2 removeParentViews() {
    return new RemoveParentViews();
  }

  @NonNull
  static m50.f_2 toStreamMapper() {
    return new CollectionToStream();
  }

  @NonNull
  static m50.h_2 visibleViews() {
    return new VisibleViewPredicate();
  }
}
