package t8;

/**
 * Tells which heartbeat is due for an SDK name: its own, the global one, both or none.
 */
public interface c_2 {

    enum a {
        NONE, SDK, GLOBAL, COMBINED
    }

    a a(String sdkName);
}
