package u0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import x0.v_2;

/** An interface for decoding resource data into resource types. */
public interface j<T, Z> {

  /**
   * Returns true if this decoder can decode the given source.
   *
   * @param source The data to decode.
   * @param options Configuration options specific to this source.
   */
  boolean b(@NonNull T source, @NonNull h_2 options) throws IOException;

  /**
   * Decodes the given source into a resource or returns {@code null} if no resource was produced.
   *
   * @param source  The data to decode.
   * @param width   The requested width in pixels.
   * @param height  The requested height in pixels.
   * @param options Configuration options specific to this source.
   */
  @Nullable
  v_2<Z> a(@NonNull T source, int width, int height, @NonNull h_2 options)
      throws IOException;
}
