// Stand-in for a component container library: the container that components are looked up in.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
