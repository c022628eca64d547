package ta;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class g_2 {

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    /**
     * Runs one task on its own worker and releases that worker when the task ends or the handle is
     * disposed.
     */
    public static final class a implements va.b, Runnable {
        public final Runnable b;
        public final b c;
        public Thread d;

        public a(Runnable task, b worker) {
            this.b = task;
            this.c = worker;
        }

        @Override
        public void run() {
            // remember the running thread so that a() can tell it is called from inside the task
            d = Thread.currentThread();
            try {
                b.run();
            } finally {
                // Runs whether the task returns or throws, so the worker is released either way.
                a();
                d = null;
            }
        }

        /**
         * When called on the running thread, an {@code eb.d_2} worker is shut down once;
         * in every other case the worker is disposed.
         */
        @Override
        public void a() {
            if (d == Thread.currentThread()) {
                b worker = this.c;
                if (worker instanceof eb.d_2) {
                    eb.d_2 executorWorker = (eb.d_2) worker;
                    if (!executorWorker.c) {
                        executorWorker.c = true;
                        executorWorker.b.shutdown();
                    }
                    return;
                }
            }
            this.c.a();
        }
    }

    public va.b c(Runnable run, long delay, TimeUnit unit) {
        // A fresh worker for every call; the returned handle releases it.
        final b w = a();
        final Runnable decoratedRun = Objects.requireNonNull(run, "run is null");
        a sr = new a(decoratedRun, w);
        w.d(sr, delay, unit);
        return sr;
    }

    public va.b b(Runnable run) {
        return c(run, 0L, TimeUnit.NANOSECONDS);
    }

    public abstract b a();


    public abstract static class b implements va.b {

        public long b(TimeUnit unit) {
            // Wall-clock time, truncated to the unit: 1,999 ms in SECONDS gives 1.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public va.b c(Runnable run) {
            return d(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract va.b d(Runnable run, long delay, TimeUnit unit);

    }
}
