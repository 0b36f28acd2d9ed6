// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** Passes camera frames on; the signal of the output buffer is taken and not needed here. */
public class InputFrameThrottler {
    private final Source<InputFrame> output = new Source<>();

    public static InputFrameThrottler create() {
        return new InputFrameThrottler();
    }

    public Sink<InputFrame> input() {
        return output::emit;
    }

    public Source<InputFrame> output() {
        return output;
    }

    public Sink<Void> signalInput() {
        return signal -> { };
    }

    public int bufferRequirement() {
        return 1;
    }
}
