/*
 * upload stores each camera frame in GL textures and remembers its format; render later draws
 * whatever the last upload left, choosing the program by that format. Both need a current GL
 * context, as does the constructor, whose field initializers already create the programs and
 * textures; dispose releases them. The static helpers and RGBA_SHADER are also used by
 * VideoRenderer, so renaming their attributes or uniforms affects both.
 */
package co.melvomex.mositto.ar;

import android.opengl.GLES20;

import cn.easyar.Matrix44F;
import cn.easyar.PixelFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera image behind everything: a square from -1 to 1 placed on the screen by the
 * image projection. RGBA images are one texture; NV21 images are a Y and a UV texture that the
 * shader turns into RGB.
 */
public class BGRenderer {
    private static final String VERTEX_SHADER = "attribute vec4 coord;\n"
            + "attribute vec2 texCoord;\n"
            + "uniform mat4 proj;\n"
            + "varying vec2 uv;\n"
            + "void main() {\n"
            + "    gl_Position = proj * coord;\n"
            + "    uv = texCoord;\n"
            + "}\n";
    static final String RGBA_SHADER = "precision mediump float;\n"
            + "uniform sampler2D tex;\n"
            + "varying vec2 uv;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(tex, uv);\n"
            + "}\n";
    /**
     * GL_LUMINANCE_ALPHA puts each byte pair's first byte (V in NV21) in r and the second (U) in
     * a, so vu.r is V and vu.a is U; subtracting 0.5 centres both on zero before the YUV to RGB
     * weights.
     */
    private static final String NV21_SHADER = "precision mediump float;\n"
            + "uniform sampler2D tex;\n"
            + "uniform sampler2D texUV;\n"
            + "varying vec2 uv;\n"
            + "void main() {\n"
            + "    float y = texture2D(tex, uv).r;\n"
            + "    vec4 vu = texture2D(texUV, uv) - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * vu.r, y - 0.344 * vu.a - 0.714 * vu.r, y + 1.772 * vu.a, 1.0);\n"
            + "}\n";
    private static final float[] SQUARE = {-1, -1, 1, -1, 1, 1, -1, 1};
    /**
     * v is 1 at the bottom corners and 0 at the top, so the texture's first row lands on the
     * quad's top edge.
     */
    private static final float[] TEXTURE_SQUARE = {0, 1, 1, 1, 1, 0, 0, 0};

    private final int rgbaProgram = createProgram(VERTEX_SHADER, RGBA_SHADER);
    private final int nv21Program = createProgram(VERTEX_SHADER, NV21_SHADER);
    private final int[] textures = createTextures(2);
    /**
     * Unknown until the first upload, which leaves render drawing nothing.
     */
    private int format = PixelFormat.Unknown;

    /** Takes the pixels of a camera image; an image of another format is not drawn. */
    public void upload(int format, int width, int height, ByteBuffer buffer) {
        this.format = format;
        // Rows are tightly packed; with the default alignment of 4, a luminance row whose width is
        // not a multiple of 4 would be misread.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        if (format == PixelFormat.RGBA8888) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        } else if (format == PixelFormat.YUV_NV21) {
            buffer.position(0);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            // NV21 holds width*height luma bytes first, then interleaved VU pairs at half
            // resolution. For example, 640x480 puts the UV plane at offset 307200 as a 320x240
            // texture of two-byte texels.
            buffer.position(width * height);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, buffer);
            buffer.position(0);
        }
    }

    public void render(Matrix44F imageProjection) {
        int program;
        if (format == PixelFormat.RGBA8888) {
            program = rgbaProgram;
        } else if (format == PixelFormat.YUV_NV21) {
            program = nv21Program;
        } else {
            // The last upload was of neither format, or there was none, so nothing is drawn.
            return;
        }
        // With the depth test off, the quad neither tests nor writes depth, so content drawn
        // afterwards is not hidden by it.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glUseProgram(program);
        for (int i = 0; i < 2; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        // The RGBA program declares no texUV, so its location is -1 and GL ignores this call; unit
        // 1 is still bound by the loop but not read.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texUV"), 1);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "proj"), 1, false, glMatrix(imageProjection), 0);
        drawSquare(program, SQUARE, 2, TEXTURE_SQUARE);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    public void dispose() {
        GLES20.glDeleteTextures(2, textures, 0);
        GLES20.glDeleteProgram(rgbaProgram);
        GLES20.glDeleteProgram(nv21Program);
    }

    /** The engine's matrices go row after row; GL takes them column after column. */
    static float[] glMatrix(Matrix44F matrix) {
        float[] m = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                // Transposes: element (row, column) moves from row*4+column to column*4+row. For
                // example, data[1] (row 0, column 1) becomes m[4].
                m[column * 4 + row] = matrix.data[row * 4 + column];
            }
        }
        return m;
    }

    /** Draws a quad from its corners (size numbers each) and their texture coordinates. */
    static void drawSquare(int program, float[] corners, int size, float[] textureCorners) {
        int coord = GLES20.glGetAttribLocation(program, "coord");
        int texCoord = GLES20.glGetAttribLocation(program, "texCoord");
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, size, GLES20.GL_FLOAT, false, 0, floats(corners));
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, floats(textureCorners));
        // A fan over the four corners in order draws the quad as two triangles, (0,1,2) and
        // (0,2,3).
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Textures that scale linearly and clamp at their edges. */
    static int[] createTextures(int count) {
        int[] textures = new int[count];
        GLES20.glGenTextures(count, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        return textures;
    }

    static int createProgram(String vertexShader, String fragmentShader) {
        int program = GLES20.glCreateProgram();
        // Each one-element array carries a shader type; the vertex source goes with
        // GL_VERTEX_SHADER and the fragment source with the other.
        for (int[] shader : new int[][]{{GLES20.GL_VERTEX_SHADER}, {GLES20.GL_FRAGMENT_SHADER}}) {
            int id = GLES20.glCreateShader(shader[0]);
            GLES20.glShaderSource(id, shader[0] == GLES20.GL_VERTEX_SHADER ? vertexShader : fragmentShader);
            GLES20.glCompileShader(id);
            GLES20.glAttachShader(program, id);
            // Deleting after attaching only flags the shader; GL frees it when the program is
            // deleted.
            GLES20.glDeleteShader(id);
        }
        GLES20.glLinkProgram(program);
        return program;
    }

    private static FloatBuffer floats(float[] values) {
        // glVertexAttribPointer reads client memory from a direct, native-order buffer; a new one
        // of four bytes per float is allocated on every call.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
