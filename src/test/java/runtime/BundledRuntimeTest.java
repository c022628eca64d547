/*
 * Checks small runtime pieces in isolation with plain JUnit: a lazy holder, pair and version value
 * types, a publish subject and its flatMap, a scheduler on a named-thread worker, and a reverse
 * lookup in camera parameter maps. Recorder acts as the observer where a late subscriber must be
 * seen to receive a terminal event. The scheduler test waits on a latch and on the worker's
 * executor, so it does not rely on timing.
 */
package runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.subject.PublishSubject;
import camera.params.CameraParamMaps;
import e9.WhiteBalance;
import ib.Pair;
import ib.SynchronizedLazy;
import ib.Version;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;

public class BundledRuntimeTest {

    /** Records what a source hands its observer. */
    static final class Recorder implements Observer<Object> {
        final List<Object> values = new ArrayList<>();
        Throwable error;
        boolean completed;

        @Override public void onSubscribe(Disposable handle) { }
        @Override public void onNext(Object value) { values.add(value); }
        @Override public void onError(Throwable e) { error = e; }
        @Override public void onComplete() { completed = true; }
    }

    @Test
    public void synchronizedLazyRunsItsInitializerOnceAndToStringDoesNotRunIt() {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> "value" + runs.incrementAndGet(), null, 0);
        // toString reports the placeholder text without running the initializer, so runs stays at
        // 0.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, runs.get());
        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.toString());
        // Two getValue calls and a toString leave runs at 1: the value is computed once and then
        // reused.
        assertEquals(1, runs.get());
        // A null initializer is rejected at construction.
        assertThrows(NullPointerException.class, () -> new SynchronizedLazy<String>(null, null, 0));
    }

    @Test
    public void pairAndVersionCompareAndHashAsTheirCommentsSay() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        // The hash is 31 × first + second: 31 × 2 + 3 = 65. A null part counts as 0, so (null, 3)
        // gives 3.
        assertEquals(65, new Pair<>(2, 3).hashCode());
        assertEquals(3, new Pair<>(null, 3).hashCode());

        Version version = new Version(1, 4, 21);
        // The parts are packed one byte each: (1 << 16) + (4 << 8) + 21 = 65536 + 1024 + 21 =
        // 66581.
        assertEquals(66581, version.hashCode());
        assertEquals(Version.CURRENT, version);
        assertTrue(new Version(1, 5, 0).compareTo(version) > 0);
        // Packing makes comparison numeric, so a higher major version outranks any minor and
        // patch. A part above 255 does not fit in a byte and is rejected.
        assertTrue(new Version(0, 255, 255).compareTo(new Version(1, 0, 0)) < 0);
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
        assertThrows(NullPointerException.class, () -> version.compareTo(null));
    }

    @Test
    public void publishSubjectDeliversToLiveSubscribersAndEndsLateOnes() {
        PublishSubject<String> subject = new PublishSubject<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        subject.subscribe(first::add);
        Disposable secondHandle = subject.subscribe(second::add);
        subject.onNext("a");
        // Disposing the second handle stops only its deliveries; b still reaches the first list.
        secondHandle.dispose();
        subject.onNext("b");
        assertEquals(List.of("a", "b"), first);
        assertEquals(List.of("a"), second);

        subject.onComplete();
        Recorder late = new Recorder();
        subject.subscribe(late);
        // A subscriber arriving after completion is told at once that the subject completed.
        assertTrue(late.completed);

        PublishSubject<String> failed = new PublishSubject<>();
        IllegalStateException error = new IllegalStateException("failed");
        failed.onError(error);
        Recorder lateAfterError = new Recorder();
        failed.subscribe(lateAfterError);
        // After onError, a late subscriber receives that same exception object and no completion.
        assertSame(error, lateAfterError.error);
        assertFalse(lateAfterError.completed);
    }

    @Test
    public void flatMapMergesInnerValuesAndDisposeReachesEverySource() {
        PublishSubject<Integer> source = new PublishSubject<>();
        List<PublishSubject<String>> inners = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Disposable handle = source.flatMap(number -> newInner(inners)).subscribe(values::add);
        source.onNext(1);
        source.onNext(2);
        // Inner values are forwarded as each inner emits them rather than in outer order, so 2a
        // arrives before 1a.
        inners.get(1).onNext("2a");
        inners.get(0).onNext("1a");
        inners.get(1).onNext("2b");
        assertEquals(List.of("2a", "1a", "2b"), values);

        handle.dispose();
        // Disposing the merged stream removes its subscriber from the outer subject and from the
        // inner subjects.
        assertEquals(0, source.subscribers.get().length);
        assertEquals(0, inners.get(0).subscribers.get().length);
    }

    private static PublishSubject<String> newInner(List<PublishSubject<String>> inners) {
        PublishSubject<String> inner = new PublishSubject<>();
        inners.add(inner);
        return inner;
    }

    @Test
    public void taskOnExecutorWorkerRunsOnItsNamedThreadThenShutsTheWorkerDown() throws Exception {
        // true gives the worker daemon threads, which do not keep the JVM running once the test
        // ends.
        NewThreadWorker worker = new NewThreadWorker(new tb.NamedThreadFactory("runtime-worker", true));
        Scheduler scheduler = new Scheduler() {
            @Override
            public Scheduler.Worker createWorker() {
                return worker;
            }
        };
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        // scheduleDirect takes a worker from createWorker, runs the task on it, then disposes it;
        // the executor's termination and the disposed flag below confirm the disposal.
        scheduler.scheduleDirect(() -> {
            ranOn.set(Thread.currentThread());
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(worker.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(worker.disposed);
        // The thread carries the factory's name exactly, with nothing appended.
        assertEquals("runtime-worker", ranOn.get().getName());
        assertTrue(ranOn.get().isDaemon());
        assertFalse(new tb.NamedThreadFactory("runtime-user", false).newThread(() -> { }).isDaemon());
    }

    @Test
    public void findKeyByValueFindsTheOptionOrNull() {
        CameraParamMaps maps = new CameraParamMaps();
        // Returns the key whose value in the given map is 6, and null when no key has the value.
        assertEquals(WhiteBalance.CLOUDY, maps.findKeyByValue(CameraParamMaps.whiteBalanceValues, 6));
        assertNull(maps.findKeyByValue(CameraParamMaps.whiteBalanceValues, 99));
    }
}
