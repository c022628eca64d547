// Stand-in for a reactive library's action callback.
package io.reactivex.functions;

public interface Action {
    void run();
}
