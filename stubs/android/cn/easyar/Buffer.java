// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

public class Buffer {
    private final byte[] bytes;

    Buffer(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    public void copyToByteArray(byte[] dest) {
        System.arraycopy(bytes, 0, dest, 0, bytes.length);
    }

    public void dispose() {
    }
}
