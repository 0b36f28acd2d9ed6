// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class TargetInstance {
    private final Target target;

    TargetInstance(Target target) {
        this.target = target;
    }

    /**
     * This stub always returns Tracked. EasyAR reports the actual tracking state.
     */
    public int status() {
        return TargetStatus.Tracked;
    }

    public Target target() {
        return target;
    }

    /** The target one unit in front of the camera, facing it. */
    public Matrix44F pose() {
        return new Matrix44F(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, -1, 0, 0, 0, 1);
    }

    public void dispose() {
    }
}
