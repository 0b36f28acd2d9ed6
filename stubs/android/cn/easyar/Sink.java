// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

/** Where a node of the frame graph receives what another node's Source sends. */
public interface Sink<T> {
    void handle(T value);
}
