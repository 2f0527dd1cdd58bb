/*
 * Maps each input-screen action to the analytics event name used for each document type. Callers
 * pick an Action and call event with the current DocumentType. The enum keeps the three names side
 * by side, so adding a document type means adding a constructor argument to every constant. The
 * outer class cannot be instantiated and serves only as a namespace for the enum.
 */
package com.cyveria.invoice.activity.input;

public final class DocumentInputAnalytics {

    private DocumentInputAnalytics() {
    }

    /**
     * The three constructor arguments are, in order, the invoice, estimate and quote event names.
     */
    public enum Action {
        SHOW("invoice_create_show", "estimate_create_show", "quote_create_show"),
        /**
         * A null first argument marks an action with no invoice event: event then returns null for
         * INVOICE and for any other type that is not ESTIMATE or QUOTE, and the caller receives
         * that null as it is.
         */
        SHOW_NEW(null, "est_create_show_new", "quote_create_show_new"),
        SHOW_EDIT(null, "est_create_show_edit", "quote_create_show_edit"),
        BACK_CLICK("invoice_create_back_click", "estimate_create_back_click", "quote_create_back_click"),
        VIP_CLICK("invoice_create_vip_click", "estimate_create_vip_click", "quote_create_vip_click"),
        REAL_SAVE("invoice_create_real_save", "estimate_create_real_save", "quote_create_real_save"),
        INFO_CLICK("invoice_create_info_click", "estimate_create_info_click", "quote_create_info_click"),
        FROM_CLICK("invoice_create_from_click", "estimate_create_from_click", "quote_create_from_click"),
        BILLTO_CLICK("invoice_create_billto_click", "estimate_create_billto_click", "quote_create_billto_click"),
        ITEM_CLICK("invoice_create_item_click", "estimate_create_item_click", "quote_create_item_click"),
        DISCOUNT_CLICK("invoice_create_discount_click", "estimate_create_discount_click", "quote_create_discount_click"),
        TAX_CLICK("invoice_create_tax_click", "estimate_create_tax_click", "quote_create_tax_click"),
        SHIPPING_CLICK("invoice_create_shipping_click", "estimate_create_shipping_click", "quote_create_shipping_click"),
        CURRENCY_CLICK("invoice_create_currency_click", "estimate_create_currency_click", "quote_create_currency_click"),
        SIGNATURE_CLICK("invoice_create_signature_click", "estimate_create_signature_click", "quote_create_signature_click"),
        TERMS_CLICK("invoice_create_terms_click", "estimate_create_terms_click", "quote_create_terms_click"),
        PAYMENT_CLICK("invoice_create_payment_click", "estimate_create_payment_click", "quote_create_payment_click"),
        ATTACHMENT_CLICK("invoice_create_attachment_click", "estimate_create_attachment_click", "quote_create_attachment_click"),
        FEEDBACK_CLICK("invoice_create_feedback_click", "estimate_create_feedback_click", "quote_create_feedback_click"),
        PREVIEW("invoice_create_preview", "estimate_create_preview", "quote_create_preview"),
        SAVE("invoice_create_save", "estimate_create_save", "quote_create_save"),
        LANGUAGE_CLICK("invoice_create_language_click", "estimate_create_language_click", "quote_create_language_click"),
        TEMPLATE_CLICK("invoice_create_template_click", "estimate_create_template_click", "quote_create_template_click"),
        /**
         * Names are sent exactly as written; on these rows the estimate names use the short est_
         * prefix and some quote names use quote_input_, unlike rows such as SAVE.
         */
        INPUT_PREVIEW(null, "est_create_preview", "quote_input_preview"),
        SAVE_NEW(null, "est_create_save_new", "quote_create_save_new"),
        SAVE_EDIT(null, "est_create_save_edit", "quote_create_save_edit"),
        INPUT_SAVE(null, "est_create_save", "quote_input_save"),
        BACK_KEY("invoice_create_back_key", "estimate_create_back_key", "quote_create_back_key"),
        CONFIRM_SHOW("invoice_create_confirm_show", "estimate_create_confirm_show", "quote_create_confirm_show"),
        CONFIRM_LEAVE("invoice_create_confirm_leave", "estimate_create_confirm_leave", "quote_create_confirm_leave");
    
        private final String invoice;
        private final String estimate;
        private final String quote;
    
        private Action(String s, String s2, String s3) {
            this.invoice = s;
            this.estimate = s2;
            this.quote = s3;
        }
    
        /**
         * Checks QUOTE, then ESTIMATE, and falls back to the invoice name for any other value,
         * including null, since comparing with == never throws. Example: SAVE.event(ESTIMATE)
         * gives estimate_create_save, and SHOW_NEW.event(INVOICE) gives null.
         */
        public String event(final DocumentType documentType) {
            if (documentType == DocumentType.QUOTE) {
                return this.quote;
            }
            if (documentType == DocumentType.ESTIMATE) {
                return this.estimate;
            }
            return this.invoice;
        }
    }
}
