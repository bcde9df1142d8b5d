/*
 * Turns a view collection into a stream by passing its iterator to ViewOperators.fromIterator.
 */
package view.hittest;

import java.util.Collection;

class CollectionToStream implements m50.f_2 {
  public h50.m_2 toStream(Collection collection) {
    return ViewOperators.fromIterator(collection.iterator());
  }

  @Override
  public Object apply(Object it) throws Exception {
    return toStream(((Collection) it));
  }
}
