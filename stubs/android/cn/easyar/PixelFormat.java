// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class PixelFormat {
    public static final int Unknown = 0;
    public static final int YUV_NV21 = 4;
    public static final int RGBA8888 = 9;
}
