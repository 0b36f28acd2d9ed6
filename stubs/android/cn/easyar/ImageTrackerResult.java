// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;

public class ImageTrackerResult extends FrameFilterResult {
    private final ArrayList<TargetInstance> targetInstances;

    ImageTrackerResult(ArrayList<TargetInstance> targetInstances) {
        this.targetInstances = targetInstances;
    }

    public ArrayList<TargetInstance> targetInstances() {
        return targetInstances;
    }
}
