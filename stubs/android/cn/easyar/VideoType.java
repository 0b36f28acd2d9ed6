// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class VideoType {
    public static final int Normal = 0;
    public static final int TransparentSideBySide = 1;
}
