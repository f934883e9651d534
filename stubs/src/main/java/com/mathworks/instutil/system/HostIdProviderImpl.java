// Stand-in for the host installer framework: the host id provider over the native library folder (reads nothing here).
package com.mathworks.instutil.system;

import java.io.File;

public class HostIdProviderImpl implements HostIdProvider {
    public HostIdProviderImpl(File nativeLibraryPath) {
    }
}
