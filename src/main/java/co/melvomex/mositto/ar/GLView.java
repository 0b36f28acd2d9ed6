/*
 * Binds HelloAR to an Android GL surface. On the GL thread, surface creation initializes and
 * starts it, size changes are kept, and each frame renders with that size and the screen rotation.
 * On the UI thread, resume, pause and detach call start, stop and dispose. Every call into helloAR
 * here is synchronized on it, so these lifecycle calls never run during a frame.
 */
package co.melvomex.mositto.ar;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The AR camera view: creates HelloAR for the company and user that ARActivity was given and
 * drives it from its GL thread.
 */
public class GLView extends GLSurfaceView {
    private final HelloAR helloAR;
    /**
     * Starts at 1, so a frame rendered before onSurfaceChanged sees 1x1 rather than 0x0.
     */
    private int width = 1;
    private int height = 1;

    public GLView(Context context, Activity activity, String company_name, String lat, String lng, String company_id, String user_id, String token) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // Asks to keep the EGL context across onPause, so GL objects made in initialize can
        // outlive a pause; if the context is lost anyway, onSurfaceCreated runs again.
        setPreserveEGLContextOnPause(true);
        helloAR = new HelloAR(activity, company_name, lat, lng, company_id, user_id, token);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                synchronized (helloAR) {
                    helloAR.initialize();
                    helloAR.start();
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int w, int h) {
                width = w;
                height = h;
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                synchronized (helloAR) {
                    helloAR.render(width, height, getScreenRotation());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (helloAR) {
            helloAR.start();
        }
    }

    @Override
    public void onPause() {
        synchronized (helloAR) {
            helloAR.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (helloAR) {
            helloAR.dispose();
        }
        super.onDetachedFromWindow();
    }

    /** The screen's rotation in degrees. */
    private int getScreenRotation() {
        // Display rotation constants count quarter turns, so ROTATION_270 (3) gives 270.
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
    }
}
