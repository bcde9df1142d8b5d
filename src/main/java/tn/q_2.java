/*
 * Wraps a raw camera frame with its size, pixel format and rotation. It can return an x9.k_2 built
 * from the rotated and cropped frame, or a rotated JPEG-decoded Bitmap of a region. It can also
 * map a point from crop coordinates back to frame coordinates. The crop rectangle set through d()
 * and the mirror flag set through e() are shared state for a() and f(). d() must be called before
 * either method uses the crop.
 */
package tn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class q_2 {
    private int b;

    private m_2 a;
    private int c;
    private boolean f;
    private int e = 1;
    private Rect d;

    public q_2(byte[] data, int width, int height, int format, int rotation) {
        a = new m_2(data, width, height);
        this.c = rotation;
        this.b = format;

        // The length check runs after m_2 is built: a 640x480 frame needs at least 307200 bytes,
        // or construction throws.
        if (width * height > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + "x" + height + " > " + data.length);
        }
    }

    public x9.k_2 a() {
        m_2 f = a.h(c);
        f = f.a(d, e);
        return new x9.k_2(f.b(), f.d(), f.c(), 0, 0, f.d(), f.c(), false);
    }

    public Bitmap b(Rect roi, int scale) {
        Rect roi2 = roi;
        // With no region given, the whole frame from (0,0) to width and height is encoded.
        if (roi2 == null)
            roi2 = new Rect(0, 0, a.d(), a.c());
        else if (c()) {
            // For 90 or 270 degree rotation the region is transposed: left takes top, top takes
            // left, right takes bottom and bottom takes right.
            roi2 = new Rect(roi2.top, roi2.left, roi2.bottom, roi2.right);
        }

        // YuvImage throws IllegalArgumentException unless the stored format is one it supports,
        // NV21 or YUY2.
        YuvImage yuvimage = new YuvImage(a.b(), b, a.d(), a.c(), null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvimage.compressToJpeg(roi2, 90, baos);
        byte[] jdata = baos.toByteArray();

        BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height; values of 1 or less keep full
        // size.
        bitmapFatoryOptions.inSampleSize = scale;
        Bitmap bmp = BitmapFactory.decodeByteArray(jdata, 0, jdata.length, bitmapFatoryOptions);

        // Rotation is applied after decoding, so the region above is in unrotated frame
        // coordinates.
        if (c != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(c);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        }

        return bmp;
    }

    public x9.p_2 f(x9.p_2 p) {
        // Scales by e and offsets by the crop origin: with e 1, d.left 100 and x 20, x becomes
        // 120; mirrored on a 640-wide frame it becomes 520.
        float x = p.c() * e + d.left;
        float y =  p.d() * e + d.top;

        if (f)
            x = a.d() - x;

        return new x9.p_2(x, y);
    }


    /**
     * True for 90 and 270 degrees, or any other odd multiple of 90, where width and height swap.
     */
    public boolean c() {
        return c % 180 != 0;
    }


    public void d(Rect cropRect) {
        this.d = cropRect;
    }

    public void e(boolean mirrored) {
        this.f = mirrored;
    }
}
