// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.io.File;

/**
 * Opens a video file that exists or an http(s) address, and reports Ready (Error otherwise)
 * through the scheduler. It decodes nothing: while it plays, its render texture counts as filled.
 */
public class VideoPlayer {
    private TextureId texture;
    private boolean ready;
    private boolean playing;

    public static boolean isAvailable() {
        return true;
    }

    public void setRenderTexture(TextureId texture) {
        this.texture = texture;
    }

    public void setVideoType(int videoType) {
    }

    public void open(String path, int storageType, DelayedCallbackScheduler scheduler, FunctorOfVoidFromVideoStatus callback) {
        boolean found = path.startsWith("http://") || path.startsWith("https://") || new File(path).isFile();
        scheduler.post(() -> {
            ready = found;
            callback.invoke(found ? VideoStatus.Ready : VideoStatus.Error);
        });
    }

    public void play() {
        playing = ready;
    }

    public void pause() {
        playing = false;
    }

    public void updateFrame() {
    }

    public boolean isRenderTextureAvailable() {
        return playing && texture != null;
    }

    public void close() {
        ready = false;
        playing = false;
    }
}
