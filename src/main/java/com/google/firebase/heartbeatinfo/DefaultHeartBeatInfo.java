/*
 * Works out which heartbeat kinds are due for a package name by asking the shared
 * HeartBeatInfoStorage twice, once for the name and once for the fixed key "fire-global", and
 * folds both answers into one HeartBeat code.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public class DefaultHeartBeatInfo implements HeartBeatInfo {

    public HeartBeatInfoStorage storage;

    public DefaultHeartBeatInfo(Context context) {
        HeartBeatInfoStorage storage;
        // one shared storage instance for all callers
        synchronized (HeartBeatInfoStorage.class) {
            if (HeartBeatInfoStorage.instance == null) {
                HeartBeatInfoStorage.instance = new HeartBeatInfoStorage(context);
            }
            storage = HeartBeatInfoStorage.instance;
        }
        this.storage = storage;
    }

    @Override
    public HeartBeatInfo.HeartBeat getHeartBeatCode(String packageName) {
        long timestamp = System.currentTimeMillis();
        // A check that answers true also stores the timestamp, so a second call for the same key
        // within a day answers false.
        boolean sdkAllowed = storage.shouldSendSdkHeartBeat(packageName, timestamp);
        boolean globalAllowed;
        synchronized (storage) {
            globalAllowed = storage.shouldSendSdkHeartBeat("fire-global", timestamp);
        }

        // Example: name due and global already sent today gives SDK; both due gives COMBINED.
        if (sdkAllowed && globalAllowed) {
            return HeartBeatInfo.HeartBeat.COMBINED;
        } else if (globalAllowed) {
            return HeartBeatInfo.HeartBeat.GLOBAL;
        } else if (sdkAllowed) {
            return HeartBeatInfo.HeartBeat.SDK;
        } else {
            return HeartBeatInfo.HeartBeat.NONE;
        }
    }

}
