// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The camera sees the image file that the system property easyar.camera names (without it, an
 * empty frame) and, while started, sends a frame of it every 40 ms.
 */
public class CameraDevice {
    private final Source<InputFrame> source = new Source<>();
    private Thread thread;

    public static boolean isAvailable() {
        return true;
    }

    /**
     * This stub always returns true and opens no camera. EasyAR returns false when it cannot open
     * one.
     */
    public boolean openWithPreferredType(int type) {
        return true;
    }

    public void setSize(Vec2I size) {
    }

    public void setFocusMode(int focusMode) {
    }

    public void setBufferCapacity(int capacity) {
    }

    public Source<InputFrame> inputFrameSource() {
        return source;
    }

    public synchronized boolean start() {
        if (thread != null) {
            return true;
        }
        byte[] picture = read(System.getProperty("easyar.camera"));
        Image image = new Image(new byte[0], PixelFormat.Unknown, 0, 0);
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap != null) {
            ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(pixels);
            image = new Image(pixels.array(), PixelFormat.RGBA8888, bitmap.getWidth(), bitmap.getHeight());
        }
        final Image frameImage = image;
        thread = new Thread(() -> {
            for (int index = 0; !Thread.currentThread().isInterrupted(); index++) {
                source.emit(new InputFrame(index, frameImage, picture));
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera stand-in");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void dispose() {
        stop();
    }

    private static byte[] read(String path) {
        try {
            return path == null ? null : Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }
}
