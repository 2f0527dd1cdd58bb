/*
 * Gson TypeToken that keeps the ArrayList<EmailTemplate> element type for parsing JSON.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.EmailTemplate;

import java.util.ArrayList;

class EmailTemplateStoreClosure extends TypeToken<ArrayList<EmailTemplate>> {
    public EmailTemplateStoreClosure() {
    }
}
