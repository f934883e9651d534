/*
 * Tests how the launcher expands each -CmdLineArgs value back into plain arguments. Each such
 * value is a Base64 string of a serialized ArrayList of strings.
 */
package com.mathworks.trialsinstaller;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;

public class AbstractAddonsLauncherTest {
    /**
     * Builds a value in the form the decoder reads: one ArrayList written by an
     * ObjectOutputStream, then Base64-encoded.
     */
    private static String encode(String... arguments) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(Arrays.asList(arguments)));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @Test
    public void eachEncodedFlagIsReplacedInPlaceByItsArguments() throws Exception {
        final String[] decoded = AbstractAddonsLauncher.decodeCommandLineArguments(new String[]{
            "-rootdir", "/r", "-CmdLineArgs", encode("-basecode.WS", "-token", "t"), "-bat", "-cmdlineargs", encode("-x")});

        // Both spellings of the flag work, so it is matched regardless of case. Each flag and its
        // value are replaced by the decoded list at the same spot, so the surrounding order is
        // kept.
        assertArrayEquals(new String[]{"-rootdir", "/r", "-basecode.WS", "-token", "t", "-bat", "-x"}, decoded);
    }

    @Test(expected = IOException.class)
    public void aValueThatIsNotAnEncodingFails() throws Exception {
        // A value that is not such an encoding must end in an IOException rather than being passed
        // through as an argument.
        AbstractAddonsLauncher.decodeCommandLineArguments(new String[]{"-cmdlineargs", "-basecode.WS"});
    }
}
