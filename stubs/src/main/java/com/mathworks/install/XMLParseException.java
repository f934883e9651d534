// Stand-in for the host installer framework: an installer file that could not be parsed.
package com.mathworks.install;

public class XMLParseException extends Exception {
}
