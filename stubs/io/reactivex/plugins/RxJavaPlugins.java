// Stand-in for a reactive library's error plumbing: fatal-error check and the global sink for undeliverable errors.
package io.reactivex.plugins;

public final class RxJavaPlugins {

    private RxJavaPlugins() {
    }

    /** Rethrows errors the VM cannot recover from; returns for every other throwable. */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /** Takes an error that no observer can receive: prints it and hands it to the thread's uncaught-exception handler. */
    public static void onError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
