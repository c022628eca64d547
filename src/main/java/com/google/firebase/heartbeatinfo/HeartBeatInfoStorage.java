package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last heartbeat per key in the device's SharedPreferences. A key is due
 * when it has no heartbeat yet or its last one is a day or more old.
 */
public class HeartBeatInfoStorage {
    private static final String PREFERENCES_NAME = "heartbeat_storage";
    private static final long HEARTBEAT_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    public static HeartBeatInfoStorage instance;

    private final SharedPreferences preferences;

    public HeartBeatInfoStorage(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Answers whether the key is due at nowMillis and, when it is, records nowMillis as its last
     * heartbeat.
     */
    public synchronized boolean shouldSendSdkHeartBeat(String key, long nowMillis) {
        if (preferences.contains(key)
                && nowMillis - preferences.getLong(key, 0L) < HEARTBEAT_INTERVAL_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, nowMillis).commit();
        return true;
    }
}
