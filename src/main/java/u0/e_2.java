package u0;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Exception holding the status code of a failed http request, or -1 if none is known.
 */
public final class e_2 extends IOException {
  /**
   * Status code of the failure, or -1 from the message-only constructors.
   */
  private final int a;

  public e_2(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public e_2(String message) {
    this(message, /*statusCode=*/ -1);
  }

  public e_2(String message, int statusCode) {
    this(message, statusCode, /*cause=*/ null);
  }

  /**
   * Every other constructor ends here.
   */
  public e_2(String message, int statusCode, @Nullable Throwable cause) {
    super(message, cause);
    this.a = statusCode;
  }
}
