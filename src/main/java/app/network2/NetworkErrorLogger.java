package app.network2;

import f60.s_2;
import f60.y_2;

import j80.f_2;
import j80.h_2;
import j80.i_2;

import kotlin.collections.o0_2;

import s70.b0_2;
import s70.c0_2;
import s70.d0_2;
import s70.e0_2;

import reporting.ErrorEvent;
import reporting.ErrorReporter;

/**
 * Reports failed network requests together with the request and response details.
 */
public final class NetworkErrorLogger {

  /** Reads a request body as a string; empty if reading fails. */
  private static final String bodyToString(c0_2 requestBody) {
    // A null body returns null, which the caller's String.valueOf reports as the text "null".
    if (requestBody == null) {
      return null;
    } else {
      try {
        f_2 buffer = new f_2();
        requestBody.writeTo(buffer);
        return buffer.U0();
      } catch (Exception e) {
        // Any exception while writing the body gives an empty string, so a failed read differs
        // from a missing body.
        String nope = "";
        return nope;
      }
    }
  }

  /** Reports a failed request with its method, URL, error and bodies. */
  static final void logFailure(b0_2 req, d0_2 resp, String msg) {
    // Every step is null-checked, so a missing response, body, buffer or source reports
    // RESPONSE_BODY as "null".
    e0_2 invoice = resp != null ? resp.c() : null;
    h_2 body;
    if (invoice != null) {
      body = invoice.S();
    } else {
      body = null;
    }

    String respBodyStr = null;
    if (body != null) {
      f_2 buffer = body.f();
      if (buffer != null) {
        i_2 src = buffer.Y0();
        if (src != null) {
          respBodyStr = src.B();
        }
      }
    }

    // The response message wins; msg is used only when there is no response or its message is
    // null.
    String errorMessage = resp != null ? resp.f0() : null;
    if (errorMessage == null) {
      errorMessage = String.valueOf(msg);
    }

    ErrorReporter
      .INSTANCE
      .report(
        ErrorEvent.API_REQUEST_FAILURE,
        kotlin.collections.o0_2.i(
          y_2.a("METHOD", req.h()),
          y_2.a("FULL_URL", req.k().toString()),
          y_2.a("ERROR_CODE", String.valueOf(resp != null ? resp.A() : null)),
          y_2.a("ERROR_MESSAGE", errorMessage),
          y_2.a("REQUEST_BODY", String.valueOf(bodyToString(req.a()))),
          y_2.a("RESPONSE_BODY", String.valueOf(respBodyStr))));
  }

  /** Calls logFailure, passing null for the response (mask bit 2) or the message (mask bit 4). */
  static void logFailureWithDefaults(b0_2 req, d0_2 resp, String msg, int mask, Object marker) {
    // Unlike the SyncStore helper, the marker is never checked here.
    logFailure(req, (mask & 2) != 0 ? null : resp, (mask & 4) != 0 ? null : msg);
  }
}
