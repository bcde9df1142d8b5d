/*
 * Deprecated contract for a Glide module that both registers components in a Registry and applies
 * options to a GlideBuilder.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideComponentsModule {
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
