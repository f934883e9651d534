// Stand-in for the host installer framework: file permissions (default permissions here).
package com.mathworks.instutil;

public class FilePermissionsUtil {
}
