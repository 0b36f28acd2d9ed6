// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class FeedbackFrameFork extends Fork<FeedbackFrame> {
    private FeedbackFrameFork(int count) {
        super(count);
    }

    public static FeedbackFrameFork create(int count) {
        return new FeedbackFrameFork(count);
    }
}
