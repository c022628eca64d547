// Stand-in for the default native-code loader of the image pipeline, SystemDelegate.
package com.facebook.soloader.nativeloader;

public class SystemDelegate {
    public SystemDelegate() {
    }
}
