/*
 * Keeps two separate failure records. Text appended through addFail alone decides isAllSuccess.
 * The category, stage and detail set by setFailure start as "none", "none" and null. Calling
 * setFailure therefore leaves isAllSuccess true unless a message was also added. The result code
 * defaults to 0, and mimeType and parentAbsPath have setters but no getters in this class.
 */
package com.cyveria.invoice.model;

import android.net.Uri;

import java.io.File;

/** Outcome of a local export or import: the written file or uri, the result code and what failed. */
public class SaveResponse {
    private final StringBuilder fail = new StringBuilder();
    private int resultCode;
    private String failureCategory = "none";
    private String failureStage = "none";
    private String failureDetail;
    private File file;
    private Uri uri;
    private String fileName;
    private String mimeType;
    private String parentAbsPath;

    /**
     * Returns the shared builder so callers can append more; messages are joined with no
     * separator.
     */
    public StringBuilder addFail(String message) {
        return fail.append(message);
    }

    /**
     * Any added text, even one character, marks the whole operation as failed.
     */
    public boolean isAllSuccess() {
        return fail.length() == 0;
    }

    /**
     * Each call replaces all three values; a null cause sets the detail back to null.
     */
    public void setFailure(String category, String stage, Throwable cause) {
        failureCategory = category;
        failureStage = stage;
        failureDetail = cause == null ? null : cause.toString();
    }

    public String getFailureCategory() {
        return failureCategory;
    }

    public String getFailureStage() {
        return failureStage;
    }

    public String getFailureDetail() {
        return failureDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setParentAbsPath(String parentAbsPath) {
        this.parentAbsPath = parentAbsPath;
    }
}
