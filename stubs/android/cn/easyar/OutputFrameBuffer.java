// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** Keeps the newest output frame for the renderer. */
public class OutputFrameBuffer {
    private volatile OutputFrame newest;
    private final Source<Void> signal = new Source<>();

    public static OutputFrameBuffer create() {
        return new OutputFrameBuffer();
    }

    public Sink<OutputFrame> input() {
        return frame -> newest = frame;
    }

    public OutputFrame peek() {
        signal.emit(null);
        return newest;
    }

    public Source<Void> signalOutput() {
        return signal;
    }

    public int bufferRequirement() {
        return 1;
    }
}
