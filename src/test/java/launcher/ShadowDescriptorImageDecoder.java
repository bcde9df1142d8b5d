package launcher;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * The launcher's image decoder for a file that a content provider opens (the camera's photo in the app's
 * FileProvider, shown by an ImageView's setImageURI): Robolectric's decoder reads streams, bytes and assets but
 * not this SDK's file-descriptor form, so the descriptor is read as a stream.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowDescriptorImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], src);
    }
}
