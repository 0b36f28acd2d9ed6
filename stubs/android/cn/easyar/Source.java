// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends what a node of the frame graph puts out to each Sink connected to it. */
public class Source<T> {
    private final List<Sink<T>> sinks = new CopyOnWriteArrayList<>();

    public void connect(Sink<T> sink) {
        sinks.add(sink);
    }

    void emit(T value) {
        for (Sink<T> sink : sinks) {
            sink.handle(value);
        }
    }
}
