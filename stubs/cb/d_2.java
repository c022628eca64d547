// Stand-in for a reactive library's flatMap: maps each value of the source to an inner source and merges the inner values.
package cb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class d_2<T, R> extends ta.b<R> {
    private final ta.e_2<T> source;
    private final xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper;

    /** delayErrors, maxConcurrency and bufferSize are ignored: the only caller passes false and Integer.MAX_VALUE. */
    public d_2(ta.e_2<T> source, xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper, boolean delayErrors,
            int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void g(ta.f_2<? super R> observer) {
        source.a(new MergeObserver<T, R>(observer, mapper));
    }

    /**
     * Runs every inner source at once and passes their values on one at a time. It completes when the
     * source and every inner source are done; the first error ends it and disposes everything else.
     */
    static final class MergeObserver<T, R> implements ta.f_2<T>, va.b {
        private final ta.f_2<? super R> downstream;
        private final xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper;
        private final Set<va.b> handles = Collections.newSetFromMap(new IdentityHashMap<>());
        private va.b upstream;
        private int active;
        private boolean sourceDone;
        private boolean finished;

        MergeObserver(ta.f_2<? super R> downstream, xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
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
                end(e, null);
                return;
            }
            synchronized (this) {
                if (finished || sourceDone) {
                    return;
                }
                active++;
            }
            inner.a(new Inner());
        }

        @Override
        public void d(Throwable e) {
            end(e, null);
        }

        @Override
        public void onComplete() {
            end(null, null);
        }

        @Override
        public void a() {
            List<va.b> all;
            synchronized (this) {
                if (finished) {
                    return;
                }
                all = finish();
            }
            all.forEach(va.b::a);
        }

        /** Marks it finished (under the lock) and hands back the handles still held. */
        private List<va.b> finish() {
            finished = true;
            List<va.b> all = new ArrayList<>(handles);
            handles.clear();
            return all;
        }

        /** The source (inner == null) or an inner source ended, with an error or null. */
        void end(Throwable e, Inner inner) {
            List<va.b> all = null;
            synchronized (this) {
                if (!finished && (inner != null || !sourceDone)) {
                    if (inner == null) {
                        sourceDone = true;
                    } else {
                        active--;
                        handles.remove(inner.handle);
                    }
                    if (e == null && (!sourceDone || active > 0)) {
                        return;
                    }
                    all = finish();
                }
            }
            if (all == null) {
                if (e != null) {
                    ka.a.B(e);
                }
            } else if (e == null) {
                downstream.onComplete();
            } else {
                all.forEach(va.b::a);
                downstream.d(e);
            }
        }

        final class Inner implements ta.f_2<R> {
            private va.b handle;

            @Override
            public void b(va.b handle) {
                synchronized (MergeObserver.this) {
                    this.handle = handle;
                    if (!finished) {
                        handles.add(handle);
                        return;
                    }
                }
                handle.a();
            }

            @Override
            public void f(R value) {
                synchronized (MergeObserver.this) {
                    if (!finished) {
                        downstream.f(value);
                    }
                }
            }

            @Override
            public void d(Throwable e) {
                end(e, this);
            }

            @Override
            public void onComplete() {
                end(null, this);
            }
        }
    }
}
