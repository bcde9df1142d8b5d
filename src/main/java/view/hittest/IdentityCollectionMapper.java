/*
 * Mapping step that returns its collection unchanged; ActivityHitTester.hitTestViews ends with it.
 */
package view.hittest;

import java.util.Collection;

class IdentityCollectionMapper implements m50.f_2 {
  public Collection identity(Collection views) {
    return views;
  }

  @Override
  public Object apply(Object it) throws Exception {
    return identity(((Collection) it));
  }
}
