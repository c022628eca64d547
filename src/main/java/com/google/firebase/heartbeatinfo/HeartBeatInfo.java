package com.google.firebase.heartbeatinfo;

/**
 * Tells which heartbeat is due for an SDK name: its own, the global one, both or none.
 */
public interface HeartBeatInfo {

    enum HeartBeat {
        NONE, SDK, GLOBAL, COMBINED
    }

    HeartBeat getHeartBeatCode(String sdkName);
}
