// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;
import java.util.Arrays;

/** Joins the output frames of one input frame from all of its inputs into one, with all results. */
public class OutputFrameJoin {
    private final OutputFrame[] pending;
    private final Source<OutputFrame> output = new Source<>();

    private OutputFrameJoin(int count) {
        pending = new OutputFrame[count];
    }

    public static OutputFrameJoin create(int count) {
        return new OutputFrameJoin(count);
    }

    public Sink<OutputFrame> input(int index) {
        return frame -> {
            OutputFrame joined = null;
            synchronized (pending) {
                pending[index] = frame;
                ArrayList<FrameFilterResult> results = new ArrayList<>();
                for (OutputFrame part : pending) {
                    if (part == null || part.inputFrame().index() != frame.inputFrame().index()) {
                        return;
                    }
                    results.addAll(part.results());
                }
                joined = new OutputFrame(frame.inputFrame(), results);
                Arrays.fill(pending, null);
            }
            output.emit(joined);
        };
    }

    public Source<OutputFrame> output() {
        return output;
    }
}
