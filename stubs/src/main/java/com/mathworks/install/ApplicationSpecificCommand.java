// Stand-in for the host installer framework: the commands an application adds after the install.
package com.mathworks.install;

import com.mathworks.install.command.Command;

public interface ApplicationSpecificCommand {
    Command[] getApplicationSpecificCommands();
}
