// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** A pinhole camera looking down -z, with a 60 degree field of view across the shorter side. */
public class CameraParameters {
    private static final float FOCAL = (float) (1 / Math.tan(Math.toRadians(30)));

    /** Maps the camera image, a square from -1 to 1, onto the screen with its aspect ratio kept. */
    public Matrix44F imageProjection(float viewportAspectRatio, int screenRotation, boolean combiningFlip, boolean manualHorizontalFlip) {
        float sx = viewportAspectRatio > 1 ? 1 : 1 / viewportAspectRatio;
        float sy = viewportAspectRatio > 1 ? viewportAspectRatio : 1;
        float flip = manualHorizontalFlip ? -1 : 1;
        return new Matrix44F(sx * flip, 0, 0, 0, 0, sy, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
    }

    public Matrix44F projection(float nearPlane, float farPlane, float viewportAspectRatio, int screenRotation, boolean combiningFlip, boolean manualHorizontalFlip) {
        float fx = viewportAspectRatio > 1 ? FOCAL / viewportAspectRatio : FOCAL;
        float fy = viewportAspectRatio > 1 ? FOCAL : FOCAL * viewportAspectRatio;
        float a = (farPlane + nearPlane) / (nearPlane - farPlane);
        float b = 2 * farPlane * nearPlane / (nearPlane - farPlane);
        return new Matrix44F(fx, 0, 0, 0, 0, fy, 0, 0, 0, 0, a, b, 0, 0, -1, 0);
    }

    public void dispose() {
    }
}
