/*
 * Saves an email template to the Room database. A new template gets an id after the current
 * maximum, and an existing row keeps its creation time and built-in flag. The template object
 * passed in is changed in place (id, timestamps, built-in flag, status) before it is wrapped in an
 * entity and inserted.
 */
package com.cyveria.invoice.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.EmailTemplate;

import app.invoice.dao.EmailTemplateEntity;
import app.invoice.dao.InvoiceDao;
import androidx.room.RoomSQLiteQuery;

public abstract class EmailTemplateUtil {
    public static final Gson gson = new Gson();


    /**
     * Returns false without writing anything when both title and content are null or blank.
     * Otherwise it writes and returns true.
     */
    public static boolean saveTemplate(EmailTemplate template) {
        boolean hasTitle = !TextUtils.isEmpty(template.title == null ? "" : template.title.trim());
        boolean hasContent = !TextUtils.isEmpty(template.content == null ? "" : template.content.trim());

        if (!hasTitle && !hasContent) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        long templateId = 0;
        // A null or non-numeric id leaves templateId at 0, so the template is treated as new.
        try {
            templateId = Long.parseLong(template.id);
        } catch (Exception ignored) {}

        if (templateId <= 0) {
            InvoiceDao dao = android.support.v4.media.d_2.w();
            long maxId = 0;
            // COALESCE makes an empty table return 10, so the first custom template gets id 11.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COALESCE(MAX(id), 10) FROM email_template", 0);
            dao.__db.assertNotSuspendingTransaction();
            Cursor cursor = dao.__db.query(statement, null);
            try {
                maxId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
                statement.release();
            }
            long nextId = maxId + 1;
            // Example: a max id of 10 gives 11 and a max of 42 gives 43. Math.max also covers a
            // cursor with no row, where maxId stays 0.
            template.id = String.valueOf(Math.max(11, nextId)); // 保证 id > 10
            template.createdAt = currentTime; // 新建时设置创建时间
            template.isBuiltIn = false;
        } else {
            // For a stored row, its creation time and built-in flag (builtIn 1 means true) replace
            // whatever the caller set.
            EmailTemplateEntity existingTemplate = InvoiceDatabase.getInstance().invoiceDao().getEmailTemplateById(templateId);
            if (existingTemplate != null) {
                template.createdAt = existingTemplate.createdAt;
                template.isBuiltIn = (existingTemplate.builtIn == 1);
            } else {
                // A positive id with no stored row keeps the caller's positive createdAt, or uses
                // the current time.
                if (template.createdAt <= 0) {
                    template.createdAt = currentTime;
                }
            }
        }

        // Every save refreshes updatedAt and resets status to 0, for new and existing templates
        // alike.
        template.updatedAt = currentTime;
        template.status = 0;

        InvoiceDatabase.getInstance().invoiceDao().insert(new EmailTemplateEntity(template));

        return true;
    }
    
}
