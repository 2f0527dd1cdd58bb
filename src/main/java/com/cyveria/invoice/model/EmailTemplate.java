/*
 * Plain record for an email template: id, title, content, built-in flag, created and updated
 * times, and an integer status.
 */
package com.cyveria.invoice.model;

public class EmailTemplate {
    public String id;
    public String title;
    public String content;
    public boolean isBuiltIn;
    public long createdAt;
    public long updatedAt;
    public int status;

    public EmailTemplate() {

    }

    /**
     * Shorthand for a template that is not built in: updatedAt starts equal to createdAt and
     * status is 0.
     */
    public EmailTemplate(String id, String title, String content, long createdAt) {
        this(id, title, content, createdAt, createdAt, false, 0);
    }

    public EmailTemplate(String id, String title, String content, long createdAt, long updatedAt, boolean isBuiltIn, int status) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isBuiltIn = isBuiltIn;
        this.status = status;
    }
}
