/*
 * Maps camera option enums to integer codes in three static tables that are filled once when the
 * class loads. findKeyByValue turns a code back into the option that maps to it.
 */
package camera.params;

import e9.CameraOption;
import e9.Facing;
import e9.FlashMode;
import e9.WhiteBalance;

import java.util.HashMap;
import java.util.Map;

public class CameraParamMaps {

    public static CameraParamMaps instance;

    public static final Map<Facing, Integer> facingValues;
    public static final Map<WhiteBalance, Integer> whiteBalanceValues;
    public static final Map<FlashMode, Integer> flashValues;

    static {
        facingValues = new HashMap<>();
        facingValues.put(Facing.BACK, 1);
        facingValues.put(Facing.FRONT, 0);

        whiteBalanceValues = new HashMap<>();
        whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);

        flashValues = new HashMap<>();
        flashValues.put(FlashMode.OFF, 0);
        flashValues.put(FlashMode.ON, 18);
    }

    /**
     * Reverse lookup by a linear scan of the keys: it returns the first key whose mapped value
     * equals value, or null if none does; e.g. flashValues with 18 yields FlashMode.ON. If two
     * keys share a value, HashMap iteration order picks the winner, and value must be non-null
     * because equals is called on it.
     */
    public final <C extends CameraOption, T> C findKeyByValue(Map<C, T> map, T value) {
        for (C key : map.keySet()) {
            if(value.equals(map.get(key))) {
                return key;
            }
        }

        return null;
    }
}
