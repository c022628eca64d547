/*
 * Two constant int arrays, one holding a single value and one holding two.
 */
package camera.orientation;

public final class StyleableAttrs {

    public static final int[] attrsSingle = new int[] {
            2130969700
    };
    public static final int[] attrsPair = new int[] {
            2130969698,
            2130969699
    };
}
