// Stand-in for the host installer framework: the host id, read through the native libraries (not read here).
package com.mathworks.instutil.system;

public interface HostIdProvider {
}
