// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Finds its loaded targets in each frame: a target is tracked when the camera's picture is its image. */
public class ImageTracker {
    private final List<ImageTarget> targets = new CopyOnWriteArrayList<>();
    private final Source<OutputFrame> output = new Source<>();
    private volatile boolean started;

    public static boolean isAvailable() {
        return true;
    }

    public static ImageTracker create() {
        return new ImageTracker();
    }

    public void loadTarget(Target target, DelayedCallbackScheduler scheduler, FunctorOfVoidFromTargetAndBool callback) {
        boolean loaded = target instanceof ImageTarget;
        if (loaded) {
            targets.add((ImageTarget) target);
        }
        scheduler.post(() -> callback.invoke(target, loaded));
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void stop() {
        started = false;
    }

    public void dispose() {
        stop();
        targets.clear();
    }

    public Sink<FeedbackFrame> feedbackFrameSink() {
        return feedback -> {
            InputFrame frame = feedback.inputFrame;
            ArrayList<TargetInstance> instances = new ArrayList<>();
            for (ImageTarget target : targets) {
                // Tracking here means byte equality with the camera's picture file. EasyAR matches
                // image features instead.
                if (started && frame.picture != null && Arrays.equals(frame.picture, target.picture)) {
                    instances.add(new TargetInstance(target));
                }
            }
            ArrayList<FrameFilterResult> results = new ArrayList<>();
            results.add(new ImageTrackerResult(instances));
            output.emit(new OutputFrame(frame, results));
        };
    }

    public Source<OutputFrame> outputFrameSource() {
        return output;
    }

    public int bufferRequirement() {
        return 1;
    }
}
