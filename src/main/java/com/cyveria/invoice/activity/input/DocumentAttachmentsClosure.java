/*
 * Lets Gson keep the full List<Attachment> type when reading JSON.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.List;

class DocumentAttachmentsClosure extends TypeToken<List<Attachment>> {
    public DocumentAttachmentsClosure() {}
}
