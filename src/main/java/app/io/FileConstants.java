/*
 * Exposes the platform path separator and a UTF-8 charset, which also serves as the default
 * charset instead of the platform's own.
 */
package app.io;

import java.io.File;
import java.nio.charset.Charset;

public abstract class FileConstants {
    public static final String separator = File.separator;
    public static final Charset utf8Charset;
    public static final Charset defaultCharset;

    static {
        utf8Charset = Charset.forName("UTF-8");

        defaultCharset = utf8Charset;
    }
}
