// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;

public class OutputFrame {
    private final InputFrame inputFrame;
    private final ArrayList<FrameFilterResult> results;

    OutputFrame(InputFrame inputFrame, ArrayList<FrameFilterResult> results) {
        this.inputFrame = inputFrame;
        this.results = results;
    }

    public InputFrame inputFrame() {
        return inputFrame;
    }

    public ArrayList<FrameFilterResult> results() {
        return results;
    }

    public void dispose() {
    }
}
