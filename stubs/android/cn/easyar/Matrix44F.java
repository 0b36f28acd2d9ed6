// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** A 4x4 matrix, row after row. */
public class Matrix44F {
    public float[] data;

    public Matrix44F(float... data) {
        this.data = data;
    }
}
