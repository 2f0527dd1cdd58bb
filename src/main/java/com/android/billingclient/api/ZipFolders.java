/*
 * Static zip helpers over zip4j: unzip extracts a whole archive into a directory, and zipFolder
 * writes a directory's contents to a fresh archive; I/O failures are rethrown as
 * UncheckedIOException.
 */
package com.android.billingclient.api;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public final class ZipFolders {

    public static void unzip(File zip, File dir) {
        try {
            new ZipFile(zip).extractAll(dir.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean zipFolder(File dir, File zip) {
        zip.delete();
        ZipParameters parameters = new ZipParameters();
        // Entries are stored relative to dir, without dir's own name as a top folder.
        parameters.setIncludeRootFolder(false);
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.addFolder(dir, parameters);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.exists();
    }
}
