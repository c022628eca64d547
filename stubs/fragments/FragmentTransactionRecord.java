// Stand-in for the androidx fragment transaction: records the fragments to place into containers
// of the manager's host; on commit each one replaces the fragments shown in its container.
package fragments;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import z0.c0_2;
import z0.m_2;

public class FragmentTransactionRecord {
    private final c0_2 manager;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<m_2> fragments = new ArrayList<>();

    public FragmentTransactionRecord(c0_2 manager) {
        this.manager = manager;
    }

    /** On commit, the fragment replaces those shown in the container with this id. */
    public FragmentTransactionRecord place(int containerId, m_2 fragment) {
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
