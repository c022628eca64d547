// Stand-in for a component container library: the container runtime holding the registered components.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.Map;

public class ComponentRuntime implements ComponentContainer {
    private final Map<Class<?>, Object> components;

    public ComponentRuntime(Map<Class<?>, Object> components) {
        this.components = new HashMap<>(components);
    }

    /** Returns the component registered for the type, or null when there is none. */
    @Override
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
