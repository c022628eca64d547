/*
 * Version triple with each part in 0..255, packed into one int code that drives ordering, equality
 * and hashing; CURRENT is 1.4.21.
 */
package ib;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version(1, 4, 21);

    public final int major;
    public final int minor;
    public final int patch;

    public final int code;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Fields are assigned before this check, but an out-of-range part throws before code is
        // set; for example, 256 for any part is rejected.
        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message);
        }
        // Each part takes eight bits: 1.4.21 gives 65536 + 1024 + 21 = 66581, so comparing codes
        // orders by major, then minor, then patch.
        this.code = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object other) {
        Version otherVersion = (Version) other;
        Intrinsics.checkNotNullParameter(otherVersion, "other");
        return this.code - otherVersion.code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Version otherVersion = other instanceof Version ? (Version) other : null;
        if (otherVersion != null) {
            return this.code == otherVersion.code;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
