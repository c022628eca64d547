/*
 * Builds a heartbeat info object from a component container that holds only the application
 * Context, then checks the codes it returns over three calls made in a fixed order.
 */
package runtime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfoFactory;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void heartbeatFromTheContainerIsCombinedFirstThenNone() {
        Map<Class<?>, Object> components = new HashMap<>();
        components.put(Context.class, RuntimeEnvironment.getApplication());
        HeartBeatInfo heartbeat = (HeartBeatInfo) DefaultHeartBeatInfoFactory.INSTANCE.create(new ComponentRuntime(components));
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, heartbeat.getHeartBeatCode("sdk.one"));
        // Uses the same tag as the line before, so the expected NONE depends on that earlier call;
        // these asserts hold only in this order, with sdk.two asked last.
        assertEquals(HeartBeatInfo.HeartBeat.NONE, heartbeat.getHeartBeatCode("sdk.one"));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartbeat.getHeartBeatCode("sdk.two"));
    }
}
