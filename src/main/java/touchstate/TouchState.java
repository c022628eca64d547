package touchstate;

/**
 * The touch state of the shape-blur view. The view creates one and keeps nothing of it, so it
 * holds no state.
 */
public class TouchState {
}
