package app.subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class PublishSubject<T> extends BaseSubject<T> {
    //subscribers 是 PublishSubject 維護的 Subscriber 清單
    public final AtomicReference<Subscription<T>[]> subscribers = new AtomicReference<Subscription<T>[]>(EMPTY);
    /**
     * 是否結束的意思。
     * 一開始 subscribers 指向 EMPTY，
     * 在 onError 或 onComplete 被呼叫後，
     * subscribers 會指向長度為 0 的另一陣列。
     */
    public static final Subscription[] TERMINATED = new Subscription[0];
    public static final Subscription[] EMPTY = new Subscription[0];
    /**
     * 用來記錄 onError 所收到的值。
     * 如果是 onComplete，error 則不會被設定值。
     */
    public Throwable error;

    // onError：以錯誤結束所有訂閱者
    @Override
    public void onError(Throwable t) {
        Objects.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // A second terminal signal is not delivered to subscribers. Its throwable goes to
        // RxJavaPlugins.onError
        // instead.
        if (subscribers.get() == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        // error is written before the swap to TERMINATED. A subscriber that sees TERMINATED in subscribeActual
        // therefore reads the error and gets onError rather than onComplete.
        error = t;
        // getAndSet gives the old array to exactly one caller. Every add after this sees
        // TERMINATED.
        for (Subscription<T> subscription : subscribers.getAndSet(TERMINATED)) {
            if (subscription.get())
                RxJavaPlugins.onError(t);
            else
                subscription.downstream.onError(t);
        }
    }

    // onNext
    @Override
    public void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // This loop runs over a snapshot. A subscriber added during it misses this value, and one
        // disposed mid-loop is skipped by the flag check.
        for (Subscription<T> subscription : subscribers.get()) {
            if (!subscription.get()) {
                //下放對方 Observer 的 onNext 給收到
                subscription.downstream.onNext(t);
            }
        }
    }

    // subscribeActual：加入清單，或在已結束時直接回報結果
    @Override
    public void subscribeActual(Observer<? super T> downstream) {
        Subscription<T> subscription = new Subscription<T>(downstream, this);
        // downstream.onSubscribe runs before the add and may dispose at once. The check after the loop
        // removes such a subscription again.
        downstream.onSubscribe(subscription);
        boolean add = false;

        while (true) {
            Subscription<T>[] currentSubscribers = subscribers.get();
            if (currentSubscribers == TERMINATED) {
                break;
            }
            int len = currentSubscribers.length;
            // Arrays are never changed after they are published. For example, with 2 subscribers a
            // new array of 3 is built and the new one goes at index 2.
            Subscription<T>[] newSubscribers = new Subscription[len + 1];
            System.arraycopy(currentSubscribers, 0, newSubscribers, 0, len);
            newSubscribers[len] = subscription;
            // A failed compareAndSet means a concurrent add, remove or termination happened. The
            // loop retries on the fresh array.
            if (subscribers.compareAndSet(currentSubscribers, newSubscribers)) {
                add = true;
                break;
            }
        }
        if (add) {
            // 判斷如果中途前面的步驟有被取消的話，就把自己從 subscribers array 拿掉
            // 避免有被取消了，還跑到後來的 onError、onComplete
            if (subscription.get()) {
                remove(subscription);
            }
        } else {
            // This branch is reached only after termination. A null error means the subject
            // completed.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // onComplete leaves error null, so subscribers that arrive later get onComplete.
        for (Subscription<T> subscription : subscribers.getAndSet(TERMINATED)) {
            if (!subscription.get()) {
                //實際下發給收到的 subscriber
                subscription.downstream.onComplete();
            }
        }
    }

    // onSubscribe
    @Override
    public void onSubscribe(Disposable d) {
        //已經結束時，直接取消傳入的訂閱
        if (subscribers.get() == TERMINATED)
            d.dispose();
    }

    public void remove(Subscription<T> subscription) {
        Subscription<T>[] oldSubscribers;
        Subscription<T>[] newSubscribers;
        do {
            oldSubscribers = subscribers.get();
            if (oldSubscribers == TERMINATED || oldSubscribers == EMPTY) {
                return;
            }
            int len = oldSubscribers.length;
            //檢索是否有這個 subscription
            int index = -1;
            for (int i = 0; i < len; i++) {
                if (oldSubscribers[i] == subscription) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            // Removing the last subscriber restores the shared EMPTY rather than a new zero-length
            // array.
            if (len == 1) {
                newSubscribers = EMPTY;
            } else {
                newSubscribers = new Subscription[len - 1];
                //直接再建立一個 array
                System.arraycopy(oldSubscribers, 0, newSubscribers, 0, index);
                //在 array 的後面接上 index+1, 避開 index
                System.arraycopy(oldSubscribers, index + 1, newSubscribers, index, len - index - 1);
            }
        } while (!subscribers.compareAndSet(oldSubscribers, newSubscribers));
    }

    /**
     * The boolean value is the disposed flag. Once it is true, no events reach downstream.
     */
    public static final class Subscription<T> extends AtomicBoolean implements Disposable {

        public final Observer<? super T> downstream;
        public final PublishSubject<T> parent;

        public Subscription(Observer<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        // dispose
        @Override
        public void dispose() {
            //當發現目前為非 disposed 狀態是，把狀態改成 disposed 並且 從 subject 的清單裡面移除自己
            if (compareAndSet(false, true)) {
                // compareAndSet makes dispose idempotent, so remove runs at most once per
                // subscription.
                parent.remove(this);
            }
        }
    }
}
