// Stand-in for ButterKnife's Unbinder: the type of a generated view binding.
package butterknife;

public interface Unbinder {
}
