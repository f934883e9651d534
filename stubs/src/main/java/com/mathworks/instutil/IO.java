// Stand-in for the host installer framework: file operations handed to the install configuration.
package com.mathworks.instutil;

public interface IO {
}
