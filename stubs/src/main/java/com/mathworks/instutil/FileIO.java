// Stand-in for the host installer framework: file operations.
package com.mathworks.instutil;

import java.io.File;

public class FileIO implements IO {
    public FileIO(FilePermissionsUtil filePermissionsUtil) {
    }

    public boolean createParentIfNecessary(File file) {
        final File parent = file.getAbsoluteFile().getParentFile();
        return parent.isDirectory() || parent.mkdirs();
    }
}
