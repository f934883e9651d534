// Stand-in for the host installer framework: decodes command-line arguments passed as Base64 of a serialized object.
package com.mathworks.instutil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Base64;

public final class CommandLineArgumentEncryptor {
    private CommandLineArgumentEncryptor() {
    }

    public static Object decodeArgumentObject(String text) throws IOException, ClassNotFoundException {
        final byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("Not a Base64 argument: " + text, e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
