/*
 * Returns a new Reader each time it is invoked.
 */
package factories

import model.Reader

internal object ReaderFactory : Function0<Reader> {
  override fun invoke() = Reader()
}
