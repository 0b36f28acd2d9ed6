// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;

/** Turns an input frame into an output frame with no results. */
public class InputFrameToOutputFrameAdapter {
    private final Source<OutputFrame> output = new Source<>();

    public static InputFrameToOutputFrameAdapter create() {
        return new InputFrameToOutputFrameAdapter();
    }

    public Sink<InputFrame> input() {
        return frame -> output.emit(new OutputFrame(frame, new ArrayList<>()));
    }

    public Source<OutputFrame> output() {
        return output;
    }
}
