// Stand-in for the ad SDK's ad listener: the app's flows subclass it and override the callbacks they need.
package y5;

public abstract class c_2 {

    public c_2() {
    }

    /** The ad has loaded. */
    public void H() {
    }

    /** The shown ad was closed. */
    public void n() {
    }

    /** The load failed with the given error code. */
    public void t(int errorCode) {
    }
}
