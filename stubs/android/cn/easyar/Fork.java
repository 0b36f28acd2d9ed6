// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.ArrayList;
import java.util.List;

/** Hands each frame to all of its outputs, in order. */
public class Fork<T> {
    private final List<Source<T>> outputs = new ArrayList<>();

    Fork(int count) {
        for (int i = 0; i < count; i++) {
            outputs.add(new Source<>());
        }
    }

    public Sink<T> input() {
        return value -> {
            for (Source<T> output : outputs) {
                output.emit(value);
            }
        };
    }

    public Source<T> output(int index) {
        return outputs.get(index);
    }
}
