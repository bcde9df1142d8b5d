package protocol

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/** Thrown when a stream is reset.  */
class StreamResetException(val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
