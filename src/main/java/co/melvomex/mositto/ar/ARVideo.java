/*
 * Wraps an EasyAR VideoPlayer that renders into a GL texture id supplied by the caller. The caller
 * opens one of the three sources, forwards target found and lost events, and calls update each
 * frame before drawing that texture. Playback begins only when both the open callback has reported
 * Ready and the target is found, in whichever order they happen.
 */
package co.melvomex.mositto.ar;

import android.util.Log;

import cn.easyar.DelayedCallbackScheduler;
import cn.easyar.StorageType;
import cn.easyar.TextureId;
import cn.easyar.VideoPlayer;
import cn.easyar.VideoStatus;
import cn.easyar.VideoType;

/** A video on a target: it plays while its target is found and pauses when the target is lost. */
public class ARVideo {
    private final VideoPlayer player = new VideoPlayer();
    private boolean prepared;
    private boolean found;

    public void openVideoFile(String path, int texid, DelayedCallbackScheduler scheduler) {
        open(path, texid, VideoType.Normal, scheduler);
    }

    public void openTransparentVideoFile(String path, int texid, DelayedCallbackScheduler scheduler) {
        open(path, texid, VideoType.TransparentSideBySide, scheduler);
    }

    public void openStreamingVideo(String url, int texid, DelayedCallbackScheduler scheduler) {
        open(url, texid, VideoType.Normal, scheduler);
    }

    private void open(String path, int texid, int videoType, DelayedCallbackScheduler scheduler) {
        player.setRenderTexture(TextureId.fromInt(texid));
        player.setVideoType(videoType);
        player.open(path, StorageType.Absolute, scheduler, status -> {
            Log.i("HelloAR", "video: " + path + " (" + status + ")");
            // Any status other than Ready clears prepared, so later onFound calls do not try to
            // play.
            prepared = status == VideoStatus.Ready;
            if (prepared && found) {
                player.play();
            }
        });
    }

    public void onFound() {
        found = true;
        if (prepared) {
            player.play();
        }
    }

    public void onLost() {
        found = false;
        // Before Ready there is nothing to pause; found alone is recorded, for the open callback
        // to read.
        if (prepared) {
            player.pause();
        }
    }

    public void update() {
        player.updateFrame();
    }

    public boolean isRenderTextureAvailable() {
        return player.isRenderTextureAvailable();
    }

    public void dispose() {
        player.close();
    }
}
