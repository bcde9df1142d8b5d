/*
 * Returns a new Buffer each time it is invoked.
 */
package factories

import model.Buffer

internal object BufferFactory : Function0<Buffer> {
    override fun invoke() = Buffer()
}
