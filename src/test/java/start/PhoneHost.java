package start;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Host set-up for every run (registered in robolectric.properties): where Robolectric's own
 * shadows differ from a phone, these behave as the phone does.
 */
public final class PhoneHost {
    private PhoneHost() {
    }

    /** MediaStore's getBitmap decodes the Uri's stream (Robolectric's answers a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The public directories (Pictures, ...) lie inside external storage, as on a phone. */
    @Implements(Environment.class)
    public static class PhoneEnvironment extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            File directory = new File(Environment.getExternalStorageDirectory(), type);
            directory.mkdirs();
            return directory;
        }
    }
}
