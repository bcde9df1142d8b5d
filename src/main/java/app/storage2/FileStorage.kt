/*
 * Joins FileWriter and FileStore into one storage type, and create chooses its implementation.
 */
package app.storage2

import a4.Encryption
import m2.FileWriter
import v1.InternalLogger

internal interface FileStorage : FileWriter, FileStore {
    internal companion object {

        // Wraps the plain storage with encryption when one is given
        fun create(internalLogger: InternalLogger, encryption: Encryption?): FileStorage {
            // Null encryption gives a bare NoOpFileStorage; otherwise that same kind of storage
            // sits under EncryptedFileStorage and sees only encrypted bytes.
            return if (encryption == null) {
                NoOpFileStorage(internalLogger = internalLogger)
            } else {
                // Both layers receive the same logger.
                EncryptedFileStorage(
                    encryption = encryption,
                    delegate = NoOpFileStorage(internalLogger = internalLogger),
                    internalLogger = internalLogger
                )
            }
        }
    }
}
