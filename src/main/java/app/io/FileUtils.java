/*
 * Static wrapper that sets a file's last-modified time through java.nio Files and passes any
 * IOException on to the caller.
 */
package app.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

public abstract class FileUtils {
    public static void setModifiedTime(Path path, FileTime fileTime) throws IOException {
        Files.setLastModifiedTime(path, fileTime);
    }
}
