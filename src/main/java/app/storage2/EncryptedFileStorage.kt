/*
 * Wraps another FileStorage so that bytes are encrypted on write before the delegate stores them
 * and decrypted on read after it returns them.
 */
package app.storage2

import a4.Encryption
import androidx.annotation.WorkerThread
import java.io.File
import v1.InternalLogger

internal class EncryptedFileStorage(
    private val encryption: Encryption,
    private val delegate: FileStorage,
    private val internalLogger: InternalLogger
) : FileStorage {

    @WorkerThread
    override fun read(file: File): List<ByteArray> {
        // Each returned block is decrypted separately, in the delegate's order; an empty list
        // stays empty.
        return delegate.read(file = file).map {
            encryption.decrypt(it)
        }
    }

    @WorkerThread
    override fun write(file: File, data: ByteArray, append: Boolean): Boolean {
        // Returns the delegate's result, and append is passed through unchanged.
        return delegate.write(
            file = file, data = encryption.encrypt(data = data), append = append
        )
    }

    internal companion object
}
