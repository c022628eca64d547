/*
 * Makes threads that all carry the one name and daemon flag given at construction.
 */
package tb;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the JVM running once every non-daemon thread has finished.
        thread.setDaemon(daemon);
        return thread;
    }
}
