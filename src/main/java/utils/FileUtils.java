package utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class FileUtils {

    public static String readStream(InputStream inputStream) {
        return TextStreamsKt.readText(new InputStreamReader(inputStream, Charsets.UTF_8));
    }

    public static String readFile(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeFile(String text, File file) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static boolean writeText(String text, File file) {
        try {
            FilesKt.writeText(file, text, Charsets.UTF_8);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void copyFileToDir(String path, String dir) {
        File src = new File(path);
        FilesKt.copyTo(src, new File(dir, src.getName()), true, 8192);
    }

    public static boolean deleteFile(File file) {
        return file != null && FilesKt.deleteRecursively(file);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
