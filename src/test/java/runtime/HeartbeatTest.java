package runtime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import t8.c_2;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void heartbeatFromTheContainerIsCombinedFirstThenNone() {
        Map<Class<?>, Object> components = new HashMap<>();
        components.put(Context.class, RuntimeEnvironment.getApplication());
        c_2 heartbeat = (c_2) t8.a.a.a(new r8.v_2(components));
        assertEquals(c_2.a.COMBINED, heartbeat.a("sdk.one"));
        assertEquals(c_2.a.NONE, heartbeat.a("sdk.one"));
        assertEquals(c_2.a.SDK, heartbeat.a("sdk.two"));
    }
}
