// Stand-in for a reactive library's flatMap: maps each value of the source to an inner source and merges the inner values.
package cb;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class d_2<T, R> extends ta.b<R> {
    private final ta.e_2<T> source;
    private final xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper;
    private final boolean delayErrors;
    private final int maxConcurrency;
    private final int bufferSize;

    public d_2(ta.e_2<T> source, xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper, boolean delayErrors,
            int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }

    @Override
    public void g(ta.f_2<? super R> observer) {
        source.a(new MergeObserver<T, R>(observer, mapper, delayErrors, maxConcurrency, bufferSize));
    }

    /**
     * Runs up to maxConcurrency inner sources at once (the rest wait their turn) and passes their
     * values on one at a time. It completes when the source and every inner source are done. An
     * error ends it at once, or, with delayErrors, once everything else is done.
     */
    static final class MergeObserver<T, R> implements ta.f_2<T>, va.b {
        private final ta.f_2<? super R> downstream;
        private final xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper;
        private final boolean delayErrors;
        private final int maxConcurrency;
        private final ArrayDeque<ta.e_2<? extends R>> waiting;
        private final Set<va.b> handles = Collections.newSetFromMap(new IdentityHashMap<>());
        private va.b upstream;
        private int active;
        private boolean sourceDone;
        private Throwable error;
        private boolean finished;

        MergeObserver(ta.f_2<? super R> downstream, xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper,
                boolean delayErrors, int maxConcurrency, int bufferSize) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.maxConcurrency = maxConcurrency;
            this.waiting = new ArrayDeque<>(bufferSize);
        }

        @Override
        public void b(va.b handle) {
            boolean accepted;
            synchronized (this) {
                accepted = upstream == null && !finished;
                if (accepted) {
                    upstream = handle;
                    handles.add(handle);
                }
            }
            if (accepted) {
                downstream.b(this);
            } else {
                handle.a();
            }
        }

        @Override
        public void f(T value) {
            ta.e_2<? extends R> inner;
            try {
                inner = Objects.requireNonNull(mapper.a(value), "The mapper returned a null source");
            } catch (Throwable e) {
                ka.a.J(e);
                upstream.a();
                end(e, true, null);
                return;
            }
            synchronized (this) {
                if (finished || sourceDone) {
                    return;
                }
                if (active >= maxConcurrency) {
                    waiting.add(inner);
                    return;
                }
                active++;
            }
            inner.a(new InnerObserver<R>(this));
        }

        @Override
        public void d(Throwable e) {
            end(e, true, null);
        }

        @Override
        public void onComplete() {
            end(null, true, null);
        }

        @Override
        public void a() {
            List<va.b> toDispose;
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;
                toDispose = new ArrayList<>(handles);
                handles.clear();
                waiting.clear();
            }
            for (va.b handle : toDispose) {
                handle.a();
            }
        }

        /** Keeps an inner source's handle so that a dispose reaches it; disposes it when already finished. */
        void track(va.b handle) {
            synchronized (this) {
                if (!finished) {
                    handles.add(handle);
                    return;
                }
            }
            handle.a();
        }

        void emit(R value) {
            synchronized (this) {
                if (!finished) {
                    downstream.f(value);
                }
            }
        }

        /** The source (fromSource) or the inner source with innerHandle ended, with an error or null. */
        void end(Throwable e, boolean fromSource, va.b innerHandle) {
            ta.e_2<? extends R> next = null;
            List<va.b> toDispose = null;
            boolean terminate = false;
            boolean stray;
            Throwable terminalError = null;
            synchronized (this) {
                stray = finished || (fromSource && sourceDone);
                if (!stray) {
                    if (fromSource) {
                        sourceDone = true;
                    } else {
                        active--;
                        handles.remove(innerHandle);
                    }
                    if (e != null) {
                        if (error == null) {
                            error = e;
                        } else {
                            error.addSuppressed(e);
                        }
                    }
                    if (error != null && !delayErrors) {
                        terminate = true;
                    } else if (!fromSource && (next = waiting.poll()) != null) {
                        active++;
                    } else if (sourceDone && active == 0) {
                        terminate = true;
                    }
                    if (terminate) {
                        finished = true;
                        terminalError = error;
                        toDispose = new ArrayList<>(handles);
                        handles.clear();
                        waiting.clear();
                    }
                }
            }
            if (stray) {
                if (e != null) {
                    ka.a.B(e);
                }
            } else if (next != null) {
                next.a(new InnerObserver<R>(this));
            } else if (terminate) {
                if (terminalError != null) {
                    for (va.b handle : toDispose) {
                        handle.a();
                    }
                    downstream.d(terminalError);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    static final class InnerObserver<R> implements ta.f_2<R> {
        private final MergeObserver<?, R> parent;
        private va.b handle;

        InnerObserver(MergeObserver<?, R> parent) {
            this.parent = parent;
        }

        @Override
        public void b(va.b handle) {
            this.handle = handle;
            parent.track(handle);
        }

        @Override
        public void f(R value) {
            parent.emit(value);
        }

        @Override
        public void d(Throwable e) {
            parent.end(e, false, handle);
        }

        @Override
        public void onComplete() {
            parent.end(null, false, handle);
        }
    }
}
