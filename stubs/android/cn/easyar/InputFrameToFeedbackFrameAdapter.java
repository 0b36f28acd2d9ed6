// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** Pairs each input frame with the last output frame that came back on the side input. */
public class InputFrameToFeedbackFrameAdapter {
    private final Source<FeedbackFrame> output = new Source<>();
    private volatile OutputFrame previous;

    public static InputFrameToFeedbackFrameAdapter create() {
        return new InputFrameToFeedbackFrameAdapter();
    }

    public Sink<InputFrame> input() {
        return frame -> output.emit(new FeedbackFrame(frame, previous));
    }

    public Sink<OutputFrame> sideInput() {
        return frame -> previous = frame;
    }

    public Source<FeedbackFrame> output() {
        return output;
    }

    public int bufferRequirement() {
        return 1;
    }
}
