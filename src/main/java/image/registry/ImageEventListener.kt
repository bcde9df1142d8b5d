package image.registry

import android.graphics.Bitmap
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import image.decode.DecodeResult
import image.decode.Decoder
import image.decode.Options
import image.fetch.FetchResult
import image.fetch.Fetcher
import image.request.ImageRequest
import image.request.ImageResult
import image.size.Size

/**
 * Lifecycle callbacks for one image request. Every method has an empty default, so implementers
 * override only what they need. The annotations give the thread for each callback: queueing, size
 * and outcome events run on the main thread, mapping on any thread, and fetch, decode and
 * transform on a worker thread.
 */
interface ImageEventListener : ImageRequest.Listener {

    /**
     * Called when [request] is queued.
     */
    @MainThread
    fun onQueued(request: ImageRequest) {}

    /**
     * Called when size resolution for [request] starts.
     */
    @MainThread
    fun onSizeStart(request: ImageRequest) {}

    /**
     * Called with the size resolved for a request.
     *
     * @param request The request.
     * @param size The resolved size.
     */
    @MainThread
    fun onSizeResolved(request: ImageRequest, size: Size) {}


    /**
     * Called when [request] is being prepared.
     */
    @MainThread
    fun onPrepare(request: ImageRequest) {}

    /**
     * Called before [input] is mapped.
     */
    @AnyThread
    fun onMapStart(request: ImageRequest, input: Any) {}

    /**
     * Called with the mapped [output].
     */
    @AnyThread
    fun onMapEnd(request: ImageRequest, output: Any) {}


    /**
     * Called before the [Fetcher] starts fetching data for an image request.
     *
     * @param request The request that has started.
     * @param fetcher The fetcher that is being used.
     * @param options The options being used for the request.
     */
    @WorkerThread
    fun onFetchStart(request: ImageRequest, fetcher: Fetcher<*>, options: Options) {}

    /**
     * Called after the [Fetcher] finishes fetching data for an image request.
     *
     * @param request The request that finished.
     * @param fetcher The fetcher that was used.
     * @param options The options used for the request.
     * @param result The fetched data.
     */
    @WorkerThread
    fun onFetchEnd(
        request: ImageRequest,
        fetcher: Fetcher<*>,
        options: Options,
        result: FetchResult,
    ) {
    }

    /**
     * Called before the [Decoder] starts decoding an image request.
     *
     * @param request The request is that is being decoded.
     * @param decoder The decoder that is being used.
     * @param options The options being used for the request.
     */
    @WorkerThread
    fun onDecodeStart(request: ImageRequest, decoder: Decoder, options: Options) {}

    /**
     * Called after the [Decoder] finishes decoding an image request.
     *
     * @param request The request that is being decoded.
     * @param decoder The decoder that was used.
     * @param options The options used for the request.
     * @param result The decoded data.
     */
    @WorkerThread
    fun onDecodeEnd(
        request: ImageRequest,
        decoder: Decoder,
        options: Options,
        result: DecodeResult,
    ) {
    }

    /**
     * Called before the input bitmap is transformed.
     */
    @WorkerThread
    fun onTransformStart(request: ImageRequest, input: Bitmap) {}

    /**
     * Called after the input bitmap is transformed.
     */
    @WorkerThread
    fun onTransformEnd(request: ImageRequest, output: Bitmap) {}

    /**
     * The ImageRequest.Listener callbacks are redeclared here to pin them to the main thread.
     */
    @MainThread
    override fun onCancel(request: ImageRequest) {}

    @MainThread
    override fun onError(request: ImageRequest, throwable: Throwable) {}

    @MainThread
    override fun onStart(request: ImageRequest) {}

    @MainThread
    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {}

    /** Creates an [ImageEventListener] for a new [ImageRequest]. */
    fun interface ListenerFactory {

        /**
         * Returns the [ImageEventListener] for [request].
         */
        fun createListener(request: ImageRequest): ImageEventListener?

        companion object {
            // Returns the same listener instance for every request.
            fun wrap(listener: ImageEventListener) = ListenerFactory { listener }

            // Factory that gives every request the shared no-op listener.
            @JvmField val NO_OP_FACTORY = wrap(ImageEventListener.NO_OP)
        }
    }

    companion object {
        /**
         * Shared listener that ignores every event.
         */
        @JvmField val NO_OP = object : ImageEventListener {}
    }
}
