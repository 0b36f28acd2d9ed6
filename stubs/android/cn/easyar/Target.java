// Stand-in for the EasyAR engine (cn.easyar), which no registry here serves and which is not
// rebuilt here: a plain replacement with the members that the app calls.
package cn.easyar;

import java.util.concurrent.atomic.AtomicInteger;

public class Target {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int runtimeID = NEXT_ID.getAndIncrement();
    private final String name;

    Target(String name) {
        this.name = name;
    }

    public int runtimeID() {
        return runtimeID;
    }

    public String name() {
        return name;
    }

    public void dispose() {
    }
}
