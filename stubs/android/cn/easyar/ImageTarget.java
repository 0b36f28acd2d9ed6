// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A picture that an ImageTracker looks for: the bytes of its image file. */
public class ImageTarget extends Target {
    final byte[] picture;
    private final float scale;
    private final float aspectRatio;

    private ImageTarget(String name, byte[] picture, float scale) {
        super(name);
        this.picture = picture;
        this.scale = scale;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        aspectRatio = bounds.outWidth > 0 && bounds.outHeight > 0 ? bounds.outWidth / (float) bounds.outHeight : 1;
    }

    /** Null when the file can't be read. */
    public static ImageTarget createFromImageFile(String path, int storageType, String name, String uid, String meta, float scale) {
        try {
            // storageType, uid and meta are ignored here. EasyAR resolves the path according to
            // storageType.
            return new ImageTarget(name, Files.readAllBytes(Paths.get(path)), scale);
        } catch (IOException e) {
            return null;
        }
    }

    public float scale() {
        return scale;
    }

    public float aspectRatio() {
        return aspectRatio;
    }
}
