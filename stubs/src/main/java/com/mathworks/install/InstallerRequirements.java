// Stand-in for the host installer framework: what an installation requires (nothing is checked here).
package com.mathworks.install;

public class InstallerRequirements {
}
