/*
 * Builds its program from BGRenderer's RGBA fragment shader and static helpers. texId exposes the
 * texture so a player such as ARVideo can fill it, and render then runs on the GL thread. Unlike
 * the background, the quad is depth-tested and placed first by the target pose, then by the
 * projection.
 */
package co.melvomex.mositto.ar;

import android.opengl.GLES20;

import cn.easyar.Matrix44F;
import cn.easyar.Vec2F;

/** Draws the texture that a video player fills onto its target, a rectangle of the target's size at its pose. */
public class VideoRenderer {
    private static final String VERTEX_SHADER = "attribute vec4 coord;\n"
            + "attribute vec2 texCoord;\n"
            + "uniform mat4 trans;\n"
            + "uniform mat4 proj;\n"
            + "varying vec2 uv;\n"
            + "void main() {\n"
            + "    gl_Position = proj * trans * coord;\n"
            + "    uv = texCoord;\n"
            + "}\n";
    /**
     * Unlike the background, v = 0 goes with the -y corners, so the texture's first row lies along
     * the rectangle's -y edge.
     */
    private static final float[] TEXTURE_SQUARE = {0, 0, 1, 0, 1, 1, 0, 1};

    private final int program = BGRenderer.createProgram(VERTEX_SHADER, BGRenderer.RGBA_SHADER);
    private final int[] texture = BGRenderer.createTextures(1);

    /** The texture that the video player renders into. */
    public int texId() {
        return texture[0];
    }

    public void render(Matrix44F projectionMatrix, Matrix44F cameraview, Vec2F size) {
        // The rectangle is centred on the target origin in its z = 0 plane; for example, a size of
        // 0.2 by 0.1 gives corners at x ±0.1, y ±0.05.
        float x = size.data[0] / 2, y = size.data[1] / 2;
        float[] corners = {-x, -y, 0, x, -y, 0, x, y, 0, -x, y, 0};
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "trans"), 1, false, BGRenderer.glMatrix(cameraview), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "proj"), 1, false, BGRenderer.glMatrix(projectionMatrix), 0);
        BGRenderer.drawSquare(program, corners, 3, TEXTURE_SQUARE);
    }

    public void dispose() {
        GLES20.glDeleteTextures(1, texture, 0);
        GLES20.glDeleteProgram(program);
    }
}
