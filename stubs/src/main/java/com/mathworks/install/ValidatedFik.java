// Stand-in for the host installer framework: a validated installation key (the licence service gives none).
package com.mathworks.install;

public class ValidatedFik {
}
