// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class TextureId {
    final int id;

    private TextureId(int id) {
        this.id = id;
    }

    public static TextureId fromInt(int id) {
        return new TextureId(id);
    }
}
