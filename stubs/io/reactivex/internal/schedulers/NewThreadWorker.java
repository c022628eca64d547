// Stand-in for a reactive library's new-thread worker: runs tasks on one thread of its own.
package io.reactivex.internal.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class NewThreadWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        this.executor = Executors.newScheduledThreadPool(1, threadFactory);
    }

    /** Runs the task on the worker's thread after the delay; the handle cancels it. A shut-down worker runs nothing. */
    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return () -> {
            };
        }
        ScheduledFuture<?> future = executor.schedule(run, delay, unit);
        return () -> future.cancel(true);
    }

    /** Shuts the worker down once, stopping its running and waiting tasks. */
    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
