// Stand-in for a reactive library's new-thread worker: runs tasks on one thread of its own.
package eb;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class d_2 extends ta.g_2.b {
    public final ScheduledExecutorService b;
    public volatile boolean c;

    public d_2(ThreadFactory threadFactory) {
        this.b = Executors.newScheduledThreadPool(1, threadFactory);
    }

    /** Runs the task on the worker's thread after the delay; the handle cancels it. A shut-down worker runs nothing. */
    @Override
    public va.b d(Runnable run, long delay, TimeUnit unit) {
        if (c) {
            return () -> {
            };
        }
        ScheduledFuture<?> future = b.schedule(run, delay, unit);
        return () -> future.cancel(true);
    }

    /** Shuts the worker down once, stopping its running and waiting tasks. */
    @Override
    public void a() {
        if (!c) {
            c = true;
            b.shutdownNow();
        }
    }
}
