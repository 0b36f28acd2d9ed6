// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** The pixels of a camera frame. */
public class Image {
    private final byte[] pixels;
    private final int format, width, height;

    Image(byte[] pixels, int format, int width, int height) {
        this.pixels = pixels;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public Buffer buffer() {
        return new Buffer(pixels);
    }

    public int format() {
        return format;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void dispose() {
    }
}
