/*
 * Input mode values passed to TouchCallback's pointer-down and pointer-up callbacks.
 */
package swipe.view;

public enum InputMode {
    GESTURE,
    METHOD
}
