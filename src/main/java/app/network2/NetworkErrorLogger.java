package app.network2;

import java.io.IOException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import reporting.ErrorEvent;
import reporting.ErrorReporter;

/**
 * Reports failed network requests together with the request and response details.
 */
public final class NetworkErrorLogger {

  /** Reads a request body as a string; empty if reading fails. */
  private static final String bodyToString(RequestBody requestBody) {
    // A null body returns null, which the caller's String.valueOf reports as the text "null".
    if (requestBody == null) {
      return null;
    } else {
      try {
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
      } catch (Exception e) {
        // Any exception while writing the body gives an empty string, so a failed read differs
        // from a missing body.
        String nope = "";
        return nope;
      }
    }
  }

  /** Reports a failed request with its method, URL, error and bodies. */
  static final void logFailure(Request req, Response resp, String msg) {
    // Every step is null-checked, so a missing response, body, buffer or source reports
    // RESPONSE_BODY as "null".
    ResponseBody invoice = resp != null ? resp.body() : null;
    BufferedSource body;
    if (invoice != null) {
      body = invoice.source();
    } else {
      body = null;
    }

    String respBodyStr = null;
    if (body != null) {
      try {
        body.request(Long.MAX_VALUE);
      } catch (IOException e) {
        // Whatever was buffered before the read failed is still reported.
      }
      Buffer buffer = body.getBuffer();
      if (buffer != null) {
        ByteString src = buffer.snapshot();
        if (src != null) {
          respBodyStr = src.utf8();
        }
      }
    }

    // The response message wins; msg is used only when there is no response or its message is
    // null.
    String errorMessage = resp != null ? resp.message() : null;
    if (errorMessage == null) {
      errorMessage = String.valueOf(msg);
    }

    ErrorReporter
      .INSTANCE
      .report(
        ErrorEvent.API_REQUEST_FAILURE,
        MapsKt.mapOf(
          TuplesKt.to("METHOD", req.method()),
          TuplesKt.to("FULL_URL", req.url().toString()),
          TuplesKt.to("ERROR_CODE", String.valueOf(resp != null ? resp.code() : null)),
          TuplesKt.to("ERROR_MESSAGE", errorMessage),
          TuplesKt.to("REQUEST_BODY", String.valueOf(bodyToString(req.body()))),
          TuplesKt.to("RESPONSE_BODY", String.valueOf(respBodyStr))));
  }

  /** Calls logFailure, passing null for the response (mask bit 2) or the message (mask bit 4). */
  static void logFailureWithDefaults(Request req, Response resp, String msg, int mask, Object marker) {
    // Unlike the SyncStore helper, the marker is never checked here.
    logFailure(req, (mask & 2) != 0 ? null : resp, (mask & 4) != 0 ? null : msg);
  }
}
