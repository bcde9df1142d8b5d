package u0;

import android.content.Context;

import androidx.annotation.NonNull;

import x0.v_2;

/**
 * An interface for transforming loaded resources.
 *
 * @param <T> The type of the resource being transformed.
 */
public interface l_2<T> extends f_2 {

  /**
   * Applies a transformation to a resource of type {@code <T>} and returns the transformed
   * resource.
   *
   * @param context A context.
   * @param resource The resource to transform.
   * @param outWidth The ideal width of the transformed resource.
   * @param outHeight The ideal height of the transformed resource.
   */
  @NonNull
  v_2<T> b(
      @NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight);
}
