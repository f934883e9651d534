/*
 * Base for add-on launchers: it expands encoded argument blocks into plain arguments and holds a
 * shared static exit code, which starts as the failed code until a subclass overwrites it.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.instutil.CommandLineArgumentEncryptor;
import com.mathworks.wizard.AbstractLauncher;
import com.mathworks.wizard.ExitStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class AbstractAddonsLauncher extends AbstractLauncher {
    protected static int exitStatus = ExitStatus.FAILED.getExitCode();

    protected static String[] decodeCommandLineArguments(final String[] args) throws IOException, ClassNotFoundException {
        final List<String> decodedArgs = new ArrayList<>();
        final Queue<String> argsQueue = new LinkedList<>(Arrays.asList(args));

        while (!argsQueue.isEmpty()) {
            final String arg = argsQueue.poll();

            // A token starting with -cmdlineargs, in any case, consumes the next token too, and
            // both are replaced by the decoded collection. For example, "-CmdLineArgs X -a" yields
            // X's decoded entries followed by -a. Other tokens pass through in order.
            if (arg.toLowerCase().startsWith("-cmdlineargs")) {
                final String encodedArgs = argsQueue.poll();
                decodedArgs.addAll((Collection<String>) CommandLineArgumentEncryptor.decodeArgumentObject(encodedArgs));
            } else {
                decodedArgs.add(arg);
            }
        }
        return decodedArgs.toArray(new String[decodedArgs.size()]);
    }

    public static int getExitStatus() {
        return exitStatus;
    }
}
