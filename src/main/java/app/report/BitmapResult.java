/*
 * Carries the result code of a bitmap operation together with either the bitmap it produced or the
 * error it raised.
 */
package app.report;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapResult {
    @NonNull
    private final int resultCode;

    @Nullable
    private Bitmap bitmap;

    @Nullable
    private Throwable error;

    /**
     * Leaves error null, so a result built here carries only the bitmap.
     */
    public BitmapResult(@NonNull int resultCode, @Nullable Bitmap bitmap) {
        this.resultCode = resultCode;
        this.bitmap = bitmap;
    }

    /**
     * Leaves bitmap null. Because of the two overloads, a bare null second argument must be cast
     * to Bitmap or Throwable so the compiler can pick a constructor.
     */
    public BitmapResult(@NonNull int resultCode, @Nullable Throwable error) {
        this.resultCode = resultCode;
        this.error = error;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    @NonNull
    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
