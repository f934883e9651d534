// Stand-in for the host installer framework: lets commands steer the install (they do not here).
package com.mathworks.install;

public class InstallFlowControlHandler {
}
