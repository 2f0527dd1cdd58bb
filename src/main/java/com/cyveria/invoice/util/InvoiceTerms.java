/*
 * Holds fixed per-country invoice clause tables, filled once in the static initializer.
 * termsByCountry maps a two-letter country code to rows of {label, clause text}, five rows for
 * each of the nine countries. languageByCountry gives the language code of that country's clause
 * text under the same key. Both are LinkedHashMaps, so iteration follows insertion order: US, GB,
 * CA, ID, IN, MY, ZA, DE, FR. Every label is English and ends in a parenthesised tag such as (P),
 * (L1/L2) or (L3); only the clause text changes language.
 */
package com.cyveria.invoice.util;

import java.util.LinkedHashMap;

/**
 * Per-country legal / compliance clauses.
 */
public abstract class InvoiceTerms {

    /** country code -> ordered list of legal clauses. */
    public static final LinkedHashMap<String, String[][]> termsByCountry = new LinkedHashMap<>();

    /** country code -> legal clauses text language. */
    public static final LinkedHashMap<String, String> languageByCountry = new LinkedHashMap<>();

    static {
        // Each country's language is put just before its terms, so both maps gain the same key at
        // each step and list their keys in the same order.
        languageByCountry.put("US", "en");
        // In every row, index 0 is the label and index 1 the clause text shown in the invoice's
        // language.
        termsByCountry.put("US", new String[][]{
                {"Payment terms (P)", "Payment due within 30 days from invoice date."},
                {"Payment reference (P)", "Please include the invoice number with your payment."},
                {"Late payment (P)", "Late fees may apply to overdue balances where permitted by "
                        + "applicable law and agreed terms."},
                {"Sales terms (P)", "Returns, refunds, warranties, and disputes are subject to the "
                        + "applicable sales agreement or service terms."},
                {"Tax-exempt sale (L2)", "For resale / tax-exempt transactions, a valid resale or "
                        + "exemption certificate must be provided."},
        });
        // GB shares the "en" code with US; it swaps the US sales and tax-exempt rows for two VAT
        // rows tagged (L2).
        languageByCountry.put("GB", "en");
        termsByCountry.put("GB", new String[][]{
                {"Payment terms (P)", "Payment due within 30 days from invoice date."},
                {"Payment reference (P)", "Please quote the invoice number when making payment."},
                {"Late commercial payment (P)", "Statutory interest and debt recovery costs may "
                        + "apply to late commercial payments."},
                {"Reverse charge (L2)", "Reverse charge: customer to account for VAT to HMRC, "
                        + "where applicable."},
                {"Special VAT treatment (L2)", "Margin scheme / self-billing / exempt or zero-rated "
                        + "VAT treatment applies where stated on this invoice."},
        });
        // CA holds both a GST/HST-included row and a not-registered row as separate entries in the
        // same table.
        languageByCountry.put("CA", "en");
        termsByCountry.put("CA", new String[][]{
                {"Payment terms (P)", "Terms: Net 30 unless otherwise agreed."},
                {"Payment reference (P)", "Please use the invoice number as your payment reference."},
                {"GST/HST (L1/L2)", "Total includes applicable GST/HST where shown on this invoice."},
                {"GST/HST registration (P)", "Not registered for GST/HST; no GST/HST charged, where applicable."},
                {"Foreign currency (P)", "Amounts shown in foreign currency are payable at the "
                        + "exchange rate or amount stated on this invoice."},
        });
        // Indonesian is keyed as "in", the value java.util.Locale.getLanguage() has long given for
        // Indonesian in place of "id".
        languageByCountry.put("ID", "in");
        // ID is the only table that opens with a thank-you row instead of a payment or tax clause,
        // and it has no tax rows at all.
        termsByCountry.put("ID", new String[][]{
                {"Thank you (P)", "Terima kasih atas bisnis Anda."},
                {"Payment reference (P)", "Mohon cantumkan nomor invoice saat melakukan pembayaran."},
                {"Delivery (P)", "Barang dikirim setelah pembayaran diterima."},
                {"Shipping (P)", "Harga belum termasuk biaya pengiriman, kecuali dinyatakan lain."},
                {"Returns (P)", "Barang yang sudah dibeli tidak dapat dikembalikan, kecuali terdapat "
                        + "cacat produksi."},
        });
        // India uses English text; its first row is the reverse-charge clause, which carries the
        // literal choice "Yes / No" in its text.
        languageByCountry.put("IN", "en");
        // The two export rows differ only in paying integrated tax versus supplying under bond or
        // letter of undertaking without it.
        termsByCountry.put("IN", new String[][]{
                {"GST reverse charge (L1/L2)", "Tax payable on reverse charge basis: Yes / No."},
                {"Payment terms (P)", "Payment due within 30 days unless otherwise agreed."},
                {"Payment reference (P)", "Please quote invoice number when making payment."},
                {"Export / SEZ with IGST (L2)", "Supply meant for export / supply to SEZ unit or "
                        + "SEZ developer for authorised operations on payment of integrated tax, "
                        + "where applicable."},
                {"Export / SEZ under Bond or LUT (L2)", "Supply meant for export / supply to SEZ "
                        + "unit or SEZ developer for authorised operations under bond or letter of "
                        + "undertaking without payment of integrated tax, where applicable."},
        });
        // MY uses English text and starts, like US, with payment terms and payment reference.
        languageByCountry.put("MY", "en");
        termsByCountry.put("MY", new String[][]{
                {"Payment terms (P)", "Payment due within 30 days unless otherwise agreed."},
                {"Payment reference (P)", "Please quote invoice number when making payment."},
                {"SST (P)", "SST, if applicable, is charged according to Malaysian service tax rules."},
                {"SST exemption (L2/L3)", "SST exemption applies where stated on this invoice."},
                {"Sales terms (P)", "Goods or services are subject to the agreed quotation, order, "
                        + "or service terms."},
        });
        // ZA uses English text; its VAT row covers prices where VAT is not shown separately.
        languageByCountry.put("ZA", "en");
        termsByCountry.put("ZA", new String[][]{
                {"Payment terms (P)", "Payment due within 30 days unless otherwise agreed."},
                {"Payment reference (P)", "Please use the invoice number as payment reference."},
                {"VAT included (L1)", "VAT is included at the applicable rate where not separately shown."},
                {"Late payment (P)", "Late payment interest may apply to overdue amounts as agreed "
                        + "or permitted by law."},
                {"Sales terms (P)", "Delivery, returns, and warranties are subject to the agreed "
                        + "sales or service terms."},
        });
        // German clause text; this table puts the payment reference row before the payment terms
        // row, unlike the English tables.
        languageByCountry.put("DE", "de");
        termsByCountry.put("DE", new String[][]{
                {"Payment reference (P)", "Bitte geben Sie bei der Zahlung die Rechnungsnummer an."},
                {"Payment terms (P)", "Zahlbar innerhalb von 30 Tagen ab Rechnungsdatum, sofern "
                        + "nicht anders vereinbart."},
                {"Reverse charge (L2)", "Steuerschuldnerschaft des Leistungsempfangers, "
                        + "sofern anwendbar."},
                {"Small-business VAT exemption (L2)", "Steuerbefreiung fur Kleinunternehmer gemass "
                        + "\u00a7 19 UStG, sofern anwendbar."},
                {"Retention notice (L3)", "Der Leistungsempfanger ist verpflichtet, diese Rechnung "
                        + "zwei Jahre aufzubewahren, sofern gesetzlich anwendbar."},
        });
        // French clause text; FR has no payment-terms or payment-reference row, only discount,
        // penalty, recovery-cost and two VAT rows.
        languageByCountry.put("FR", "fr");
        // The recovery-cost row states its fixed 40 EUR amount inside the text; no table here
        // stores amounts as separate fields.
        termsByCountry.put("FR", new String[][]{
                {"Early-payment discount (L1)", "Escompte pour paiement anticipe : neant, sauf "
                        + "indication contraire."},
                {"Late-payment penalties (L1)", "Penalites de retard exigibles en cas de paiement "
                        + "apres echeance, au taux indique sur la facture ou dans les conditions "
                        + "applicables."},
                {"Recovery costs (L1)", "Indemnite forfaitaire pour frais de recouvrement : 40 EUR "
                        + "pour les transactions professionnelles."},
                {"VAT exemption (L2)", "TVA non applicable, art. 293 B du CGI, le cas echeant."},
                {"Reverse charge (L2)", "Autoliquidation, le cas echeant."},
        });
    }
}
