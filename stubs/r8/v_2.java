// Stand-in for a component container library: the container runtime holding the registered components.
package r8;

import java.util.HashMap;
import java.util.Map;

public class v_2 implements e_2 {
    private final Map<Class<?>, Object> components;

    public v_2(Map<Class<?>, Object> components) {
        this.components = new HashMap<>(components);
    }

    /** Returns the component registered for the type, or null when there is none. */
    @Override
    public <T> T a(Class<T> type) {
        return type.cast(components.get(type));
    }
}
