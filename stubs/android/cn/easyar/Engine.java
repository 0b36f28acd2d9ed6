// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import android.app.Activity;

/** The licence check stays in force: this stand-in accepts no key. */
public class Engine {
    /**
     * This stub returns false for every key. EasyAR returns true when it accepts the licence key.
     */
    public static boolean initialize(Activity activity, String key) {
        return false;
    }

    public static String errorMessage() {
        return "Engine stand-in: the licence key was not accepted, so AR is not available.";
    }
}
