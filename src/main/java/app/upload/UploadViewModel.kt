/*
 * Loads an image from a content URI, scales and JPEG-compresses it, posts the decoded result, and
 * uploads the bytes as a multipart part. loadImage must run before uploadFile, because it sets
 * selectedImageUri and imageBytes, which uploadFile reads. Both the success text and the failure
 * text go through errorEvent. messageLiveData carries the returned file together with the request
 * type's integer value.
 */
package app.upload

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.base2.BaseViewModel
import app.base2.FileData
import app.bitmap.compressToJpeg
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.repository.DordeRoClient
import app.shipment.model.LocalizedText
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.operation.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadViewModel (
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider) : BaseViewModel() {

        /**
         * Set only by loadImage; uploadFile checks this before it reads the bytes.
         */
        var selectedImageUri: Uri? = null
            private set
        /**
         * Reset to null at the start of each load, so a failed load leaves no earlier bytes to
         * upload.
         */
        private var imageBytes: ByteArray? = null

        /**
         * maxWidth and quality are passed to compressToJpeg as the target width and the JPEG
         * quality.
         */
        private val maxWidth = 612
        private val quality = 75


        enum class UploadRequestType(val value: Int) {
            FILE_UPLOAD_DELETE_REQUEST(0),
            FILE_UPLOAD_CHANGE_COST_REQUEST(1),
            FILE_UPLOAD_CHANGE_IMAGE_REQUEST(2)

        }

        val messageLiveData: SingleLiveEvent<FileData>  = SingleLiveEvent()

        val imageLiveData: SingleLiveEvent<Bitmap>  = SingleLiveEvent()

        fun loadImage(uri: Uri?) {
            selectedImageUri = uri
            imageBytes = null
            try {
                // A null uri throws here, and the catch only prints the stack trace, so imageBytes
                // stays null.
                val inputStream = application.contentResolver.openInputStream(uri!!)
                val options = BitmapFactory.Options()
                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it,null,options) }
                imageBytes = bitmap?.compressToJpeg(
                    width = maxWidth,
                    quality = quality
                )

                // Decodes the compressed bytes rather than the source, so the posted preview
                // matches what will be uploaded.
                val bitmap1 = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes!!.size);
                imageLiveData.postValue(bitmap1)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        fun uploadFile(requestType: UploadRequestType) {
            if (selectedImageUri == null) {
                errorEvent.postValue(LocalizedText(R.string.image_not_selected_error))
                return
            }

            val requestFile = imageBytes?.toRequestBody("image/*".toMediaType())
            // This is reached when a URI is set but decoding or compression gave no bytes.
            if (requestFile==null) {
                errorEvent.postValue(LocalizedText(R.string.something_went_wrong))
                return
            }
            // The bytes are sent under the form field "image" with the fixed file name image.jpg.
            val body = MultipartBody.Part.createFormData("image", "image.jpg", requestFile)


            addDisposable {
                showHideLoading(show = true)
                dataManger.uploadFile(body)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.ui())
                    .subscribe({ response ->
                        showHideLoading(show = false)
                        if (response.isSuccess) {
                            errorEvent.postValue(
                                LocalizedText(
                                    R.string.uploaded_successfully,
                                    *emptyArray()
                                )
                            )
                            // For example, FILE_UPLOAD_CHANGE_IMAGE_REQUEST sends 2 along with the
                            // server's file.
                            messageLiveData.postValue(FileData(response.result!!.file, requestType.value))
                        } else {
                            errorEvent.postValue(LocalizedText(response.message!!, *emptyArray()))
                        }
                    }, { e ->
                        showHideLoading(show = false)
                        // The loading indicator is hidden first, then the throwable is handed to
                        // CommonUtils.handleApiError with this view model.
                        CommonUtils.handleApiError(e, this)
                    })
            }
        }

    }
