// Stand-in for the host installer framework: an install option (none is acted on here).
package com.mathworks.install;

public class InstallOption {
}
