package tb;

import java.util.concurrent.ThreadFactory;

public final class b implements ThreadFactory {

    public final String b;
    public final boolean c;

    public b(String name, boolean daemon) {
        this.b = name;
        this.c = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the name and daemon flag given to the constructor.
        Thread thread = new Thread(runnable, b);
        thread.setDaemon(c);
        return thread;
    }
}
