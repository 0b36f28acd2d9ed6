// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** A camera frame: its number, its image, and the picture file's bytes that the trackers compare. */
public class InputFrame {
    private final int index;
    private final Image image;
    final byte[] picture;

    InputFrame(int index, Image image, byte[] picture) {
        this.index = index;
        this.image = image;
        this.picture = picture;
    }

    public int index() {
        return index;
    }

    public Image image() {
        return image;
    }

    public CameraParameters cameraParameters() {
        return new CameraParameters();
    }

    public void dispose() {
    }
}
