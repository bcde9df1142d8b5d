package u0;

import androidx.annotation.NonNull;

import x0.v_2;

/**
 * An encoder for resources.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface k_2<T> extends d_2<v_2<T>> {
  /**
   * Picks the encoding to use from these options.
   */
  @NonNull
  c_2 a(@NonNull h_2 options);
}
