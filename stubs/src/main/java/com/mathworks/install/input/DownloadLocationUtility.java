// Stand-in for the host installer framework: folders under the download location.
package com.mathworks.install.input;

import java.io.File;

public final class DownloadLocationUtility {
    private DownloadLocationUtility() {
    }

    public static File getPathForReadingArchives(File downloadFolder) {
        return new File(downloadFolder, "archives");
    }
}
