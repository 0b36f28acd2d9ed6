// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Holds the engine's callbacks until the app runs them, one per runOne(). */
public class DelayedCallbackScheduler {
    private final ConcurrentLinkedQueue<Runnable> callbacks = new ConcurrentLinkedQueue<>();

    void post(Runnable callback) {
        callbacks.add(callback);
    }

    /** Runs the oldest waiting callback; false when none was waiting. */
    public boolean runOne() {
        Runnable callback = callbacks.poll();
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }

    public void dispose() {
        callbacks.clear();
    }
}
