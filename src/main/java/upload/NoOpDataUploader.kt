/*
 * Sends nothing and reports NOT_UPLOADED for every batch, whatever the context, the batch content
 * or the metadata.
 */
package upload

import app.model.DataContext
import app.upload.status.UploadStatus

internal class NoOpDataUploader : DataUploader {
    override fun upload(context: DataContext, batch: List<ByteArray>, bs: ByteArray?): UploadStatus {
        return UploadStatus.NOT_UPLOADED
    }
}
