// Stand-in for the host installer framework: the platform the installer runs on.
package com.mathworks.instutil;

import java.io.File;

public class Platform {
    public boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public String getArchString() {
        return System.getProperty("os.arch");
    }

    public File getNativeLibraryPath(String sourcePath) {
        return new File(new File(sourcePath, "bin"), getArchString());
    }
}
