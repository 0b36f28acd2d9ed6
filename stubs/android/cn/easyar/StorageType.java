// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class StorageType {
    /** A path as it is. */
    public static final int Absolute = 2;
    /** A path as the app gives it; here too it is read as it is. */
    public static final int App = 0;
}
