// Stand-in for the host wizard framework: the file system model of a folder (held, not read, here).
package com.mathworks.wizard.model;

public interface FileSystem {
}
