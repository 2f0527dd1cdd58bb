/*
 * Holds visibility switches for invoice fields and converts them to and from JSON. There are two
 * stores. The first is a string-keyed overrides map of Boolean values. The second is twelve show
 * fields, which loadFromJson and toJson2 read and write directly. loadFromJson fills both stores
 * from a "fields" object. The apply methods then seed country- and tax-dependent keys, mostly only
 * where no value exists yet. toJson2 writes everything back as a version 1 document of the same
 * shape.
 */
package com.cyveria.invoice.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Invoice;

import java.util.Iterator;
import java.util.Map;

public final class InvoiceFieldConfig {
    /**
     * Keys are JSON field names such as "delivery_date". getBoolean casts values to Boolean, so
     * only Boolean values may be stored.
     */
    public final java.util.HashMap overrides = new java.util.HashMap();
    /**
     * Every flag starts true. Only twelve of them (invoice number, invoice date, due date, PO
     * number, discount, tax, subtotal, total, payment method, terms notes, paid stamp and
     * signature) are loaded and saved by the JSON methods.
     */
    public boolean showInvoiceNumber = true;
    public boolean showInvoiceDate = true;
    public boolean showDueDate = true;
    public boolean showPoNumber = true;
    public boolean showBusinessLogo = true;
    public boolean showBillTo = true;
    public boolean showClientName = true;
    public boolean showItemDescription = true;
    public boolean showItemUnit = true;
    public boolean showTotalQuantity = true;
    public boolean showDiscount = true;
    public boolean showTax = true;
    public boolean showClientSiret = true;
    public boolean showSubtotal = true;
    public boolean showBusinessPhone = true;
    public boolean showBusinessEmail = true;
    public boolean showBusinessAddress = true;
    public boolean showDeliveryDate = true;
    public boolean showTotal = true;
    public boolean showPaymentMethod = true;
    public boolean showTermsNotes = true;
    public boolean showSignature = true;
    public boolean showPaidStamp = true;
    public boolean showHeadline = true;
    public boolean showBusinessInfo = true;
    public boolean showTaxInfo = true;
    public boolean showLicense = true;
    public boolean showItemQty = true;
    public boolean showItemPrice = true;
    public boolean showItemAmount = true;
    public boolean showSummaryDiscount = true;
    public boolean showSummaryTax = true;
    public boolean showSummaryShipping = true;

    public final boolean getBoolean(String key, boolean fallback) {
        // An absent key gives the fallback. For example, getBoolean("currency", false) on an empty
        // map returns false.
        Boolean override = (Boolean) overrides.get(key);
        return override != null ? override.booleanValue() : fallback;
    }

    public final void putDefault(String key, boolean value) {
        // Keeps any value that is already present, whether loaded or set earlier, so calling this
        // repeatedly never overwrites.
        if (!overrides.containsKey(key))
            ((java.util.HashMap) overrides).put(key, Boolean.valueOf(value));
    }

    public final void put(String key, boolean value) {
        ((java.util.HashMap) overrides).put(key, Boolean.valueOf(value));
    }

    public final void applyShippingDefault(Invoice invoice) {
        // Runs only when no value was loaded. The result is true only for the country code "DE" or
        // "GERMANY", ignoring case, so "de" gives true and "FR" gives false.
        if (!overrides.containsKey("client_shipping_address")) {
            // A null invoice or a null code compares unequal to both names, so the key becomes
            // false.
            String countryCode = invoice == null ? null : invoice.getCountryCode();
            boolean germany = "DE".equalsIgnoreCase(countryCode) ||
                    "GERMANY".equalsIgnoreCase(countryCode);
            put("client_shipping_address", germany);
        }
    }

    public final void applyDeliveryDefault(Invoice invoice) {
        // Same rule as the shipping default. A saved delivery_date value takes precedence, and
        // otherwise the value is true only for Germany.
        if (!overrides.containsKey("delivery_date")) {
            String countryCode = invoice == null ? null : invoice.getCountryCode();
            boolean germany = "DE".equalsIgnoreCase(countryCode) ||
                    "GERMANY".equalsIgnoreCase(countryCode);
            put("delivery_date", germany);
        }
    }

    /**
     * Call this before the apply methods so that saved values are already in the map when they
     * check for existing keys.
     */
    public final void loadFromJson(String json) {
        // A null or empty string leaves every value unchanged.
        if (json == null || json.isEmpty()) return;
        try {
            // A root that is not a JSON object throws inside the try, and the catch swallows the
            // error. Map entries already copied before a failure stay in place.
            JsonObject root = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
            JsonElement fieldsElement = root.get("fields");
            if (fieldsElement != null && fieldsElement.isJsonObject()) {
                Iterator iterator = fieldsElement.getAsJsonObject().entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) break;
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Only primitive values are copied. Nested objects, arrays and JSON null are
                    // skipped.
                    if (((JsonElement) entry.getValue()).isJsonPrimitive()) {
                        overrides.put((String) entry.getKey(), ((JsonElement) entry.getValue()).getAsBoolean());
                    }
                }
                // The twelve fields are refreshed from the same object so they agree with the map.
                // A key that is missing from the JSON keeps the field's current value.
                showInvoiceNumber = readBoolean(fieldsElement, "invoice_number", showInvoiceNumber);
                showInvoiceDate = readBoolean(fieldsElement, "invoice_date", showInvoiceDate);
                showDueDate = readBoolean(fieldsElement, "due_date", showDueDate);
                showPoNumber = readBoolean(fieldsElement, "po_number", showPoNumber);
                showDiscount = readBoolean(fieldsElement, "discount", showDiscount);
                showTax = readBoolean(fieldsElement, "tax", showTax);
                showSubtotal = readBoolean(fieldsElement, "subtotal", showSubtotal);
                showTotal = readBoolean(fieldsElement, "total", showTotal);
                showPaymentMethod = readBoolean(fieldsElement, "payment_method", showPaymentMethod);
                showTermsNotes = readBoolean(fieldsElement, "terms_notes", showTermsNotes);
                showPaidStamp = readBoolean(fieldsElement, "paid_stamp", showPaidStamp);
                showSignature = readBoolean(fieldsElement, "signature", showSignature);
            }
        } catch (Exception ignored) {
        }
    }

    // Returns the field's boolean value when it is a primitive, otherwise the fallback.
    public static boolean readBoolean(JsonElement element, String key, boolean fallback) {
        // The element must be a JSON object, which the only caller checks with isJsonObject before
        // calling.
        JsonElement value = element.getAsJsonObject().get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsBoolean() : fallback;
    }

    /**
     * A null invoice returns immediately and adds no keys.
     */
    public final void applyTaxDefaults(Invoice invoice) {
        if (invoice == null) {
            return;
        }
        // A tax-name key defaults to true when either the tax ID or the tax number is non-empty.
        // For example, ID "VAT" with an empty number makes business_tax_name true and
        // business_tax_number false.
        putDefault("business_tax_name", isNonEmpty(invoice.getBusinessTaxID()) || isNonEmpty(invoice.getBusinessTaxNum()));
        putDefault("business_tax_number", isNonEmpty(invoice.getBusinessTaxNum()));
        putDefault("client_tax_name", isNonEmpty(invoice.getClientTaxID()) || isNonEmpty(invoice.getClientTaxNum()));
        putDefault("client_tax_number", isNonEmpty(invoice.getClientTaxNum()));

        putDefault("business_gst_hst", isNonEmpty(invoice.getBusinessGstHstNo()));
        putDefault("business_pst_rst", isNonEmpty(invoice.getBusinessPstRstNo()));
        putDefault("business_qst", isNonEmpty(invoice.getBusinessQstNo()));
        putDefault("business_siret", isNonEmpty(invoice.getBusinessSiret()));
        putDefault("business_vat_reg", isNonEmpty(invoice.getBusinessVatRegNo()));
        putDefault("business_gstin", isNonEmpty(invoice.getBusinessGstin()));

        putDefault("client_siret", isNonEmpty(invoice.getClientSiret()));
        putDefault("client_vat_reg", isNonEmpty(invoice.getClientVatRegNo()));
        putDefault("client_gstin", isNonEmpty(invoice.getClientGstin()));
        // Both sides of the check read the country code, so a null code counts as not German.
        boolean useGerman = "DE".equalsIgnoreCase(invoice.getCountryCode())
                || "GERMANY".equalsIgnoreCase(invoice.getCountryCode());
        if (useGerman) {
            putDefault("business_ust_id", isNonEmpty(invoice.getBusinessUstIdNr()));
            putDefault("client_ust_id", isNonEmpty(invoice.getClientUstIdNr()));
        } else {
            // Outside Germany, put overwrites the keys, so a saved value of true for either USt-ID
            // key is replaced by false.
            put("business_ust_id", false);
            put("client_ust_id", false);
        }
    }

    public static boolean isNonEmpty(String value) {
        // A string containing only whitespace counts as non-empty.
        return value != null && !value.isEmpty();
    }

    /**
     * Produces {"version":1,"fields":{...}}. loadFromJson reads only "fields" from that result, so
     * the version number is not checked on the way back in.
     */
    public final String toJson2() {
        JsonObject root = new JsonObject();
        root.addProperty("version", Integer.valueOf(1));
        JsonObject fields = new JsonObject();

        // Header
        fields.addProperty("invoice_number", Boolean.valueOf(showInvoiceNumber));
        fields.addProperty("invoice_date", Boolean.valueOf(showInvoiceDate));
        fields.addProperty("due_date", Boolean.valueOf(showDueDate));
        fields.addProperty("po_number", Boolean.valueOf(showPoNumber));
        // Keys without a show field go through InvoiceUtils.addBooleanProperty, which receives
        // this config, the key, a boolean, the target object and the output name.
        InvoiceUtils.addBooleanProperty(this, "delivery_date", true, fields, "delivery_date");
        // Unlike most keys, currency is passed false here, as are client_shipping_address and
        // total_quantity further down.
        InvoiceUtils.addBooleanProperty(this, "currency", false, fields, "currency");

        // Business
        InvoiceUtils.addBooleanProperty(this, "bill_from", true, fields, "bill_from");
        InvoiceUtils.addBooleanProperty(this, "business_logo", true, fields, "business_logo");
        InvoiceUtils.addBooleanProperty(this, "business_name", true, fields, "business_name");
        InvoiceUtils.addBooleanProperty(this, "business_phone", true, fields, "business_phone");
        InvoiceUtils.addBooleanProperty(this, "business_email", true, fields, "business_email");
        InvoiceUtils.addBooleanProperty(this, "business_address", true, fields, "business_address");
        InvoiceUtils.addBooleanProperty(this, "business_website", true, fields, "business_website");
        InvoiceUtils.addBooleanProperty(this, "business_tax_name", true, fields, "business_tax_name");
        InvoiceUtils.addBooleanProperty(this, "business_tax_number", true, fields, "business_tax_number");
        InvoiceUtils.addBooleanProperty(this, "business_ust_id", true, fields, "business_ust_id");
        InvoiceUtils.addBooleanProperty(this, "business_gst_hst", true, fields, "business_gst_hst");
        InvoiceUtils.addBooleanProperty(this, "business_pst_rst", true, fields, "business_pst_rst");
        InvoiceUtils.addBooleanProperty(this, "business_qst", true, fields, "business_qst");
        InvoiceUtils.addBooleanProperty(this, "business_siret", true, fields, "business_siret");
        InvoiceUtils.addBooleanProperty(this, "business_vat_reg", true, fields, "business_vat_reg");
        InvoiceUtils.addBooleanProperty(this, "business_gstin", true, fields, "business_gstin");
        // business_license is read straight from the map, with true used when the map has no
        // entry.
        fields.addProperty("business_license", Boolean.valueOf(getBoolean("business_license", true)));

        // Client
        InvoiceUtils.addBooleanProperty(this, "bill_to", true, fields, "bill_to");
        InvoiceUtils.addBooleanProperty(this, "client_name", true, fields, "client_name");
        InvoiceUtils.addBooleanProperty(this, "client_phone", true, fields, "client_phone");
        InvoiceUtils.addBooleanProperty(this, "client_email", true, fields, "client_email");
        InvoiceUtils.addBooleanProperty(this, "client_address", true, fields, "client_address");
        InvoiceUtils.addBooleanProperty(this, "client_shipping_address", false, fields, "client_shipping_address");
        InvoiceUtils.addBooleanProperty(this, "client_tax_name", true, fields, "client_tax_name");
        InvoiceUtils.addBooleanProperty(this, "client_tax_number", true, fields, "client_tax_number");
        InvoiceUtils.addBooleanProperty(this, "client_ust_id", true, fields, "client_ust_id");
        InvoiceUtils.addBooleanProperty(this, "client_siret", true, fields, "client_siret");
        InvoiceUtils.addBooleanProperty(this, "client_vat_reg", true, fields, "client_vat_reg");
        InvoiceUtils.addBooleanProperty(this, "client_gstin", true, fields, "client_gstin");
        InvoiceUtils.addBooleanProperty(this, "client_license", true, fields, "client_license");

        // Items
        InvoiceUtils.addBooleanProperty(this, "item_description", true, fields, "item_description");
        InvoiceUtils.addBooleanProperty(this, "item_unit", true, fields, "item_unit");

        // Footer
        fields.addProperty("discount", Boolean.valueOf(showDiscount));
        fields.addProperty("tax", Boolean.valueOf(showTax));
        InvoiceUtils.addBooleanProperty(this, "total_quantity", false, fields, "total_quantity");
        fields.addProperty("subtotal", Boolean.valueOf(showSubtotal));
        fields.addProperty("total", Boolean.valueOf(showTotal));
        InvoiceUtils.addBooleanProperty(this, "paid", true, fields, "paid");
        fields.addProperty("payment_method", Boolean.valueOf(showPaymentMethod));
        fields.addProperty("terms_notes", Boolean.valueOf(showTermsNotes));
        fields.addProperty("paid_stamp", Boolean.valueOf(showPaidStamp));
        fields.addProperty("signature", Boolean.valueOf(showSignature));

        // The fields object is attached only after all entries are added, then the whole tree is
        // serialized with a default Gson instance.
        root.add("fields", fields);
        return new Gson().toJson(root);
    }
}
