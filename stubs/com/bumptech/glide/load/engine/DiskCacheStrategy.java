// Stand-in for Glide's disk-cache strategy (com.bumptech.glide.Glide); ALL is the strategy
// the PIP screen passes.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
