/*
 * Gson TypeToken for a List whose elements are Attachment or any Attachment subtype.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Attachment;

import java.util.List;

public final class ShareUtilsSendEmailListClosure extends TypeToken<List<? extends Attachment>> {
}
