// Stand-in for the host installer framework: a failure in the native libraries.
package com.mathworks.instutil;

public class JNIException extends Exception {
}
