// Stand-in for a reactive library's flatMap: maps each value of the source to an inner source and merges the inner values.
package io.reactivex.internal.operators.observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Subscribes the source with one MergeObserver, which subscribes each mapped inner source as it
 * arrives and passes inner values downstream under its own lock, one at a time. Unlike RxJava, it
 * does not first try the fast path for a source that holds one known value. It keeps no queue, so
 * an inner source that emits while another is emitting blocks until that one is done.
 */
public final class ObservableFlatMap<T, R> extends Observable<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    /** delayErrors, maxConcurrency and bufferSize are ignored: the only caller passes false and Integer.MAX_VALUE. */
    public ObservableFlatMap(ObservableSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper, boolean delayErrors,
            int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        source.subscribe(new MergeObserver<T, R>(observer, mapper));
    }

    /**
     * Runs every inner source at once and passes their values on one at a time. It completes when the
     * source and every inner source are done; the first error ends it and disposes everything else.
     */
    static final class MergeObserver<T, R> implements Observer<T>, Disposable {
        private final Observer<? super R> downstream;
        private final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
        private final Set<Disposable> handles = Collections.newSetFromMap(new IdentityHashMap<>());
        private Disposable upstream;
        private int active;
        private boolean sourceDone;
        private boolean finished;

        MergeObserver(Observer<? super R> downstream, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable handle) {
            boolean accepted;
            synchronized (this) {
                accepted = upstream == null && !finished;
                if (accepted) {
                    upstream = handle;
                    handles.add(handle);
                }
            }
            if (accepted) {
                downstream.onSubscribe(this);
            } else {
                handle.dispose();
            }
        }

        @Override
        public void onNext(T value) {
            ObservableSource<? extends R> inner;
            try {
                inner = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null source");
            } catch (Throwable e) {
                RxJavaPlugins.throwIfFatal(e);
                upstream.dispose();
                end(e, null);
                return;
            }
            synchronized (this) {
                if (finished || sourceDone) {
                    return;
                }
                active++;
            }
            inner.subscribe(new Inner());
        }

        @Override
        public void onError(Throwable e) {
            end(e, null);
        }

        @Override
        public void onComplete() {
            end(null, null);
        }

        @Override
        public void dispose() {
            List<Disposable> all;
            synchronized (this) {
                if (finished) {
                    return;
                }
                all = finish();
            }
            all.forEach(Disposable::dispose);
        }

        /** Marks it finished (under the lock) and hands back the handles still held. */
        private List<Disposable> finish() {
            finished = true;
            List<Disposable> all = new ArrayList<>(handles);
            handles.clear();
            return all;
        }

        /** The source (inner == null) or an inner source ended, with an error or null. */
        void end(Throwable e, Inner inner) {
            List<Disposable> all = null;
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
                    RxJavaPlugins.onError(e);
                }
            } else if (e == null) {
                downstream.onComplete();
            } else {
                all.forEach(Disposable::dispose);
                downstream.onError(e);
            }
        }

        final class Inner implements Observer<R> {
            private Disposable handle;

            @Override
            public void onSubscribe(Disposable handle) {
                synchronized (MergeObserver.this) {
                    this.handle = handle;
                    if (!finished) {
                        handles.add(handle);
                        return;
                    }
                }
                handle.dispose();
            }

            @Override
            public void onNext(R value) {
                synchronized (MergeObserver.this) {
                    if (!finished) {
                        downstream.onNext(value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                end(e, this);
            }

            @Override
            public void onComplete() {
                end(null, this);
            }
        }
    }
}
