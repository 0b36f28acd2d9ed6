// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class VideoStatus {
    public static final int Error = -1;
    public static final int Ready = 0;
}
