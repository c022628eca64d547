// Stand-in for androidx.fragment's FragmentTransaction: records the fragments to place into containers
// of the manager's host; on commit each one replaces the fragments shown in its container.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** On commit, the fragment replaces those shown in the container with this id. */
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        containerIds.add(containerId);
        fragments.add(fragment);
        return this;
    }

    public void commit() {
        for (int i = 0; i < fragments.size(); i++) {
            ViewGroup container = manager.findContainer(containerIds.get(i));
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerIds.get(i)) + " for fragment " + fragments.get(i));
            }
            manager.replace(fragments.get(i), container);
        }
    }
}
