/*
 * Runs an image-recognition AR session. Target images from external storage are loaded into an
 * EasyAR tracker, camera frames pass through a throttled fork-and-join pipeline, and render()
 * draws the camera view and reacts when a target is tracked or lost. The type prefix in the
 * target's file name picks the reaction: a video drawn on the target, a sound, or a hand-off to
 * maps, contacts, calendar, PDF or a web page. Missing content is first described by a web API
 * call and then downloaded into the Data folder. Call order is constructor, initialize, start,
 * render per frame, stop, dispose.
 */
package co.melvomex.mositto.ar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.easyar.Buffer;
import cn.easyar.CameraDevice;
import cn.easyar.CameraDeviceFocusMode;
import cn.easyar.CameraDeviceSelector;
import cn.easyar.CameraDeviceType;
import cn.easyar.CameraParameters;
import cn.easyar.DelayedCallbackScheduler;
import cn.easyar.FeedbackFrameFork;
import cn.easyar.FrameFilterResult;
import cn.easyar.FunctorOfVoidFromTargetAndBool;
import cn.easyar.Image;
import cn.easyar.ImageTarget;
import cn.easyar.ImageTracker;
import cn.easyar.ImageTrackerResult;
import cn.easyar.InputFrame;
import cn.easyar.InputFrameFork;
import cn.easyar.InputFrameThrottler;
import cn.easyar.InputFrameToFeedbackFrameAdapter;
import cn.easyar.InputFrameToOutputFrameAdapter;
import cn.easyar.Matrix44F;
import cn.easyar.OutputFrame;
import cn.easyar.OutputFrameBuffer;
import cn.easyar.OutputFrameFork;
import cn.easyar.OutputFrameJoin;
import cn.easyar.StorageType;
import cn.easyar.Target;
import cn.easyar.TargetInstance;
import cn.easyar.TargetStatus;
import cn.easyar.Vec2F;
import cn.easyar.Vec2I;

import co.melvomex.mositto.R;
import co.melvomex.mositto.VideoClass;
import co.melvomex.mositto.model.Feedback;
import co.melvomex.mositto.model.GetArItemsIdClass;
import co.melvomex.mositto.utility.APIClient;
import co.melvomex.mositto.utility.APIinterface;
import co.melvomex.mositto.utility.AsyncResponse;
import co.melvomex.mositto.utility.DownloadClass;
import co.melvomex.mositto.utility.NewDownloadClass;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AsyncResponse so the download helpers can report completion back through
 * processFinish.
 */
public class HelloAR implements AsyncResponse {
    /**
     * Holds the matched target id. HasTargetName sets it and RefreshStrings clears it.
     */
    String ID;
    Feedback feedback;
    private CameraDevice camera;
    private InputFrameThrottler throttler;
    private InputFrameFork inputFrameFork;
    private InputFrameToOutputFrameAdapter i2OAdapter;

    private InputFrameToFeedbackFrameAdapter i2FAdapter;
    private FeedbackFrameFork feedbackFrameFork;
    private OutputFrameFork outputFrameFork;
    private OutputFrameJoin join;
    private OutputFrameBuffer oFrameBuffer;
    /**
     * initialize fills this with one tracker that holds every target. Its size sets the
     * FeedbackFrameFork width, and each tracker feeds join input index+1.
     */
    private final ArrayList<ImageTracker> trackers;

    private BGRenderer bgRenderer;
    private ArrayList<VideoRenderer> video_renderers;
    private VideoRenderer current_video_renderer;

    /**
     * Collects callbacks from target loading and video playback. render drains it at the start of
     * every frame, so those callbacks run on the render thread.
     */
    private DelayedCallbackScheduler scheduler;
    /**
     * Runtime ID of the target whose content was last dispatched, or 0 when none was. While it is
     * nonzero, render skips the type dispatch, so an action fires once per sighting instead of
     * every frame.
     */
    private int tracked_target = 0;
    /**
     * Compared with each tracked target's runtime ID; a nonzero value that differs means the
     * previous content must be torn down. After a loss, a finished download or a calendar insert
     * it holds a fixed nonzero value. That sends the next tracked target whose ID differs through
     * teardown and a fresh dispatch.
     */
    private int active_target = 0;
    /**
     * Content handle for the current sighting. For non-video types it is an empty ARVideo, kept
     * only so that onFound/onLost and the tracked_target bookkeeping run.
     */
    private ARVideo video = null;
    Target target;

    /**
     * Index of the camera frame last uploaded to the background renderer. The value -1 forces the
     * next frame to upload.
     */
    private int previousInputFrameIndex = -1;
    private byte[] imageBytes = null;

    /**
     * Lets a sound play once per sighting. PlaySound clears it and the loss branch of render sets
     * it back.
     */
    boolean flag_app = true;

    /**
     * Built by Catch_file_from_folder. sepratype, sepraidtarget and arItemsId each gain one entry
     * per target image, so the same index in each list refers to the same file.
     */
    private final ArrayList<String> FileNameStrings = new ArrayList<>();
    private final ArrayList<String> id_split = new ArrayList<>();
    private final ArrayList<String> FileNameTargets = new ArrayList<>();
    private final ArrayList<String> id_split2 = new ArrayList<>();
    private final ArrayList<String> arItemsId = new ArrayList<>();
    private final ArrayList<String> sepratype = new ArrayList<>();
    private final ArrayList<String> sepraidtarget = new ArrayList<>();
    private final ArrayList<String> sepraidcontent = new ArrayList<>();

    String target_name, type, content_link, content_name;
    String arItemIdString;
    String ads_element_id;
    String lat, lng, companyfolder, company_id, user_id, token;
    Activity activity;
    /**
     * Type prefixes, matched case-sensitively with String.equals against the part of a target file
     * name before the first underscore.
     */
    String type_video = "VIDEO";
    String type_music = "MUSIC";
    String type_map = "MAP";
    String type_contact = "CONTACT";
    String type_calender = "CALENDAR";
    String type_pdf = "PDF";
    String type_gallery = "GALLERY";
    String type_stream = "STREAM";
    String type_website = "WEBSITE";
    String type_link = "LINK";
    String type_multi = "MULTI";
    String type_transparent = "Transparent";
    String temp_tar_name,temp_web;
    /**
     * Static, so the player is shared by every HelloAR instance. A music sighting or loss in any
     * instance stops a sound started by another.
     */
    static MediaPlayer mediaPlayer;
    String linkTypeForPlay = "";
    String name_for_save = "";
    RetryPolicy retryPolicy;
    int downloadId;
    ThinDownloadManager downloadManager;
    /**
     * Static gate for network fetches. It is cleared while a metadata request or download is in
     * flight, and set again by their callbacks, the cancel button or processFinish. render starts
     * a fetch only while it is true.
     */
    static boolean alowdownload = true;
    GetArItemsIdClass getArItemsIdClass;
    String link,pathdata,pathFiles,postfix;


    JsonElement jsonElement;
    APIinterface request;
    Uri destinationUri;
    /**
     * One-shot gates re-armed when a target is lost. browse blocks reopening the map chooser or
     * web dialog (dismissing the web dialog also re-arms it); ispdf blocks reopening a PDF; isLink
     * blocks rerunning a LINK action; iscalender blocks a second calendar insert.
     */
    static  boolean browse= true,ispdf=true,isLink=true,iscalender=true;
    /**
     * Last web dialog opened by browseLink. Every type branch except WEBSITE dismisses it before
     * acting on a new sighting.
     */
    Dialog dialog;
String pathtarget;

    /**
     * Derives the Targets, Data and Files folders from companyfolder, makes sure Data exists and
     * loads the target list. This must happen before initialize or recreate_context, because both
     * size the tracker and renderers from that list.
     */
    public HelloAR(Activity activity, String companyfolder, String lat, String lng, String company_id, String user_id, String token) {
        this.companyfolder = companyfolder;
        this.lat = lat;
        this.lng = lng;
        this.company_id = company_id;
        this.user_id = user_id;
        this.token = token;
        this.activity = activity;
        scheduler = new DelayedCallbackScheduler();

        trackers = new ArrayList<>();
        // For example, companyfolder "shop1" gives external storage +
        // "/DemoOfJelvaPre/shop1/Targets/". Each path ends with a slash, so the code appends file
        // names directly.
        pathtarget=Environment.getExternalStorageDirectory().getPath() + "/DemoOfJelvaPre/" + this.companyfolder + "/Targets/";
        pathdata=Environment.getExternalStorageDirectory().getPath() + "/DemoOfJelvaPre/" + this.companyfolder + "/Data/";
        pathFiles=Environment.getExternalStorageDirectory().getPath() + "/DemoOfJelvaPre/" + this.companyfolder + "/Files/";

        CreateDirectory();

        //  file on folder.......
        File filesFolderTarget = new File(pathtarget);
        // The Targets folder must already exist. File.listFiles returns null otherwise, and
        // Catch_file_from_folder iterates the result without a check.
        Catch_file_from_folder(filesFolderTarget);
    }

    /**
     * Builds an image target from a JPEG and queues it on the tracker. The load finishes
     * asynchronously, and its callback comes through scheduler, so the log line is written from
     * inside a later render() call.
     */
    private void loadFromImage(ImageTracker tracker, String path, String name) {
        ImageTarget target = ImageTarget.createFromImageFile(path, StorageType.App, name, "", "", 1.0f);
        // A null result means the image could not be turned into a target. That file is skipped
        // and the remaining files still load.
        if (target == null) {
            Log.e("HelloAR", "target create failed or key is not correct");
            return;
        }
        tracker.loadTarget(target, scheduler, new FunctorOfVoidFromTargetAndBool() {
            @Override
            public void invoke(Target target, boolean status) {
                Log.i("HelloAR", String.format("load target (%b): %s (%d)", status, target.name(), target.runtimeID()));
            }
        });
        // Releases this local handle right after loadTarget has been handed the target.
        target.dispose();
    }

    /**
     * Rebuilds the GL-bound objects for a new GL context. It tears down any active content,
     * disposes the old renderers, then creates a fresh background renderer and one VideoRenderer
     * per target id; every play call in this class uses index 0.
     */
    public void recreate_context() {
        if (active_target != 0) {
            video.onLost();
            video.dispose();
            video = null;
            tracked_target = 0;
            active_target = 0;
        }
        if (bgRenderer != null) {
            bgRenderer.dispose();
            bgRenderer = null;
        }
        if (video_renderers != null) {
            for (VideoRenderer renderer : video_renderers) {
                renderer.dispose();
            }
            video_renderers = null;
        }
        current_video_renderer = null;
        // Forces the next render to upload the camera image again, because the new background
        // renderer starts without one.
        previousInputFrameIndex = -1;
        bgRenderer = new BGRenderer();
        video_renderers = new ArrayList<>();
        // The count equals sepraidtarget.size(). With an empty Targets folder no renderer exists,
        // and render's dispatch is skipped by its size check.
        for (int i = 0; i < sepraidtarget.size(); i += 1) {
            VideoRenderer renderer = new VideoRenderer();
            video_renderers.add(renderer);
        }
    }

    /**
     * Wires the camera-to-screen graph. Input frames are throttled and forked: one copy goes to
     * join input 0 as an output frame, the other becomes a feedback frame for the trackers, whose
     * results enter the join at inputs 1 and up. The joined output is forked to the buffer that
     * render peeks and back to the feedback adapter's side input. The buffer's signal releases the
     * throttler.
     */
    public void initialize() {
        recreate_context();
        camera = CameraDeviceSelector.createCameraDevice(0);
        throttler = InputFrameThrottler.create();
        // Fork width 2 matches the two consumers below. Join width 2 leaves room for exactly one
        // tracker, which is what a single call adds.
        inputFrameFork = InputFrameFork.create(2);
        join = OutputFrameJoin.create(2);
        oFrameBuffer = OutputFrameBuffer.create();
        i2OAdapter = InputFrameToOutputFrameAdapter.create();
        i2FAdapter = InputFrameToFeedbackFrameAdapter.create();
        outputFrameFork = OutputFrameFork.create(2);

        boolean status = true;
        // Size and focus mode are set even if opening failed. The status check afterwards only
        // stops the tracker and graph from being built; the camera object stays in place.
        status &= camera.openWithPreferredType(CameraDeviceType.Back);
        camera.setSize(new Vec2I(1280, 960));
        camera.setFocusMode(CameraDeviceFocusMode.Continousauto);
        if (!status) {
            return;
        }
        ImageTracker tracker = ImageTracker.create();
        // Rebuilds each file name from the parallel lists: type "VIDEO" and id "12_a" give
        // Targets/VIDEO_12_a.jpg. The target is named by its id so that render can look it up by
        // name.
        for (int i = 0; i < sepraidtarget.size(); i++) {
            loadFromImage(tracker, pathtarget + sepratype.get(i) + "_" + sepraidtarget.get(i) + ".jpg", sepraidtarget.get(i));
        }
        trackers.add(tracker);

        // One fork output per tracker, each connected in the loop below.
        feedbackFrameFork = FeedbackFrameFork.create(trackers.size());
        camera.inputFrameSource().connect(throttler.input());
        throttler.output().connect(inputFrameFork.input());
        inputFrameFork.output(0).connect(i2OAdapter.input());
        i2OAdapter.output().connect(join.input(0));
        inputFrameFork.output(1).connect(i2FAdapter.input());
        i2FAdapter.output().connect(feedbackFrameFork.input());
        int index = 0;
        int buffer_requirement = 0;
        for (ImageTracker tracker1 : trackers) {
            feedbackFrameFork.output(index).connect(tracker1.feedbackFrameSink());
            tracker1.outputFrameSource().connect(join.input(index + 1));
            // The trackers' buffer requirements are summed so the camera pool can cover them.
            buffer_requirement += tracker1.bufferRequirement();
            index += 1;
        }
        join.output().connect(outputFrameFork.input());
        outputFrameFork.output(0).connect(oFrameBuffer.input());
        outputFrameFork.output(1).connect(i2FAdapter.sideInput());
        oFrameBuffer.signalOutput().connect(throttler.signalInput());

        // Camera pool size = every holding stage's buffer requirement plus 2 spare.
        camera.setBufferCapacity(throttler.bufferRequirement() + i2FAdapter.bufferRequirement() + oFrameBuffer.bufferRequirement() + buffer_requirement + 2);
    }

    /**
     * Releases trackers, renderers, camera and scheduler, and resets tracking state. render must
     * not run afterwards, since it calls scheduler.runOne on a now-null scheduler.
     */
    public void dispose() {
        if (video != null) {
            video.dispose();
            video = null;
        }
        tracked_target = 0;
        active_target = 0;
        for (ImageTracker tracker : trackers) {
            tracker.dispose();
        }
        trackers.clear();
        if (video_renderers != null) {
            for (VideoRenderer renderer : video_renderers) {
                renderer.dispose();
            }
            video_renderers = null;
        }
        current_video_renderer = null;
        if (bgRenderer != null) {
            bgRenderer = null;
        }
        if (camera != null) {
            camera.dispose();
            camera = null;
        }
        if (scheduler != null) {
            scheduler.dispose();
            scheduler = null;
        }
    }

    /**
     * Returns false if the camera was never created, or if the camera or any tracker fails to
     * start. Every tracker is still asked to start even after an earlier failure.
     */
    public boolean start() {
        boolean status = true;
        if (camera != null) {
            status &= camera.start();
        } else {
            status = false;
        }
        for (ImageTracker tracker : trackers) {
            status &= tracker.start();
        }
        return status;
    }

    public void stop() {
        if (camera != null) {
            camera.stop();
        }
        for (ImageTracker tracker : trackers) {
            tracker.stop();
        }
    }

    /**
     * Per-frame draw, called with the surface size and display rotation. It drains pending
     * callbacks, clears to black, draws the latest camera image, and walks the tracker results to
     * start, keep or stop the content for the tracked target. Everything taken from the frame is
     * disposed either on the early returns or in the finally block.
     */
    public void render(int width, int height, int rotation) {
        // Runs every queued target-load and video callback on this thread before drawing, so
        // ARVideo state changes land between frames.
        while (scheduler.runOne()) {
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.f, 0.f, 0.f, 1.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // peek returns the newest frame without consuming it. A null means no frame has arrived
        // yet, so only the black clear is shown.
        OutputFrame frame = oFrameBuffer.peek();
        if (frame == null) {
            return;
        }
        InputFrame inputFrame = frame.inputFrame();
        if (inputFrame == null) {
            frame.dispose();
            return;
        }
        CameraParameters camPara = inputFrame.cameraParameters();
        if (camPara == null) {
            frame.dispose();
            inputFrame.dispose();
            return;
        }
        // Aspect ratio is width/height; a 1080x1920 portrait view gives 0.5625. This projection
        // places the camera image as the background.
        Matrix44F projectionMatrix = camPara.imageProjection(width * 1.f / height, rotation, true, false);
        Image image = inputFrame.image();
        try {
            // The same camera frame can come back on several draws. Copying and uploading only
            // when the index changes saves a copy for each repeated frame.
            if (inputFrame.index() != previousInputFrameIndex) {
                Buffer imgBuffer = image.buffer();
                try {
                    // The byte array is reused while the buffer size is unchanged and reallocated
                    // only when that size differs.
                    if (imageBytes == null || imageBytes.length != imgBuffer.size()) {
                        imageBytes = new byte[imgBuffer.size()];
                    }
                    imgBuffer.copyToByteArray(imageBytes);
                    bgRenderer.upload(image.format(), image.width(), image.height(), ByteBuffer.wrap(imageBytes));
                } finally {
                    imgBuffer.dispose();
                }
                previousInputFrameIndex = inputFrame.index();
            }
            bgRenderer.render(projectionMatrix);
            // Perspective projection with near plane 0.01 and far plane 1000, used to draw content
            // on the target.
            Matrix44F projectionMatrix2 = camPara.projection(0.01f, 1000.f, width * 1.f / height, rotation, true, false);

            // Every Tracked instance in a tracker result goes through dispatch and drawing. A
            // result with an empty instance list is treated as the target being lost.
            for (FrameFilterResult result : frame.results()) {
                if (result instanceof ImageTrackerResult) {
                    ArrayList<TargetInstance> targetInstances = ((ImageTrackerResult) result).targetInstances();
                    for (TargetInstance targetInstance : targetInstances) {
                        if (targetInstance.status() == TargetStatus.Tracked) {
                            target = targetInstance.target();
                            // Either a different target is now tracked while content is active, or
                            // active_target holds a reset value. The old content is lost and
                            // disposed, and both IDs are cleared so the dispatch below runs for
                            // this target.
                            if (active_target != 0 && active_target != target.runtimeID()) {
                                video.onLost();
                                video.dispose();
                                video = null;
                                tracked_target = 0;
                                active_target = 0;
                            }
                            // Only the first frame of a sighting dispatches. After that
                            // tracked_target is nonzero, and the branch is skipped until a loss or
                            // reset clears it.
                            if (tracked_target == 0) {
                                if (video == null) {
                                    // Without renderers nothing can be played into, so no content
                                    // is chosen at all.
                                    if (video_renderers.size() > 0) {
                                        target_name = this.target.name();
                                        // HasTargetName fills type, content_name and
                                        // arItemIdString from the parallel lists. A name not in
                                        // the list leaves video null, so tracked_target stays 0
                                        // and this lookup repeats every frame.
                                        if (HasTargetName(target_name)) {
                                            // Each branch follows one pattern: dismiss any web
                                            // dialog, look in Data for content named after the
                                            // target id, and when it is absent ask the API for it
                                            // on the UI thread if no fetch is running. The
                                            // branches are separate ifs, but at most one matches
                                            // because type holds a single value.
                                            if (type.equals(type_video)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // For content_name "12_a" this looks for
                                                // Data/12_a.mp4.
                                                File fileexist= new File(pathdata +content_name+".mp4");
                                                if(!fileexist.exists()){
                                                    if(alowdownload){
                                                        postfix=".mp4";
                                                        // The lambda reads arItemIdString, content_name and
                                                        // postfix when it runs on the UI thread, not when it
                                                        // is posted, so it sees whatever those fields hold
                                                        // at that moment.
                                                        activity.runOnUiThread(()-> {


                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }




                                                            });
                                                    }
                                                    // An empty ARVideo is assigned even while the file
                                                    // is missing. That lets tracked_target be set below,
                                                    // so the fetch is not requested again every frame.
                                                    video = new ARVideo();
                                                }
                                                else {
                                                    // Plays from Data into renderer 0. PlayVideo
                                                    // replaces video and sets current_video_renderer,
                                                    // which the drawing step below needs.
                                                    PlayVideo(content_name+".mp4", 0);

                                                }



                                            }

                                            // Same as the VIDEO branch, except the file is opened
                                            // as a transparent video.
                                            if (type.equals(type_transparent)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File fileexist= new File(pathdata +content_name+".mp4");
                                                if(!fileexist.exists()){
                                                    if(alowdownload){
                                                        postfix=".mp4";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }




                                                        });
                                                    }
                                                    video = new ARVideo();
                                                }
                                                else{
                                                    PlayTransparentVideo(content_name+".mp4", 0);

                                                }




                                            }
                                            if (type.equals(type_music)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File MusicFile = new File(pathdata +content_name + ".mp3");
                                                if (!MusicFile.exists()) {

                                                    if(alowdownload) {
postfix=".mp3";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }




                                                        });
                                                    }
                                                } else {
                                                    // A sound that is still playing is stopped and
                                                    // released before a new one starts. A paused or
                                                    // finished player is left for PlaySound to release.
                                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                        mediaPlayer.stop();
                                                        mediaPlayer.release();
                                                        mediaPlayer = null;
                                                    }
                                                    // flag_app limits playback to once per sighting; it
                                                    // is reset when the target is lost.
                                                    if (flag_app) {
                                                        PlaySound(MusicFile);

                                                    }



                                                }
                                                // Assigned whether or not the file existed, so this
                                                // sighting counts as handled.
                                                video = new ARVideo();
                                            }
                                            if (type.equals(type_map)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // The expected text is "lat,lng", the format
                                                // getDataFromIdAritem writes for MAP items.
                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(!fileexist.exists()){

                                                    if(alowdownload){
                                                        postfix=".txt";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }




                                                        });
                                                    }

                                                }
                                                else{
                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            if(isInternetOn()){

                                                                temp_web = getTextReader();
                                                                // getTextReader appends a newline after each line,
                                                                // and trim removes it before splitting:
                                                                // "35.7,51.4\n" gives "35.7" and "51.4". A file
                                                                // without a comma throws on index 1.
                                                                String[] split_String = temp_web.trim().split(",");

                                                                String Lat = split_String[0];
                                                                String Lon = split_String[1];



                                                                // browse stays false after browseMap_Web until the
                                                                // target is lost, so the chooser opens once per
                                                                // sighting.
                                                                if(browse){

                                                                    browseMap_Web(Lat +","+ Lon);
                                                                }
                                                            }
                                                            else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();

                                                            }


                                                        }
                                                    });
                                                }

                                                video = new ARVideo();

                                            }
                                            if (type.equals(type_contact)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // Unlike most branches, the file is read and
                                                // contacts are inserted on the render thread; only
                                                // the completion toast goes to the UI thread. No
                                                // gate is checked here, so every new sighting
                                                // inserts the contacts again.
                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(fileexist.exists()){
                                                    temp_web = getTextReader();
                                                    // Entries are separated by '@' and each is
                                                    // "name#phone"; "A#1@B#2" adds two contacts. The
                                                    // limit 2 keeps any further '#' inside the phone
                                                    // part. An entry without '#' throws on index 1.
                                                    String[] split_String = temp_web.trim().split("@");
                                                    for (int j=0; j < split_String.length; j++) {
                                                        String test = split_String[j];
                                                        String[] split_String2 = test.split("#", 2);
                                                        String owner_name = split_String2[0];
                                                        String owner_phone = split_String2[1];

                                                        addContact(owner_name, owner_phone);
                                                    }


                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            Toast.makeText(activity, "ذخیره سازی شماره ها به پایان رسید", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                                else {
                                                    if (alowdownload) {
                                                        postfix = ".txt";

                                                        activity.runOnUiThread(() -> {

                                                            if (isInternetOn()) {
                                                                getDataFromIdAritem(arItemIdString, content_name, postfix);
                                                            } else {
                                                                Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                            }


                                                        });


                                                    }

                                                }
                                                video = new ARVideo();

                                            }
                                            if (type.equals(type_calender)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(fileexist.exists()){

                                                    // Split string and cast to time :

                                                    temp_web = getTextReader();
                                                    // The file layout is "start#end#title". The limit 3
                                                    // keeps any '#' inside the title.
                                                    String[] split_String = temp_web.split("#", 3);
                                                    String start = split_String[0]; //  start time. ie:  2020/9/25 22:30
                                                    String end = split_String[1];   // end time. ie: 2020/9/25 23:30
                                                    String title = split_String[2];

                                                    // Each timestamp is split on the first run of
                                                    // whitespace into date and time. The date is split
                                                    // on '/' into year, month and day, the time on ':'
                                                    // into hour and minute. parseInt below throws on any
                                                    // non-numeric part, and that exception is not caught
                                                    // here.
                                                    String[] split_String_start = start.split("\\s+", 2); //2020/9/25  22:30
                                                    String[] start_date = split_String_start[0].split("/", 3);
                                                    String[] start_hours = split_String_start[1].split(":", 3);

                                                    String year_s = start_date[0];
                                                    String mounth_s = start_date[1];
                                                    String day_s = start_date[2];

                                                    String hour_s = start_hours[0];
                                                    String mint_s = start_hours[1];


                                                    String[] split_String_end = split_String[1].split("\\s+", 2); //2020/9/25  23:30
                                                    String[] end_date = split_String_end[0].split("/", 3);
                                                    String[] end_hours = split_String_end[1].split(":", 3);

                                                    String year_e = end_date[0];
                                                    String mounth_e = end_date[1];
                                                    String day_e = end_date[2];

                                                    String hour_e = end_hours[0];
                                                    String mint_e = end_hours[1];

                                                    // Convert:
                                                    int year_s_int = Integer.parseInt(year_s);
                                                    int mounth_s_int = Integer.parseInt(mounth_s);
                                                    int day_s_int = Integer.parseInt(day_s);
                                                    int hour_s_int = Integer.parseInt(hour_s);
                                                    int mint_s_int = Integer.parseInt(mint_s);

                                                    int year_e_int = Integer.parseInt(year_e);
                                                    int mounth_e_int = Integer.parseInt(mounth_e);
                                                    int day_e_int = Integer.parseInt(day_e);
                                                    int hour_e_int = Integer.parseInt(hour_e);
                                                    int mint_e_int = Integer.parseInt(mint_e);

                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                           // Months are passed as written in the file;
                                                           // CalendarDialog subtracts 1, so 9 becomes Calendar
                                                           // index 8. The title is trimmed because
                                                           // getTextReader leaves a trailing newline on the
                                                           // last part.
                                                           if(iscalender) CalendarDialog(title.trim(), "", "", year_s_int, mounth_s_int, day_s_int,
                                                                    hour_s_int, mint_s_int, year_e_int, mounth_e_int, day_e_int, hour_e_int, mint_e_int);

                                                        }
                                                    });

                                                }
                                                else {
                                                    if (alowdownload) {
                                                        postfix = ".txt";

                                                        activity.runOnUiThread(() -> {

                                                            if (isInternetOn()) {
                                                                getDataFromIdAritem(arItemIdString, content_name, postfix);
                                                            } else {
                                                                Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                            }


                                                        });


                                                    }

                                                }
                                                video = new ARVideo();
                                            }

                                            if (type.equals(type_pdf)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File fileexist = new File(pathdata + content_name + ".pdf");
                                                if (!fileexist.exists()) {
                                                    if (alowdownload) {
                                                        postfix = ".pdf";
                                                        activity.runOnUiThread(() -> {

                                                            if (isInternetOn()) {
                                                                getDataFromIdAritem(arItemIdString, content_name, postfix);
                                                            } else {
                                                                Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                            }


                                                        });
                                                    }

                                                } else {
                                                    activity.runOnUiThread(() -> {
                                                                File firstFilename = new File(pathdata + content_name + ".pdf");
                                                                // OpenPdf clears ispdf and the loss branch re-arms
                                                                // it, so the viewer opens once per sighting.
                                                                if (firstFilename.exists() && ispdf == true) {
                                                                    OpenPdf(firstFilename);
                                                                }
                                                            }

                                                    );

                                                }
                                                video = new ARVideo();
                                            }
                                            // The GALLERY text file holds a URL that is shown in
                                            // the in-app web dialog.
                                            if (type.equals(type_gallery)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(!fileexist.exists()){

                                                    if(alowdownload){
                                                        postfix=".txt";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }




                                                        });
                                                    }

                                                }
                                                else{
                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            if(isInternetOn()){

                                                                // Checked on the UI thread. A dialog still open from
                                                                // an earlier sighting suppresses a new one until it
                                                                // is dismissed or the target is lost.
                                                                if (browse) {

                                                                    temp_web = getTextReader();
                                                                    browseLink(temp_web);

                                                                }
                                                            }
                                                            else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();

                                                            }


                                                        }
                                                    });
                                                }


                                                video = new ARVideo();
                                            }
                                            if (type.equals(type_stream)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(!fileexist.exists()){
                                                    if(alowdownload){
                                                        postfix=".txt";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }


                                                        });
                                                    }
                                                }
                                                else{
                                                    // The stream URL is opened only when a connection is
                                                    // reported. PlayVideoUrl assigns video before
                                                    // onFound is called on it.
                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            if(isInternetOn()){

                                                                temp_web = getTextReader();
                                                                PlayVideoUrl(temp_web, 0);
                                                                video.onFound();
                                                            }
                                                            else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();

                                                            }


                                                        }
                                                    });
                                                }




                                                // The UI runnable may already have replaced video
                                                // with the stream. Only if it has not run yet is a
                                                // placeholder assigned to mark the sighting.
                                                if (video == null) video = new ARVideo();
                                            }

                                            // WEBSITE does not dismiss an earlier dialog before
                                            // acting.
                                            if (type.equals(type_website)) {

                                                File fileexist= new File(pathdata , content_name+".txt");
                                                if(!fileexist.exists()){
                                                    if(alowdownload){
                                                        postfix=".txt";
                                                        activity.runOnUiThread(()-> {

                                                            if(isInternetOn()){
                                                                getDataFromIdAritem(arItemIdString,content_name,postfix);
                                                            }else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                                                            }


                                                        });
                                                    }
                                                }
                                                else{
                                                    activity.runOnUiThread(new Runnable() {
                                                        public void run() {


                                                            if(isInternetOn()){

                                                                temp_web = getTextReader();
                                                                // Only the part before the first '@' is used. Text
                                                                // with no '@' is used whole, still ending with the
                                                                // newline from getTextReader.
                                                                String[] split_String = temp_web.split("@");

                                                                temp_web = split_String[0];

                                                                if (browse) browseLink(temp_web);
                                                            }
                                                            else{
                                                                Toast.makeText(activity,""+activity.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();

                                                            }


                                                        }
                                                    });
                                                }
                                                video = new ARVideo();
                                            }

                                            if (type.equals(type_link)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // Unlike the other branches, the file check, the
                                                // download and the opening all run on the UI thread.
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        File fileexist = new File(pathdata, content_name + ".txt");
                                                        if (!fileexist.exists()) {
                                                            if (alowdownload) {
                                                                postfix = ".txt";
                                                                if (isInternetOn())
                                                                    getDataFromIdAritem(arItemIdString, content_name, postfix);
                                                                else {
                                                                    Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                                                                }
                                                            }
                                                        } else {
                                                            if (isInternetOn()) {
                                                                temp_web = getTextReader();
                                                                // The layout is "TYPE@url@path". name_for_save is
                                                                // the last segment of the third part:
                                                                // "VIDEO@u@/media/clip" gives type VIDEO and name
                                                                // "clip", which is then looked for as
                                                                // Files/clip.mp4.
                                                                String[] split_String = temp_web.split("@", 3);

                                                                linkTypeForPlay = split_String[0];
                                                                String link = split_String[1];
                                                                name_for_save = new File(split_String[2].trim()).getName();



                                                                // downloadThinManager and processFinish clear isLink
                                                                // and the loss branch re-arms it, so the link is
                                                                // acted on at most once per sighting.
                                                                if (isLink) {

                                                                    if (linkTypeForPlay.equals("VIDEO")) {
                                                                        File firstFilename = new File(pathFiles + name_for_save + ".mp4");
                                                                        if (firstFilename.exists()) {
                                                                            playVideoLocal(String.valueOf(firstFilename));
                                                                        } else {
                                                                            downloadThinManager(link, name_for_save);

                                                                        }

                                                                    }

                                                                    // Local music is also handed to playVideoLocal,
                                                                    // which opens the video activity with the file path.
                                                                    if (linkTypeForPlay.equals("MUSIC")) {
                                                                        File firstFilename = new File(pathFiles + name_for_save + ".mp3");


                                                                        if (firstFilename.exists()) {
                                                                            playVideoLocal(String.valueOf(firstFilename));


                                                                        } else {
                                                                            downloadThinManager(link, name_for_save);

                                                                        }

                                                                    }

                                                                    if (linkTypeForPlay.equals("PDF")) {


                                                                        File pdfFile = new File(pathFiles + name_for_save + ".pdf");
                                                                        if (pdfFile.exists()) {
                                                                            OpenPdf(pdfFile);
                                                                        } else {
                                                                            downloadThinManager(link, name_for_save);

                                                                        }


                                                                    }
                                                                    Log.e("hello ar :", link + "--" + name_for_save);

                                                                }
                                                            } else {

                                                                Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                                                            }

                                                        }

                                                    }
                                                });


                                                video = new ARVideo();
                                            }

                                            // MULTI only warns when offline; no content is loaded.
                                            if (type.equals(type_multi)) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (!isInternetOn()) {

                                                            Toast.makeText(activity, "" + activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                                                        }


                                                    }
                                                });


                                                video = new ARVideo();

                                            }
                                        }
                                    }
                                }
                                    // Any branch that set video marks this target as handled, so
                                    // tracked_target and active_target both become its runtime ID.
                                    if (video != null) {
                                        video.onFound();
                                        tracked_target = target.runtimeID();
                                        active_target = tracked_target;
                                    }
                                }
                                ImageTarget imagetarget = null;
                                if (target instanceof ImageTarget) {
                                    imagetarget = (ImageTarget) target;
                                }
                                if (imagetarget != null) {
                                    // Content size in target units: width is the target's scale
                                    // and height is scale divided by aspect ratio. Scale 1 and
                                    // ratio 1.5 give 1 by about 0.667.
                                    Vec2F size = new Vec2F(imagetarget.scale(), imagetarget.scale() / imagetarget.aspectRatio());
                                    // Only the file, transparent and stream types set
                                    // current_video_renderer; other content has nothing to draw
                                    // here. video.update is called each frame before checking
                                    // whether its texture can be drawn.
                                    if (current_video_renderer != null) {
                                        video.update();
                                        if (video.isRenderTextureAvailable()) {
                                            current_video_renderer.render(projectionMatrix2, targetInstance.pose(), size);
                                        }
                                    }
                                }
                                // Released once its name and runtime ID have been read above.
                                target.dispose();
                            }
                            targetInstance.dispose();
                        }
                        // An ImageTrackerResult with no instances means nothing is tracked this
                        // frame. If something was, the loss is handled only once, because
                        // tracked_target is cleared here.
                        if (targetInstances.size() == 0) {
                            if (tracked_target != 0) {
                                video.onLost();
                                tracked_target = 0;
                                // After a loss, active_target gets a nonzero value chosen by type,
                                // so the next tracked target whose ID differs goes through the
                                // teardown at the top of the loop. Types with a one-shot gate also
                                // re-arm it here.
                                if (type.equals(type_video)) active_target = 105;
                                if (type.equals(type_music)) {
                                    // Sound stops as soon as its target is lost, and flag_app is
                                    // re-armed for the next sighting.
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;

                                    }
                                    flag_app = true;


                                    active_target = 104;
                                }
                                if (type.equals(type_map)){ active_target = 106;
                                    browse=true;}
                                if (type.equals(type_contact)) {
                                    active_target = 107;


                                }
                                if (type.equals(type_calender)){
                                    active_target = 108;
                                    iscalender=true;

                                }
                                if (type.equals(type_pdf)){
                                    active_target = 109;
                                    ispdf=true;
                                }
                                if (type.equals(type_gallery)) active_target = 110;
                                if (type.equals(type_stream)) active_target = 111;
                                if (type.equals(type_website)) active_target = 112;
                                if (type.equals(type_link)) {active_target = 113;
                                    isLink=true; }
                                if (type.equals(type_multi)) active_target = 114;
                                if (type.equals(type_transparent)) active_target = 116;
                                // Clears the selected type and names, so no type branch matches
                                // until the next lookup.
                                RefreshStrings();

                            }
                        }
                    // Each result is released after its instances have been processed.
                    if (result != null) {
                        result.dispose();
                    }
                }
            }
        } finally {
            // Runs on every exit from the try, including exceptions thrown by the dispatch code.
            inputFrame.dispose();
            frame.dispose();
            camPara.dispose();
            image.dispose();
        }
    }

    /**
     * Asks the web API for an item's data and stores it under Data. A file address is downloaded
     * as name+post; otherwise a URL or "lat,lng" is written to name.txt. The call is asynchronous:
     * alowdownload is cleared now and set back by the callbacks.
     */
    private void getDataFromIdAritem(String arItemId, String name_file_for_save, String post) {
       alowdownload=false;
        request = APIClient.getAPIclient("http://203.0.113.10:6060/").create(APIinterface.class);

        // Sends the bearer token from the constructor. The item id is the part of the file-name id
        // before its first underscore.
        Call<JsonElement> call = request.getARItemData("Bearer " + token, arItemId);
        call.enqueue(new Callback<JsonElement>() {

            String address = "";

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Re-enabled as soon as any response arrives, successful or not. It is cleared
                // again below if a download starts.
                alowdownload = true;
                jsonElement = response.body();


                try {
                    if (response.isSuccessful()) {


                        // The body is serialized back to JSON text so org.json can read the
                        // "success" field; only the value "true" continues.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        if (!jsonObject.getString("success").equals("false") && jsonObject.getString("success").equals("true")) {

                            Gson gson = new Gson();

                            Type type = new TypeToken<GetArItemsIdClass>() {
                            }.getType();
                            getArItemsIdClass = gson.fromJson(jsonElement, type);

                            if (getArItemsIdClass != null) {
                                if (getArItemsIdClass.getResult() != null) {

                                    // A data object means a downloadable file. linkTypeForPlay
                                    // "downloadData" makes downloadThinManager save into Data
                                    // without adding an extension, so the name already carries
                                    // post, as in "12_a" + ".mp4".
                                    if (getArItemsIdClass.getResult().get(0).getData() != null) {

                                        address = getArItemsIdClass.getResult().get(0).getData().getAddress();
                                        linkTypeForPlay = "downloadData";
                                        alowdownload = false;
                                        downloadThinManager(address, name_file_for_save + post);


                                    } else {

                                        String temp_url = "";
                                        // Non-map items carry a URL. MAP items instead join lat
                                        // and lng with a comma, the format the MAP branch of
                                        // render splits.
                                        if(!getArItemsIdClass.getResult().get(0).getType().equals("MAP")) {
                                           temp_url = getArItemsIdClass.getResult().get(0).getUrl();
                                        }
                                        else{
                                            temp_url = getArItemsIdClass.getResult().get(0).getLat()+","+getArItemsIdClass.getResult().get(0).getLng();
                                        }
                                        if (temp_url != null) {
                                            if (!temp_url.equals("")) {
                                                // Always written as name.txt, whatever post is.
                                                // Write errors are ignored and leave no file, so the
                                                // next sighting asks again.
                                                File pathcheck = new File(pathdata, name_file_for_save + ".txt");
                                                try {
                                                    FileWriter writer = new FileWriter(pathcheck);
                                                    writer.append(temp_url);
                                                    writer.flush();
                                                    writer.close();

                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, final Throwable t) {

                // On network failure the gate is reopened and the error message is shown on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alowdownload = true;
                        Toast.makeText(activity, "failed" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });


    }


    private String getDataLinkFromDb() {


        return link;
    }

    /**
     * Resets the fields that HasTargetName fills. The type becomes an empty string rather than a
     * type name.
     */
    private void RefreshStrings() {

        ID = "";
        temp_tar_name="";
        type = "";
        content_link = "";
        content_name = "";
    }

    /**
     * Scans every entry without stopping, so if two files share an id the last one wins. On a
     * match it fills ID, type, content_name and the API item id. The API id keeps only the part
     * before the first underscore, so "12_a" gives "12".
     */
    private boolean HasTargetName(String id_target) {

        boolean result = false;

        for(int i =0 ;i<sepraidtarget.size();i++){

            if(id_target.equals(sepraidtarget.get(i))){

                ID=sepraidtarget.get(i);
                type=sepratype.get(i);
                content_name=sepraidtarget.get(i);
                arItemIdString=arItemsId.get(i);
                String[] split_String2 = arItemIdString.split("_");
                arItemIdString=split_String2[0];
                result=true;

            }


        }
        return result;
    }

    /**
     * Reads Data/content_name.txt and joins its lines, each followed by '\n'. A missing or
     * unreadable file gives an empty result, which callers then trim or split.
     */
    private String getTextReader() {

        File file = new File(pathdata, content_name + ".txt");
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();
        } catch (IOException e) {

        }

        return String.valueOf( text);
    }

    /**
     * Clears flag_app first so render won't start the sound again this sighting. It then releases
     * any previous player, creates one for the file and starts it.
     */
    private void PlaySound(final File soundFile) {
        flag_app=false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer = MediaPlayer.create(activity, Uri.parse(String.valueOf(soundFile)));
        mediaPlayer.start();

    }

    /**
     * Alternative downloader built on DownloadClass with a progress dialog. It saves into Files,
     * adding .mp3 or .pdf for those link types; video names are used as given. Completion comes
     * back through processFinish.
     */
    private void DownloadMovie(String url, String name_file_for_save) {
        browse = false;
        ProgressDialog progressDialog;
        DownloadClass downloadClass;

        progressDialog = new ProgressDialog(activity);
        downloadClass = new DownloadClass();

        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("در حال دریافت اطلاعات ...");

        if (linkTypeForPlay.equals("VIDEO"))
            downloadClass.setContext(activity, progressDialog, url, pathFiles, name_file_for_save, "film");
        if (linkTypeForPlay.equals("MUSIC"))
            downloadClass.setContext(activity, progressDialog, url, pathFiles, name_file_for_save + ".mp3", "film");
        if (linkTypeForPlay.equals("PDF"))
            downloadClass.setContext(activity, progressDialog, url, pathFiles, name_file_for_save + ".pdf", "film");
        alowdownload=false;
        downloadClass.delegate = this;
        downloadClass.execute(url);

    }

    /**
     * Downloads url with a new single-thread ThinDownloadManager while a non-cancelable bottom
     * sheet shows progress; NewDownloadClass updates the sheet and reports to processFinish. The
     * destination is Data for "downloadData" fetches and Files otherwise, with the extension taken
     * from linkTypeForPlay.
     */
    private void downloadThinManager(String url, String name_file_for_save) {
        String ext = "";

        // Stops the LINK branch from starting another download until the target is lost.
        isLink=false;
        if (linkTypeForPlay.equals("VIDEO")) ext = ".mp4";
        if (linkTypeForPlay.equals("MUSIC")) ext = ".mp3";
        if (linkTypeForPlay.equals("PDF")) ext = ".pdf";
        Log.e("dddddddd>>>>", "1111vorod be download");
        final MaterialButton pdcancel;
       final ProgressBar progressBar;
        NewDownloadClass newDownloadClass;
        TextView txt,progresstxt;
        String folder;


        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(R.layout.dialog_startingdownload);
        bottomSheetDialog.setCancelable(false);

        pdcancel=bottomSheetDialog.findViewById(R.id.canceldw_btn);
        progressBar = bottomSheetDialog.findViewById(R.id.progressbar);
        txt = bottomSheetDialog.findViewById(R.id.txt);
        progresstxt = bottomSheetDialog.findViewById(R.id.progresstxt);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        downloadManager = new ThinDownloadManager(1);
        retryPolicy = new DefaultRetryPolicy();

        if (linkTypeForPlay.equals("downloadData")) {

            newDownloadClass = new NewDownloadClass(downloadManager, progresstxt, txt, pathdata, name_file_for_save, bottomSheetDialog, progressBar);
            newDownloadClass.delegate = this;

            folder = pathdata;

        } else {
            newDownloadClass = new NewDownloadClass(downloadManager, progresstxt, txt, pathFiles, name_file_for_save + ext, bottomSheetDialog, progressBar);
            newDownloadClass.delegate = this;

            folder = pathFiles;
        }


        Uri downloaduri = Uri.parse(url);
        // The destination is folder + name + ext, such as Files + "clip" + ".mp4". For data
        // fetches ext is empty because the name already ends with its extension.
        destinationUri = Uri.parse(folder + name_file_for_save + ext);

        // DefaultRetryPolicy(timeout ms, retries, backoff multiplier): a 10000 ms first timeout,
        // up to 3 retries, multiplier 2.
        retryPolicy = new DefaultRetryPolicy(10000, 3, 2f);
        txt.setText("در حال دانلود ...");

        DownloadRequest downloadRequest = new DownloadRequest(downloaduri)
                .setRetryPolicy(retryPolicy)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext("first")
                .setDeleteDestinationFileOnFailure(true)
                .setDownloadResumable(true)
                .setStatusListener(newDownloadClass);

        // only queue the request when no download with this id is known
        if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
            downloadId = downloadManager.add(downloadRequest);
        }

        // Cancel stops every download of this manager and closes the sheet. It then reopens the
        // fetch gate and deletes the partial destination file plus any file with the bare name in
        // Files.
        pdcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (downloadManager != null) {
                    downloadManager.cancelAll();
                    downloadManager = null;

                }
                bottomSheetDialog.dismiss();
                alowdownload=true;

                File fileForDelete = new File(String.valueOf(destinationUri));
                if (fileForDelete.exists()) {
                    fileForDelete.delete();
                }

                if (new File(pathFiles + name_file_for_save).exists()) {
                    new File(pathFiles + name_file_for_save).delete();
                }





            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Opens Data/video_name into the texture of the given renderer. render draws it on the target
     * through current_video_renderer.
     */
    private void PlayVideo(String video_name, int renderer_index) {

        video = new ARVideo();
        video.openVideoFile(pathdata + video_name, video_renderers.get(renderer_index).texId(), scheduler);
        current_video_renderer = video_renderers.get(renderer_index);


    }

    /**
     * Same as PlayVideo, but the source is a network stream URL instead of a Data file.
     */
    private void PlayVideoUrl(String video_url, int renderer_index) {

        video = new ARVideo();
        video.openStreamingVideo(video_url, video_renderers.get(renderer_index).texId(), scheduler);
        current_video_renderer = video_renderers.get(renderer_index);


    }

    /**
     * Clears browse so the chooser opens once per sighting. url is "lat,lng", forming a geo: URI
     * that is offered through a chooser of apps able to view it.
     */
    private void browseMap_Web(String url) {
        browse = false;

        final Uri gmmIntentUri = Uri.parse("geo:" + url);
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        final Intent chooserIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        activity.startActivity(Intent.createChooser(chooserIntent, "باز کردن با :"));

    }

    /**
     * Shows the URL in a fullscreen dialog with a JavaScript-enabled WebView. Dismissing the
     * dialog sets browse back, so it can open again.
     */
    private void browseLink(final String url) {

        browse = false;

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.browsersite);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                browse = true;

            }
        });
        dialog.setCancelable(true);

        final WebView help_webview = dialog.findViewById(R.id.help_webview);
        help_webview.getSettings().setJavaScriptEnabled(true);
        help_webview.loadUrl(url);
        dialog.show();


    }

    /**
     * Opens a URL in an external app that accepts text/html.
     */
    private void openURL(String url) {

        // for activate internet browser :
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/html");
        activity.startActivity(intent);

    }

    /**
     * Inserts a contact with no account in one batch. The raw contact is inserted first, then name
     * and mobile-number rows that point to it through back-reference 0, which is replaced by the
     * ID the first insert returns. Failures are printed and otherwise ignored.
     */
    private void addContact(String owner_name, String owner_phone) {

        ArrayList<ContentProviderOperation> contactProcess = new ArrayList<>();

        contactProcess.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());


        contactProcess.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, owner_name).withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "")
                .build());

        contactProcess.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, owner_phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());

        try {

            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, contactProcess);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the calendar app's insert screen prefilled with the event. Clearing iscalender keeps
     * it from being offered again until the target is lost. The nonzero active_target forces a
     * fresh dispatch on the next frame, which finds the gate closed.
     */
    private void CalendarDialog(String title, String description, String location, int s_year, int s_month, int s_date, int s_hr, int s_min, int e_year, int e_month, int e_date, int e_hr, int e_min) {

        active_target =55;

        iscalender=false;

        Calendar startTime = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1. Seconds and milliseconds keep the current
        // time's values, since this set() leaves them untouched.
        startTime.set(s_year, s_month - 1, s_date, s_hr, s_min);
        Calendar endTime = Calendar.getInstance();
        endTime.set(e_year, e_month - 1, e_date, e_hr, e_min);
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        activity.startActivity(intent);
    }

    /**
     * Creates only the Data folder, with mkdirs. The Targets folder is only read, and Files is not
     * created here.
     */
    private void CreateDirectory() {


        String MySdCardPath_Folder = Environment.getExternalStorageDirectory().getPath() + "/DemoOfJelvaPre/" + companyfolder + "/Data/";
        File fileToWrite = new File(MySdCardPath_Folder);
        if (!fileToWrite.exists()) try {
            // create every directory in the path
            fileToWrite.mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the Targets folder and splits each name "TYPE_ID.jpg" into the parallel type, id and
     * API-id lists used by initialize and HasTargetName; "VIDEO_12_a.jpg" gives type "VIDEO" and
     * id "12_a". Those lists are not cleared first, so a second call appends duplicates.
     */
    private void Catch_file_from_folder(File folder) {
        id_split2.clear();
        FileNameTargets.clear();

        for (final File fileEntry : folder.listFiles()) {
            String id = fileEntry.getName();
            FileNameTargets.add(id);
        }

        // Split ID:
        for (int i = 0; i <FileNameTargets.size(); i++) {

            String[] split_String = FileNameTargets.get(i).split(".jpg");

            String name_id = split_String[0];


            // The limit 2 keeps later underscores inside the id. A name without an underscore has
            // no index 1 and throws.
            String[] split_String1 = name_id.split("_", 2);
            String type_id = split_String1[0];
            if (type_id!="") sepratype.add(type_id);
            String id_id = split_String1[1];
            if (id_id!="") sepraidtarget.add(id_id);

            String[] split_String2 = name_id.split("_", 2);
            String name_id2 = split_String2[0];
            // Stores the full id again as the API id. HasTargetName later cuts it at the first
            // underscore.
            if (name_id2!="") arItemsId.add(split_String2[1]);



            id_split2.add(split_String[0]);

        }

    }

    /**
     * Opens the PDF in an external viewer once per sighting. From Android 7 on, a FileProvider
     * content URI with read permission is used, which requires a provider under package +
     * ".provider". Older versions pass the file path with a PDF MIME type through a chooser.
     */
    private void OpenPdf(File firstFilename) {

        ispdf=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", firstFilename);
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setData(contentUri);
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(target);
        } else {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.parse(String.valueOf(firstFilename)), "application/pdf");

            Intent intent = Intent.createChooser(target, "Open File");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

    }

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting. A missing
     * NetworkInfo counts as disconnected, and every other state gives false.
     */
    public boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections; a device without a mobile radio or without wifi has no
        // network info for that type
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.DISCONNECTED : wifiInfo.getState();
        if (mobile ==
                NetworkInfo.State.CONNECTED ||
                mobile ==
                        NetworkInfo.State.CONNECTING ||
                wifi ==
                        NetworkInfo.State.CONNECTING ||
                wifi ==
                        NetworkInfo.State.CONNECTED) {
            // if connected with internet
            return true;
        } else if (mobile ==
                NetworkInfo.State.DISCONNECTED ||
                wifi ==
                        NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    /**
     * Completion callback from the download helpers. Either way it disables the LINK action until
     * the next loss and sets active_target nonzero, so the next tracked frame redispatches and
     * finds the new file. On success the gate reopens for the four known kinds; on failure it
     * always reopens and the partial file is deleted.
     */
    @Override
    public void processFinish(boolean success) {
        if (success){

            isLink=false;
            active_target =1200;
            if(linkTypeForPlay.equals("VIDEO"))alowdownload=true;
            if(linkTypeForPlay.equals("MUSIC"))alowdownload=true;
            if(linkTypeForPlay.equals("PDF"))alowdownload=true;
            if(linkTypeForPlay.equals("downloadData"))alowdownload=true;

        }
        else {
            isLink=false;
            active_target =1200;
            alowdownload=true;

            if (destinationUri != null) {
                File fileForDelete = new File(String.valueOf(destinationUri));
                if (fileForDelete.exists()) {
                    fileForDelete.delete();
                    Log.e("corruptedfile delete>> ", String.valueOf(destinationUri));
                }
            }
        }
    }

    /**
     * Same as PlayVideo, but the file is opened as a transparent video.
     */
    private void PlayTransparentVideo(String video_name, int renderer_index) {

        video = new ARVideo();
        video.openTransparentVideoFile(pathdata + video_name, video_renderers.get(renderer_index).texId(), scheduler);
        current_video_renderer = video_renderers.get(renderer_index);


    }



    /**
     * Starts VideoClass with the file path in the "uri" extra.
     */
    private void playVideoLocal(String local){

        Intent intent = new Intent(activity, VideoClass.class);
        intent.putExtra("uri", local);
        activity.startActivity(intent);


    }

    public static void activityResult(int requestCode, int resultCode, Intent data) {
    }
}
