/*
 * Subclasses supply workers that run tasks after a delay; scheduleDirect wraps a runnable in a
 * DisposeTask bound to a fresh worker, schedules it there and returns the task as the handle for
 * cancelling. The task disposes its worker once it has run, so each worker created here serves a
 * single direct task, and a dispose from inside a running task on a NewThreadWorker shuts its
 * executor instead of disposing the worker.
 */
package io.reactivex;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;

public abstract class Scheduler {

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public static final class DisposeTask implements Disposable, Runnable {
        public final Runnable decoratedRun;
        public final Worker w;
        public Thread runner;

        public DisposeTask(Runnable task, Worker worker) {
            this.decoratedRun = task;
            this.w = worker;
        }

        @Override
        public void run() {
            // remember the running thread so that dispose() can tell it is called from inside the task
            runner = Thread.currentThread();
            try {
                decoratedRun.run();
            } finally {
                // Being in finally, the worker is released even when the task throws; runner is
                // cleared only after, so this dispose still sees the running thread.
                dispose();
                runner = null;
            }
        }

        /**
         * When called on the running thread, a {@code NewThreadWorker} is shut down once;
         * in every other case the worker is disposed.
         */
        @Override
        public void dispose() {
            if (runner == Thread.currentThread()) {
                Worker worker = this.w;
                if (worker instanceof NewThreadWorker) {
                    NewThreadWorker executorWorker = (NewThreadWorker) worker;
                    if (!executorWorker.disposed) {
                        executorWorker.disposed = true;
                        executorWorker.executor.shutdown();
                    }
                    return;
                }
            }
            this.w.dispose();
        }
    }

    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // A new worker per call, so direct tasks do not share a worker and disposing one task
        // leaves the others scheduled.
        final Worker w = createWorker();
        final Runnable decoratedRun = Objects.requireNonNull(run, "run is null");
        DisposeTask task = new DisposeTask(decoratedRun, w);
        w.schedule(task, delay, unit);
        return task;
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public abstract Worker createWorker();


    public abstract static class Worker implements Disposable {

        public long now(TimeUnit unit) {
            // Derived from the wall clock, so it can jump when the clock is set; example: 5999 ms
            // in SECONDS truncates to 5.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

    }
}
