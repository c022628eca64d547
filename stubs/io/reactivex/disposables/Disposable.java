// Stand-in for a reactive library's disposable: cancels a subscription or a task.
package io.reactivex.disposables;

public interface Disposable {
    void dispose();
}
