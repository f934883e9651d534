// Stand-in for the host wizard framework: the folder the program was started from.
package com.mathworks.wizard;

public class SourcePathProvider {
    public String getSourcePath() {
        return System.getProperty("user.dir");
    }
}
