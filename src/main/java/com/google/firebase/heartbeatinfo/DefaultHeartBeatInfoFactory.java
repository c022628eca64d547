/*
 * The shared INSTANCE casts the container to ComponentRuntime, asks it for the Context and wraps
 * that Context in a DefaultHeartBeatInfo, whose constructor reuses one static
 * HeartBeatInfoStorage.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;

/**
 * Builds a DefaultHeartBeatInfo from the Context that the container resolves.
 */
public final class DefaultHeartBeatInfoFactory implements ComponentFactory {
    public static final DefaultHeartBeatInfoFactory INSTANCE = new DefaultHeartBeatInfoFactory();

    @Override
    public final Object create(ComponentContainer container) {
        ComponentRuntime componentContainer = (ComponentRuntime) container;
        return new DefaultHeartBeatInfo(componentContainer.get(Context.class));
    }
}
