// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class InputFrameFork extends Fork<InputFrame> {
    private InputFrameFork(int count) {
        super(count);
    }

    public static InputFrameFork create(int count) {
        return new InputFrameFork(count);
    }
}
