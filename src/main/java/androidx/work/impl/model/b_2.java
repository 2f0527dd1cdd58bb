/*
 * Builds and binds the INSERT statements Room uses to write rows of the invoice tables and of
 * WorkManager's Preference table. The kind indexes TABLE and REPLACE to pick a table and a
 * conflict clause; createQuery lists that table's columns in RenumberCounts order with one
 * placeholder each, and bindColumns fills the placeholders in the same order from the entity. Room
 * calls createQuery and bind itself; j, i and h start an insert. Placeholders are matched by
 * position only, so the RenumberCounts column order and the bind order in bindColumns must stay in
 * step.
 */
package androidx.work.impl.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.invoice.dao.AttachmentEntity;
import app.invoice.dao.BusinessEntity;
import app.invoice.dao.ClientEntity;
import app.invoice.dao.EmailTemplateEntity;
import app.invoice.dao.EstimateEntity;
import app.invoice.dao.InvoiceSnapshot;
import app.invoice.dao.ItemsEntity;
import app.invoice.dao.PaymentEntity;
import app.invoice.dao.QuoteEntity;
import app.invoice.dao.SignatureEntity;
import app.invoice.dao.TaxEntity;
import app.invoice.dao.TermsEntity;

import core.RenumberCounts;

import java.util.Collection;
import java.util.List;

/**
 * Room insertion adapters of the invoice DAO. The kind (7 to 29) picks the table and whether a row
 * with the same key makes the insert fail (ABORT) or replaces it (REPLACE); kind 1 replaces
 * WorkManager's Preference rows.
 */
public final class b_2 extends EntityInsertionAdapter<Object> {
    /**
     * Indexed by kind, so its length caps the usable kinds at 0 to 29, and slots 0 to 6 hold no
     * table. Each table appears under two kinds except email_template, which has only kind 26:
     * items 7 and 8, terms 9 and 10, payment 11 and 12, signature 13 and 14, tax 15 and 16,
     * attachment 19 and 20, quote 21 and 22, client 18 and 23, business 17 and 24, invoice 25 and
     * 27, estimate 28 and 29.
     */
    private static final String[] TABLE = {null, null, null, null, null, null, null, "items", "items", "terms", "terms",
            "payment", "payment", "signature", "signature", "tax", "tax", "business", "client", "attachment",
            "attachment", "quote", "quote", "client", "business", "invoice", "email_template", "invoice", "estimate",
            "estimate"};
    /**
     * Same indexing as TABLE: true makes a row with an existing key replace the old one, false
     * makes the insert fail. Read together, the lower kind of each pair is ABORT except business
     * (17 replace, 24 abort), client (18 abort, 23 replace) and invoice (25 replace, 27 abort);
     * items 8, terms 10, payment 12, signature 14, tax 16, attachment 20, quote 22 and estimate 29
     * are the REPLACE kinds.
     */
    private static final boolean[] REPLACE = {false, false, false, false, false, false, false, false, true, false,
            true, false, true, false, true, false, true, true, false, false, true, false, true, true, false, true,
            true, false, false, true};

    /**
     * Set once and read by both createQuery and bind, so one adapter always writes one table under
     * one conflict rule.
     */
    public final int kind;

    /**
     * The kind is stored after super returns; Room builds the statement lazily when an insert
     * first acquires it, so createQuery sees the stored kind.
     */
    public b_2(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kind 1 has a fixed two-column statement and never reads TABLE or REPLACE.
        if (kind == 1) {
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
        }
        // This column order sets the order of the placeholders, and bindColumns binds by position,
        // so both must list the same columns in the same order; a column added to one side only
        // shifts every later value into the wrong column.
        String[] columns = RenumberCounts.columns(TABLE[kind]);
        // Only this conflict clause differs between the two kinds of a table pair; the column list
        // is the same.
        StringBuilder sql = new StringBuilder(REPLACE[kind] ? "INSERT OR REPLACE INTO `" : "INSERT OR ABORT INTO `");
        sql.append(TABLE[kind]).append("` (");
        for (int i = 0; i < columns.length; i++) {
            // Each name goes through RenumberCounts.name, is quoted with backticks and gets a
            // comma before all but the first, so two columns whose mapped names are x and y give
            // (`x`,`y`).
            sql.append(i == 0 ? "`" : ",`").append(RenumberCounts.name(columns[i])).append('`');
        }
        sql.append(") VALUES (");
        // One placeholder per column; their count must equal what bindColumns returns for the
        // table, for example 6 for terms and 107 for invoice.
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        // The finished text reads INSERT OR ABORT INTO `table` (`c1`,`c2`,...) VALUES (?,?,...),
        // or OR REPLACE for a REPLACE kind.
        return sql.append(')').toString();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Preference rows bind the key at position 1 and the long value at position 2, matching
        // the fixed statement.
        if (kind == 1) {
            final Preference preference = (Preference) entity;
            statement.bindString(1, preference.getKey());
            // A null value becomes SQL NULL; otherwise the boxed value is unboxed for bindLong.
            if (preference.getValue() == null) statement.bindNull(2); else statement.bindLong(2, preference.getValue());
            return;
        }
        // The count bindColumns returns is not used here; a kind from 2 to 6 has a null table, and
        // a null string in the switch below throws NullPointerException.
        bindColumns(statement, TABLE[kind], entity);
    }

    /**
     * Inserts each entity of the collection in one call and returns the row ids Room reports, in
     * iteration order; under an ABORT kind a key conflict throws.
     */
    public final List<Long> j(Collection list) {
        return insertAndReturnIdsList(list);
    }

    /**
     * Inserts one entity with this adapter's table and conflict rule; the row id is not returned.
     */
    public final void i(Object entity) {
        insert(entity);
    }

    /**
     * The same single-row insert as i; neither returns the row id.
     */
    public final void h(Object entity) {
        insert(entity);
    }

    /** Binds every column of the entity's table in RenumberCounts order and returns how many. */
    public static int bindColumns(SupportSQLiteStatement statement, String table, Object entity) {
        // Table names must match exactly; a name with no case reaches the IllegalArgumentException
        // at the end, before anything is bound.
        switch (table) {
            // Business rows start with create time, update time and priority at 1 to 3; there is
            // no owning business id, while the other document and list tables below put it at 2.
            case "business": {
                final BusinessEntity e = (BusinessEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                // The update time is bound as the entity holds it; this adapter stamps no new
                // time.
                statement.bindLong(2, e.getUpdateTime());
                statement.bindLong(3, e.getPriority());
                // Each nullable text column binds SQL NULL when its getter returns null, so an
                // absent name, phone or address is stored as NULL.
                if (e.getName() == null) statement.bindNull(4); else statement.bindString(4, e.getName());
                if (e.getPhone() == null) statement.bindNull(5); else statement.bindString(5, e.getPhone());
                if (e.getEmail() == null) statement.bindNull(6); else statement.bindString(6, e.getEmail());
                if (e.getAddressLine1() == null) statement.bindNull(7); else statement.bindString(7, e.getAddressLine1());
                if (e.getAddressLine2() == null) statement.bindNull(8); else statement.bindString(8, e.getAddressLine2());
                if (e.getWebsite() == null) statement.bindNull(9); else statement.bindString(9, e.getWebsite());
                if (e.getPostalCode() == null) statement.bindNull(10); else statement.bindString(10, e.getPostalCode());
                if (e.getLogo() == null) statement.bindNull(11); else statement.bindString(11, e.getLogo());
                if (e.getTaxID() == null) statement.bindNull(12); else statement.bindString(12, e.getTaxID());
                if (e.getTaxNum() == null) statement.bindNull(13); else statement.bindString(13, e.getTaxNum());
                if (e.getLicense() == null) statement.bindNull(14); else statement.bindString(14, e.getLicense());
                if (e.getTagLine() == null) statement.bindNull(15); else statement.bindString(15, e.getTagLine());
                // Positions 16 to 21 hold prefix and suffix for invoice, estimate and quote in
                // that order, and 22 to 24 the three display names.
                if (e.getInvoicePrefix() == null) statement.bindNull(16); else statement.bindString(16, e.getInvoicePrefix());
                if (e.getInvoiceSuffix() == null) statement.bindNull(17); else statement.bindString(17, e.getInvoiceSuffix());
                if (e.getEstimatePrefix() == null) statement.bindNull(18); else statement.bindString(18, e.getEstimatePrefix());
                if (e.getEstimateSuffix() == null) statement.bindNull(19); else statement.bindString(19, e.getEstimateSuffix());
                if (e.getQuotePrefix() == null) statement.bindNull(20); else statement.bindString(20, e.getQuotePrefix());
                if (e.getQuoteSuffix() == null) statement.bindNull(21); else statement.bindString(21, e.getQuoteSuffix());
                if (e.getInvoiceName() == null) statement.bindNull(22); else statement.bindString(22, e.getInvoiceName());
                if (e.getEstimateName() == null) statement.bindNull(23); else statement.bindString(23, e.getEstimateName());
                if (e.getQuoteName() == null) statement.bindNull(24); else statement.bindString(24, e.getQuoteName());
                // Positions 25 to 29 are numeric settings bound straight from their getters with
                // no null check.
                statement.bindLong(25, e.getDueDays());
                statement.bindLong(26, e.getTemplateId());
                statement.bindLong(27, e.getDateFormat());
                statement.bindLong(28, e.getNumFormat());
                statement.bindLong(29, e.getFractionDigits());
                // Country, country code and the three currency texts at 30 to 34 are each nullable
                // text.
                if (e.getCountry() == null) statement.bindNull(30); else statement.bindString(30, e.getCountry());
                if (e.getCountryCode() == null) statement.bindNull(31); else statement.bindString(31, e.getCountryCode());
                if (e.getCurrencyCode() == null) statement.bindNull(32); else statement.bindString(32, e.getCurrencyCode());
                if (e.getCurrencySymbol() == null) statement.bindNull(33); else statement.bindString(33, e.getCurrencySymbol());
                if (e.getCurrencySymbolFull() == null) statement.bindNull(34); else statement.bindString(34, e.getCurrencySymbolFull());
                // The three display modes at 35 to 37 sit between the currency texts and the theme
                // color; quote rows bind their business counterparts last, at 96 to 98.
                statement.bindLong(35, e.getTaxCalculationOrderMode());
                statement.bindLong(36, e.getShowItemQuantityTotalMode());
                statement.bindLong(37, e.getSeparateItemQuantityUnitMode());
                if (e.getThemeColor() == null) statement.bindNull(38); else statement.bindString(38, e.getThemeColor());
                statement.bindLong(39, e.getBackAlign());
                if (e.getBackRes() == null) statement.bindNull(40); else statement.bindString(40, e.getBackRes());
                // The signature size is the only floating-point column of a business row.
                statement.bindDouble(41, e.getSignSize());
                statement.bindLong(42, e.getBalanceDueEnabled());
                // The vip flag is stored as 1 for true and 0 for false.
                statement.bindLong(43, e.getVip() ? 1L : 0L);
                statement.bindLong(44, e.getFrenchAmountWordsEnabled());
                // The seven registration numbers at 45 to 51 are nullable text, in Gstin,
                // VatRegNo, Siret, GstHstNo, PstRstNo, QstNo, UstIdNr order.
                if (e.getGstin() == null) statement.bindNull(45); else statement.bindString(45, e.getGstin());
                if (e.getVatRegNo() == null) statement.bindNull(46); else statement.bindString(46, e.getVatRegNo());
                if (e.getSiret() == null) statement.bindNull(47); else statement.bindString(47, e.getSiret());
                if (e.getGstHstNo() == null) statement.bindNull(48); else statement.bindString(48, e.getGstHstNo());
                if (e.getPstRstNo() == null) statement.bindNull(49); else statement.bindString(49, e.getPstRstNo());
                if (e.getQstNo() == null) statement.bindNull(50); else statement.bindString(50, e.getQstNo());
                if (e.getUstIdNr() == null) statement.bindNull(51); else statement.bindString(51, e.getUstIdNr());
                // Status is the last business column, so the count returned, 52, equals the
                // highest position bound.
                statement.bindLong(52, e.getStatus());
                return 52;
            }
            case "client": {
                final ClientEntity e = (ClientEntity) entity;
                // Client rows bind create time, business id, update time, so update time is at 3
                // here but at 2 for a business.
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getName() == null) statement.bindNull(4); else statement.bindString(4, e.getName());
                if (e.getPhone() == null) statement.bindNull(5); else statement.bindString(5, e.getPhone());
                if (e.getEmail() == null) statement.bindNull(6); else statement.bindString(6, e.getEmail());
                if (e.getAddressLine1() == null) statement.bindNull(7); else statement.bindString(7, e.getAddressLine1());
                if (e.getAddressLine2() == null) statement.bindNull(8); else statement.bindString(8, e.getAddressLine2());
                // Shipping lines at 9 and 10 follow the address lines; a business row has no
                // shipping columns.
                if (e.getShippingLine1() == null) statement.bindNull(9); else statement.bindString(9, e.getShippingLine1());
                if (e.getShippingLine2() == null) statement.bindNull(10); else statement.bindString(10, e.getShippingLine2());
                if (e.getDetail() == null) statement.bindNull(11); else statement.bindString(11, e.getDetail());
                // Clients have the TaxID and TaxNum pair at 12 and 13 and four registration
                // numbers at 16 to 19, but none of the GstHst, PstRst or Qst numbers a business
                // has.
                if (e.getTaxID() == null) statement.bindNull(12); else statement.bindString(12, e.getTaxID());
                if (e.getTaxNum() == null) statement.bindNull(13); else statement.bindString(13, e.getTaxNum());
                if (e.getWebsite() == null) statement.bindNull(14); else statement.bindString(14, e.getWebsite());
                if (e.getLicense() == null) statement.bindNull(15); else statement.bindString(15, e.getLicense());
                if (e.getGstin() == null) statement.bindNull(16); else statement.bindString(16, e.getGstin());
                if (e.getVatRegNo() == null) statement.bindNull(17); else statement.bindString(17, e.getVatRegNo());
                if (e.getSiret() == null) statement.bindNull(18); else statement.bindString(18, e.getSiret());
                if (e.getUstIdNr() == null) statement.bindNull(19); else statement.bindString(19, e.getUstIdNr());
                // Status closes the client row at 20, the count returned.
                statement.bindLong(20, e.getStatus());
                return 20;
            }
            case "items": {
                // Item rows share the three leading columns of a client and keep the rate and four
                // GST rates as text, each NULL when absent.
                final ItemsEntity e = (ItemsEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getName() == null) statement.bindNull(4); else statement.bindString(4, e.getName());
                if (e.getUnit() == null) statement.bindNull(5); else statement.bindString(5, e.getUnit());
                if (e.getDes() == null) statement.bindNull(6); else statement.bindString(6, e.getDes());
                if (e.getRate() == null) statement.bindNull(7); else statement.bindString(7, e.getRate());
                // The calculation order mode at 8 is a number bound between text columns, so it
                // takes no null check.
                statement.bindLong(8, e.getTaxCalculationOrderMode());
                if (e.getHsnSacCode() == null) statement.bindNull(9); else statement.bindString(9, e.getHsnSacCode());
                if (e.getTaxableAmount() == null) statement.bindNull(10); else statement.bindString(10, e.getTaxableAmount());
                if (e.getCgstRate() == null) statement.bindNull(11); else statement.bindString(11, e.getCgstRate());
                if (e.getSgstRate() == null) statement.bindNull(12); else statement.bindString(12, e.getSgstRate());
                if (e.getUtgstRate() == null) statement.bindNull(13); else statement.bindString(13, e.getUtgstRate());
                if (e.getIgstRate() == null) statement.bindNull(14); else statement.bindString(14, e.getIgstRate());
                // Status is last at 15, the count returned.
                statement.bindLong(15, e.getStatus());
                return 15;
            }
            case "tax": {
                // A tax row binds status at 7 before the calculation order mode at 8, so status is
                // not its last column, unlike items.
                final TaxEntity e = (TaxEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getName() == null) statement.bindNull(4); else statement.bindString(4, e.getName());
                // Percent and amount are text, so either can be NULL.
                if (e.getPercent() == null) statement.bindNull(5); else statement.bindString(5, e.getPercent());
                if (e.getAmount() == null) statement.bindNull(6); else statement.bindString(6, e.getAmount());
                statement.bindLong(7, e.getStatus());
                statement.bindLong(8, e.getCalculationOrderMode());
                return 8;
            }
            case "payment": {
                // The payment type is a number at 4, ahead of the name at 5.
                final PaymentEntity e = (PaymentEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                statement.bindLong(4, e.getType());
                if (e.getName() == null) statement.bindNull(5); else statement.bindString(5, e.getName());
                if (e.getDetail() == null) statement.bindNull(6); else statement.bindString(6, e.getDetail());
                statement.bindLong(7, e.getStatus());
                // The file name follows status, at 8, and may be NULL.
                if (e.getFileName() == null) statement.bindNull(8); else statement.bindString(8, e.getFileName());
                return 8;
            }
            case "terms": {
                // Content binds before title, at 4 and 5.
                final TermsEntity e = (TermsEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getContent() == null) statement.bindNull(4); else statement.bindString(4, e.getContent());
                if (e.getTitle() == null) statement.bindNull(5); else statement.bindString(5, e.getTitle());
                statement.bindLong(6, e.getStatus());
                return 6;
            }
            case "signature": {
                // Signature rows carry only the uri beyond the common columns, five values in all.
                final SignatureEntity e = (SignatureEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getUri() == null) statement.bindNull(4); else statement.bindString(4, e.getUri());
                statement.bindLong(5, e.getStatus());
                return 5;
            }
            case "attachment": {
                // Attachment rows add the uri and a name at 4 and 5, with status at 6.
                final AttachmentEntity e = (AttachmentEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                if (e.getUri() == null) statement.bindNull(4); else statement.bindString(4, e.getUri());
                if (e.getName() == null) statement.bindNull(5); else statement.bindString(5, e.getName());
                statement.bindLong(6, e.getStatus());
                return 6;
            }
            case "invoice": {
                // Invoice rows bind an InvoiceSnapshot: after the three leading columns comes the
                // number update time at 4, then the name with its prefix and suffix at 5 to 7.
                final InvoiceSnapshot e = (InvoiceSnapshot) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                statement.bindLong(4, e.getNumberUpdateTime());
                if (e.getName() == null) statement.bindNull(5); else statement.bindString(5, e.getName());
                if (e.getNamePrefix() == null) statement.bindNull(6); else statement.bindString(6, e.getNamePrefix());
                if (e.getNameSuffix() == null) statement.bindNull(7); else statement.bindString(7, e.getNameSuffix());
                // Create date and due date are numbers at 8 and 9.
                statement.bindLong(8, e.getCreateDate());
                statement.bindLong(9, e.getDueDate());
                if (e.getPo() == null) statement.bindNull(10); else statement.bindString(10, e.getPo());
                if (e.getSignature() == null) statement.bindNull(11); else statement.bindString(11, e.getSignature());
                // The five signature values W, H, X, Y and R at 12 to 16 are doubles, followed by
                // the placement mode at 17.
                statement.bindDouble(12, e.getSignatureW());
                statement.bindDouble(13, e.getSignatureH());
                statement.bindDouble(14, e.getSignatureX());
                statement.bindDouble(15, e.getSignatureY());
                statement.bindDouble(16, e.getSignatureR());
                statement.bindLong(17, e.getSignaturePlacementMode());
                // Tax and discount each take a name, a value and a total value as text, then a
                // type number: 18 to 21 for tax, 22 to 25 for discount.
                if (e.getTaxName() == null) statement.bindNull(18); else statement.bindString(18, e.getTaxName());
                if (e.getTaxValue() == null) statement.bindNull(19); else statement.bindString(19, e.getTaxValue());
                if (e.getTaxTotalValue() == null) statement.bindNull(20); else statement.bindString(20, e.getTaxTotalValue());
                statement.bindLong(21, e.getTaxType());
                if (e.getDiscountName() == null) statement.bindNull(22); else statement.bindString(22, e.getDiscountName());
                if (e.getDiscountValue() == null) statement.bindNull(23); else statement.bindString(23, e.getDiscountValue());
                if (e.getDiscountTotalValue() == null) statement.bindNull(24); else statement.bindString(24, e.getDiscountTotalValue());
                statement.bindLong(25, e.getDiscountType());
                if (e.getShippingValue() == null) statement.bindNull(26); else statement.bindString(26, e.getShippingValue());
                if (e.getSubtotal() == null) statement.bindNull(27); else statement.bindString(27, e.getSubtotal());
                if (e.getTotal() == null) statement.bindNull(28); else statement.bindString(28, e.getTotal());
                // The partly total at 29 and the payments info at 33 exist only in invoice rows,
                // so estimate and quote rows bind later columns two places lower, for example
                // client name at 36 here and 34 there.
                if (e.getPartlyTotal() == null) statement.bindNull(29); else statement.bindString(29, e.getPartlyTotal());
                // Positions 30 to 35 hold the items, terms, payment, payments, tax and attach info
                // as text, each NULL when absent.
                if (e.getItemsInfo() == null) statement.bindNull(30); else statement.bindString(30, e.getItemsInfo());
                if (e.getTermsInfo() == null) statement.bindNull(31); else statement.bindString(31, e.getTermsInfo());
                if (e.getPaymentInfo() == null) statement.bindNull(32); else statement.bindString(32, e.getPaymentInfo());
                if (e.getPaymentsInfo() == null) statement.bindNull(33); else statement.bindString(33, e.getPaymentsInfo());
                if (e.getTaxInfo() == null) statement.bindNull(34); else statement.bindString(34, e.getTaxInfo());
                if (e.getAttachInfo() == null) statement.bindNull(35); else statement.bindString(35, e.getAttachInfo());
                // Positions 36 to 47 copy the client's details into the invoice, and 48 to 61 the
                // business's, all as nullable text.
                if (e.getClientName() == null) statement.bindNull(36); else statement.bindString(36, e.getClientName());
                if (e.getClientPhone() == null) statement.bindNull(37); else statement.bindString(37, e.getClientPhone());
                if (e.getClientEmail() == null) statement.bindNull(38); else statement.bindString(38, e.getClientEmail());
                if (e.getClientTaxID() == null) statement.bindNull(39); else statement.bindString(39, e.getClientTaxID());
                if (e.getClientTaxNum() == null) statement.bindNull(40); else statement.bindString(40, e.getClientTaxNum());
                if (e.getClientWebsite() == null) statement.bindNull(41); else statement.bindString(41, e.getClientWebsite());
                if (e.getClientLicense() == null) statement.bindNull(42); else statement.bindString(42, e.getClientLicense());
                if (e.getClientAddressLine1() == null) statement.bindNull(43); else statement.bindString(43, e.getClientAddressLine1());
                if (e.getClientAddressLine2() == null) statement.bindNull(44); else statement.bindString(44, e.getClientAddressLine2());
                if (e.getClientShippingLine1() == null) statement.bindNull(45); else statement.bindString(45, e.getClientShippingLine1());
                if (e.getClientShippingLine2() == null) statement.bindNull(46); else statement.bindString(46, e.getClientShippingLine2());
                if (e.getClientDetail() == null) statement.bindNull(47); else statement.bindString(47, e.getClientDetail());
                if (e.getBusinessName() == null) statement.bindNull(48); else statement.bindString(48, e.getBusinessName());
                if (e.getBusinessPhone() == null) statement.bindNull(49); else statement.bindString(49, e.getBusinessPhone());
                if (e.getBusinessEmail() == null) statement.bindNull(50); else statement.bindString(50, e.getBusinessEmail());
                if (e.getBusinessAddressLine1() == null) statement.bindNull(51); else statement.bindString(51, e.getBusinessAddressLine1());
                if (e.getBusinessAddressLine2() == null) statement.bindNull(52); else statement.bindString(52, e.getBusinessAddressLine2());
                if (e.getBusinessWebsite() == null) statement.bindNull(53); else statement.bindString(53, e.getBusinessWebsite());
                if (e.getBusinessPostalCode() == null) statement.bindNull(54); else statement.bindString(54, e.getBusinessPostalCode());
                if (e.getBusinessLogo() == null) statement.bindNull(55); else statement.bindString(55, e.getBusinessLogo());
                if (e.getLogoSize() == null) statement.bindNull(56); else statement.bindString(56, e.getLogoSize());
                if (e.getBusinessTaxID() == null) statement.bindNull(57); else statement.bindString(57, e.getBusinessTaxID());
                if (e.getBusinessTaxNum() == null) statement.bindNull(58); else statement.bindString(58, e.getBusinessTaxNum());
                if (e.getBusinessLicense() == null) statement.bindNull(59); else statement.bindString(59, e.getBusinessLicense());
                if (e.getBusinessTagLine() == null) statement.bindNull(60); else statement.bindString(60, e.getBusinessTagLine());
                if (e.getBusinessTableName() == null) statement.bindNull(61); else statement.bindString(61, e.getBusinessTableName());
                // Business settings copied in at 62 to 66 are numbers with no null check.
                statement.bindLong(62, e.getBusinessDueDays());
                statement.bindLong(63, e.getBusinessTemplateId());
                statement.bindLong(64, e.getBusinessDateFormat());
                statement.bindLong(65, e.getBusinessNumFormat());
                statement.bindLong(66, e.getBusinessFractionDigits());
                // Country, currency code and both currency symbols at 67 to 70 are nullable text.
                if (e.getBusinessCountry() == null) statement.bindNull(67); else statement.bindString(67, e.getBusinessCountry());
                if (e.getBusinessCurrencyCode() == null) statement.bindNull(68); else statement.bindString(68, e.getBusinessCurrencyCode());
                if (e.getBusinessCurrencySymbol() == null) statement.bindNull(69); else statement.bindString(69, e.getBusinessCurrencySymbol());
                if (e.getBusinessCurrencySymbolFull() == null) statement.bindNull(70); else statement.bindString(70, e.getBusinessCurrencySymbolFull());
                statement.bindLong(71, e.getBusinessTaxCalculationOrderMode());
                statement.bindLong(72, e.getBusinessShowItemQuantityTotalMode());
                statement.bindLong(73, e.getBusinessSeparateItemQuantityUnitMode());
                // Balance-due and French amount-words flags sit at 74 and 75 inside the business
                // block; estimate and quote rows have no balance-due column and bind the French
                // flag late, at 97 or 94.
                statement.bindLong(74, e.getBusinessBalanceDueEnabled());
                statement.bindLong(75, e.getBusinessFrenchAmountWordsEnabled());
                if (e.getBusinessThemeColor() == null) statement.bindNull(76); else statement.bindString(76, e.getBusinessThemeColor());
                statement.bindLong(77, e.getBusinessBackAlign());
                if (e.getBusinessBackRes() == null) statement.bindNull(78); else statement.bindString(78, e.getBusinessBackRes());
                // The signature size is a double at 79, right before the font configs JSON at 80.
                statement.bindDouble(79, e.getBusinessSignSize());
                if (e.getFontConfigsJson() == null) statement.bindNull(80); else statement.bindString(80, e.getFontConfigsJson());
                // Status, send status and export count follow at 81 to 83; only invoice rows have
                // an export count.
                statement.bindLong(81, e.getStatus());
                statement.bindLong(82, e.getSendStatus());
                statement.bindLong(83, e.getExportTimes());
                // Language at 84 and notification info at 85 are nullable text; the show-paid
                // value at 86 is a number.
                if (e.getLanguage() == null) statement.bindNull(84); else statement.bindString(84, e.getLanguage());
                if (e.getNotificationInfo() == null) statement.bindNull(85); else statement.bindString(85, e.getNotificationInfo());
                statement.bindLong(86, e.getShowPaidEnabled());
                // The paid stamp's x, y, scale and rotation are doubles at 87 to 90, with the paid
                // time at 91; no other table has these columns.
                statement.bindDouble(87, e.getPaidStampX());
                statement.bindDouble(88, e.getPaidStampY());
                statement.bindDouble(89, e.getPaidStampScale());
                statement.bindDouble(90, e.getPaidStampRotation());
                statement.bindLong(91, e.getPaidTime());
                // The document's own country code at 92 is separate from the business country at
                // 67; the created version code at 93 is a number.
                if (e.getCountryCode() == null) statement.bindNull(92); else statement.bindString(92, e.getCountryCode());
                statement.bindLong(93, e.getCreatedVersionCode());
                // Invoice mode at 94 is followed by registration numbers at 95 to 105: Gstin,
                // VatRegNo and Siret in business and client pairs, then business-only GstHst,
                // PstRst and Qst numbers, then the UstIdNr pair.
                statement.bindLong(94, e.getInvoiceMode());
                if (e.getBusinessGstin() == null) statement.bindNull(95); else statement.bindString(95, e.getBusinessGstin());
                if (e.getClientGstin() == null) statement.bindNull(96); else statement.bindString(96, e.getClientGstin());
                if (e.getBusinessVatRegNo() == null) statement.bindNull(97); else statement.bindString(97, e.getBusinessVatRegNo());
                if (e.getClientVatRegNo() == null) statement.bindNull(98); else statement.bindString(98, e.getClientVatRegNo());
                if (e.getBusinessSiret() == null) statement.bindNull(99); else statement.bindString(99, e.getBusinessSiret());
                if (e.getClientSiret() == null) statement.bindNull(100); else statement.bindString(100, e.getClientSiret());
                if (e.getBusinessGstHstNo() == null) statement.bindNull(101); else statement.bindString(101, e.getBusinessGstHstNo());
                if (e.getBusinessPstRstNo() == null) statement.bindNull(102); else statement.bindString(102, e.getBusinessPstRstNo());
                if (e.getBusinessQstNo() == null) statement.bindNull(103); else statement.bindString(103, e.getBusinessQstNo());
                if (e.getBusinessUstIdNr() == null) statement.bindNull(104); else statement.bindString(104, e.getBusinessUstIdNr());
                if (e.getClientUstIdNr() == null) statement.bindNull(105); else statement.bindString(105, e.getClientUstIdNr());
                // Delivery date at 106 and the element options JSON at 107 close the row; 107 is
                // the count returned.
                statement.bindLong(106, e.getDeliveryDate());
                if (e.getElementOptionsJson() == null) statement.bindNull(107); else statement.bindString(107, e.getElementOptionsJson());
                return 107;
            }
            case "estimate": {
                // Estimate rows match invoice rows through the total at 28; after that both the
                // columns and their order differ.
                final EstimateEntity e = (EstimateEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                statement.bindLong(4, e.getNumberUpdateTime());
                if (e.getName() == null) statement.bindNull(5); else statement.bindString(5, e.getName());
                if (e.getNamePrefix() == null) statement.bindNull(6); else statement.bindString(6, e.getNamePrefix());
                if (e.getNameSuffix() == null) statement.bindNull(7); else statement.bindString(7, e.getNameSuffix());
                statement.bindLong(8, e.getCreateDate());
                statement.bindLong(9, e.getDueDate());
                if (e.getPo() == null) statement.bindNull(10); else statement.bindString(10, e.getPo());
                if (e.getSignature() == null) statement.bindNull(11); else statement.bindString(11, e.getSignature());
                statement.bindDouble(12, e.getSignatureW());
                statement.bindDouble(13, e.getSignatureH());
                statement.bindDouble(14, e.getSignatureX());
                statement.bindDouble(15, e.getSignatureY());
                statement.bindDouble(16, e.getSignatureR());
                statement.bindLong(17, e.getSignaturePlacementMode());
                if (e.getTaxName() == null) statement.bindNull(18); else statement.bindString(18, e.getTaxName());
                if (e.getTaxValue() == null) statement.bindNull(19); else statement.bindString(19, e.getTaxValue());
                if (e.getTaxTotalValue() == null) statement.bindNull(20); else statement.bindString(20, e.getTaxTotalValue());
                statement.bindLong(21, e.getTaxType());
                if (e.getDiscountName() == null) statement.bindNull(22); else statement.bindString(22, e.getDiscountName());
                if (e.getDiscountValue() == null) statement.bindNull(23); else statement.bindString(23, e.getDiscountValue());
                if (e.getDiscountTotalValue() == null) statement.bindNull(24); else statement.bindString(24, e.getDiscountTotalValue());
                statement.bindLong(25, e.getDiscountType());
                if (e.getShippingValue() == null) statement.bindNull(26); else statement.bindString(26, e.getShippingValue());
                if (e.getSubtotal() == null) statement.bindNull(27); else statement.bindString(27, e.getSubtotal());
                if (e.getTotal() == null) statement.bindNull(28); else statement.bindString(28, e.getTotal());
                // Items info is at 29 here, where invoice rows put the partly total.
                if (e.getItemsInfo() == null) statement.bindNull(29); else statement.bindString(29, e.getItemsInfo());
                if (e.getTermsInfo() == null) statement.bindNull(30); else statement.bindString(30, e.getTermsInfo());
                if (e.getPaymentInfo() == null) statement.bindNull(31); else statement.bindString(31, e.getPaymentInfo());
                if (e.getTaxInfo() == null) statement.bindNull(32); else statement.bindString(32, e.getTaxInfo());
                if (e.getAttachInfo() == null) statement.bindNull(33); else statement.bindString(33, e.getAttachInfo());
                // Client fields fill 34 to 45 and business fields 46 to 59, each two below the
                // invoice positions.
                if (e.getClientName() == null) statement.bindNull(34); else statement.bindString(34, e.getClientName());
                if (e.getClientPhone() == null) statement.bindNull(35); else statement.bindString(35, e.getClientPhone());
                if (e.getClientEmail() == null) statement.bindNull(36); else statement.bindString(36, e.getClientEmail());
                if (e.getClientTaxID() == null) statement.bindNull(37); else statement.bindString(37, e.getClientTaxID());
                if (e.getClientTaxNum() == null) statement.bindNull(38); else statement.bindString(38, e.getClientTaxNum());
                if (e.getClientWebsite() == null) statement.bindNull(39); else statement.bindString(39, e.getClientWebsite());
                if (e.getClientLicense() == null) statement.bindNull(40); else statement.bindString(40, e.getClientLicense());
                if (e.getClientAddressLine1() == null) statement.bindNull(41); else statement.bindString(41, e.getClientAddressLine1());
                if (e.getClientAddressLine2() == null) statement.bindNull(42); else statement.bindString(42, e.getClientAddressLine2());
                if (e.getClientShippingLine1() == null) statement.bindNull(43); else statement.bindString(43, e.getClientShippingLine1());
                if (e.getClientShippingLine2() == null) statement.bindNull(44); else statement.bindString(44, e.getClientShippingLine2());
                if (e.getClientDetail() == null) statement.bindNull(45); else statement.bindString(45, e.getClientDetail());
                if (e.getBusinessName() == null) statement.bindNull(46); else statement.bindString(46, e.getBusinessName());
                if (e.getBusinessPhone() == null) statement.bindNull(47); else statement.bindString(47, e.getBusinessPhone());
                if (e.getBusinessEmail() == null) statement.bindNull(48); else statement.bindString(48, e.getBusinessEmail());
                if (e.getBusinessAddressLine1() == null) statement.bindNull(49); else statement.bindString(49, e.getBusinessAddressLine1());
                if (e.getBusinessAddressLine2() == null) statement.bindNull(50); else statement.bindString(50, e.getBusinessAddressLine2());
                if (e.getBusinessWebsite() == null) statement.bindNull(51); else statement.bindString(51, e.getBusinessWebsite());
                if (e.getBusinessPostalCode() == null) statement.bindNull(52); else statement.bindString(52, e.getBusinessPostalCode());
                if (e.getBusinessLogo() == null) statement.bindNull(53); else statement.bindString(53, e.getBusinessLogo());
                if (e.getLogoSize() == null) statement.bindNull(54); else statement.bindString(54, e.getLogoSize());
                if (e.getBusinessTaxID() == null) statement.bindNull(55); else statement.bindString(55, e.getBusinessTaxID());
                if (e.getBusinessTaxNum() == null) statement.bindNull(56); else statement.bindString(56, e.getBusinessTaxNum());
                if (e.getBusinessLicense() == null) statement.bindNull(57); else statement.bindString(57, e.getBusinessLicense());
                if (e.getBusinessTagLine() == null) statement.bindNull(58); else statement.bindString(58, e.getBusinessTagLine());
                if (e.getBusinessTableName() == null) statement.bindNull(59); else statement.bindString(59, e.getBusinessTableName());
                statement.bindLong(60, e.getBusinessDueDays());
                statement.bindLong(61, e.getBusinessTemplateId());
                statement.bindLong(62, e.getBusinessDateFormat());
                statement.bindLong(63, e.getBusinessNumFormat());
                statement.bindLong(64, e.getBusinessFractionDigits());
                if (e.getBusinessCountry() == null) statement.bindNull(65); else statement.bindString(65, e.getBusinessCountry());
                if (e.getBusinessCurrencyCode() == null) statement.bindNull(66); else statement.bindString(66, e.getBusinessCurrencyCode());
                if (e.getBusinessCurrencySymbol() == null) statement.bindNull(67); else statement.bindString(67, e.getBusinessCurrencySymbol());
                if (e.getBusinessCurrencySymbolFull() == null) statement.bindNull(68); else statement.bindString(68, e.getBusinessCurrencySymbolFull());
                statement.bindLong(69, e.getBusinessTaxCalculationOrderMode());
                statement.bindLong(70, e.getBusinessShowItemQuantityTotalMode());
                statement.bindLong(71, e.getBusinessSeparateItemQuantityUnitMode());
                // Theme color at 72 follows the three display modes at 69 to 71; quote rows put
                // theme color at 69 and move those modes to the end.
                if (e.getBusinessThemeColor() == null) statement.bindNull(72); else statement.bindString(72, e.getBusinessThemeColor());
                statement.bindLong(73, e.getBusinessBackAlign());
                if (e.getBusinessBackRes() == null) statement.bindNull(74); else statement.bindString(74, e.getBusinessBackRes());
                statement.bindDouble(75, e.getBusinessSignSize());
                if (e.getFontConfigsJson() == null) statement.bindNull(76); else statement.bindString(76, e.getFontConfigsJson());
                // The made-invoice flag is stored as 1 or 0.
                statement.bindLong(77, e.getMadeInvoice() ? 1L : 0L);
                statement.bindLong(78, e.getStatus());
                statement.bindLong(79, e.getSendStatus());
                if (e.getLanguage() == null) statement.bindNull(80); else statement.bindString(80, e.getLanguage());
                // The approved time at 81 is a number; quote rows bind an accepted time instead,
                // at 78.
                statement.bindLong(81, e.getApprovedTime());
                if (e.getCountryCode() == null) statement.bindNull(82); else statement.bindString(82, e.getCountryCode());
                statement.bindLong(83, e.getCreatedVersionCode());
                statement.bindLong(84, e.getInvoiceMode());
                // The Gstin, VatRegNo and Siret pairs fill 85 to 90, in the same
                // business-then-client pairing as invoice rows use at 95 to 100.
                if (e.getBusinessGstin() == null) statement.bindNull(85); else statement.bindString(85, e.getBusinessGstin());
                if (e.getClientGstin() == null) statement.bindNull(86); else statement.bindString(86, e.getClientGstin());
                if (e.getBusinessVatRegNo() == null) statement.bindNull(87); else statement.bindString(87, e.getBusinessVatRegNo());
                if (e.getClientVatRegNo() == null) statement.bindNull(88); else statement.bindString(88, e.getClientVatRegNo());
                if (e.getBusinessSiret() == null) statement.bindNull(89); else statement.bindString(89, e.getBusinessSiret());
                if (e.getClientSiret() == null) statement.bindNull(90); else statement.bindString(90, e.getClientSiret());
                // Here the UstIdNr pair at 91 and 92 comes before the delivery date at 93, and the
                // GstHst, PstRst and Qst numbers follow it at 94 to 96, unlike the invoice order.
                if (e.getBusinessUstIdNr() == null) statement.bindNull(91); else statement.bindString(91, e.getBusinessUstIdNr());
                if (e.getClientUstIdNr() == null) statement.bindNull(92); else statement.bindString(92, e.getClientUstIdNr());
                statement.bindLong(93, e.getDeliveryDate());
                if (e.getBusinessGstHstNo() == null) statement.bindNull(94); else statement.bindString(94, e.getBusinessGstHstNo());
                if (e.getBusinessPstRstNo() == null) statement.bindNull(95); else statement.bindString(95, e.getBusinessPstRstNo());
                if (e.getBusinessQstNo() == null) statement.bindNull(96); else statement.bindString(96, e.getBusinessQstNo());
                // The French amount-words flag at 97 and element options JSON at 98 end the row;
                // 98 is the count returned.
                statement.bindLong(97, e.getBusinessFrenchAmountWordsEnabled());
                if (e.getElementOptionsJson() == null) statement.bindNull(98); else statement.bindString(98, e.getElementOptionsJson());
                return 98;
            }
            case "quote": {
                // Quote rows follow the estimate layout through position 68 and then diverge.
                final QuoteEntity e = (QuoteEntity) entity;
                statement.bindLong(1, e.getCreateTime());
                statement.bindLong(2, e.getBusinessId());
                statement.bindLong(3, e.getUpdateTime());
                statement.bindLong(4, e.getNumberUpdateTime());
                if (e.getName() == null) statement.bindNull(5); else statement.bindString(5, e.getName());
                if (e.getNamePrefix() == null) statement.bindNull(6); else statement.bindString(6, e.getNamePrefix());
                if (e.getNameSuffix() == null) statement.bindNull(7); else statement.bindString(7, e.getNameSuffix());
                statement.bindLong(8, e.getCreateDate());
                statement.bindLong(9, e.getDueDate());
                if (e.getPo() == null) statement.bindNull(10); else statement.bindString(10, e.getPo());
                if (e.getSignature() == null) statement.bindNull(11); else statement.bindString(11, e.getSignature());
                statement.bindDouble(12, e.getSignatureW());
                statement.bindDouble(13, e.getSignatureH());
                statement.bindDouble(14, e.getSignatureX());
                statement.bindDouble(15, e.getSignatureY());
                statement.bindDouble(16, e.getSignatureR());
                statement.bindLong(17, e.getSignaturePlacementMode());
                if (e.getTaxName() == null) statement.bindNull(18); else statement.bindString(18, e.getTaxName());
                if (e.getTaxValue() == null) statement.bindNull(19); else statement.bindString(19, e.getTaxValue());
                if (e.getTaxTotalValue() == null) statement.bindNull(20); else statement.bindString(20, e.getTaxTotalValue());
                statement.bindLong(21, e.getTaxType());
                if (e.getDiscountName() == null) statement.bindNull(22); else statement.bindString(22, e.getDiscountName());
                if (e.getDiscountValue() == null) statement.bindNull(23); else statement.bindString(23, e.getDiscountValue());
                if (e.getDiscountTotalValue() == null) statement.bindNull(24); else statement.bindString(24, e.getDiscountTotalValue());
                statement.bindLong(25, e.getDiscountType());
                if (e.getShippingValue() == null) statement.bindNull(26); else statement.bindString(26, e.getShippingValue());
                if (e.getSubtotal() == null) statement.bindNull(27); else statement.bindString(27, e.getSubtotal());
                if (e.getTotal() == null) statement.bindNull(28); else statement.bindString(28, e.getTotal());
                if (e.getItemsInfo() == null) statement.bindNull(29); else statement.bindString(29, e.getItemsInfo());
                if (e.getTermsInfo() == null) statement.bindNull(30); else statement.bindString(30, e.getTermsInfo());
                if (e.getPaymentInfo() == null) statement.bindNull(31); else statement.bindString(31, e.getPaymentInfo());
                if (e.getTaxInfo() == null) statement.bindNull(32); else statement.bindString(32, e.getTaxInfo());
                if (e.getAttachInfo() == null) statement.bindNull(33); else statement.bindString(33, e.getAttachInfo());
                // Client and business blocks occupy 34 to 59 exactly as in estimate rows.
                if (e.getClientName() == null) statement.bindNull(34); else statement.bindString(34, e.getClientName());
                if (e.getClientPhone() == null) statement.bindNull(35); else statement.bindString(35, e.getClientPhone());
                if (e.getClientEmail() == null) statement.bindNull(36); else statement.bindString(36, e.getClientEmail());
                if (e.getClientTaxID() == null) statement.bindNull(37); else statement.bindString(37, e.getClientTaxID());
                if (e.getClientTaxNum() == null) statement.bindNull(38); else statement.bindString(38, e.getClientTaxNum());
                if (e.getClientWebsite() == null) statement.bindNull(39); else statement.bindString(39, e.getClientWebsite());
                if (e.getClientLicense() == null) statement.bindNull(40); else statement.bindString(40, e.getClientLicense());
                if (e.getClientAddressLine1() == null) statement.bindNull(41); else statement.bindString(41, e.getClientAddressLine1());
                if (e.getClientAddressLine2() == null) statement.bindNull(42); else statement.bindString(42, e.getClientAddressLine2());
                if (e.getClientShippingLine1() == null) statement.bindNull(43); else statement.bindString(43, e.getClientShippingLine1());
                if (e.getClientShippingLine2() == null) statement.bindNull(44); else statement.bindString(44, e.getClientShippingLine2());
                if (e.getClientDetail() == null) statement.bindNull(45); else statement.bindString(45, e.getClientDetail());
                if (e.getBusinessName() == null) statement.bindNull(46); else statement.bindString(46, e.getBusinessName());
                if (e.getBusinessPhone() == null) statement.bindNull(47); else statement.bindString(47, e.getBusinessPhone());
                if (e.getBusinessEmail() == null) statement.bindNull(48); else statement.bindString(48, e.getBusinessEmail());
                if (e.getBusinessAddressLine1() == null) statement.bindNull(49); else statement.bindString(49, e.getBusinessAddressLine1());
                if (e.getBusinessAddressLine2() == null) statement.bindNull(50); else statement.bindString(50, e.getBusinessAddressLine2());
                if (e.getBusinessWebsite() == null) statement.bindNull(51); else statement.bindString(51, e.getBusinessWebsite());
                if (e.getBusinessPostalCode() == null) statement.bindNull(52); else statement.bindString(52, e.getBusinessPostalCode());
                if (e.getBusinessLogo() == null) statement.bindNull(53); else statement.bindString(53, e.getBusinessLogo());
                if (e.getLogoSize() == null) statement.bindNull(54); else statement.bindString(54, e.getLogoSize());
                if (e.getBusinessTaxID() == null) statement.bindNull(55); else statement.bindString(55, e.getBusinessTaxID());
                if (e.getBusinessTaxNum() == null) statement.bindNull(56); else statement.bindString(56, e.getBusinessTaxNum());
                if (e.getBusinessLicense() == null) statement.bindNull(57); else statement.bindString(57, e.getBusinessLicense());
                if (e.getBusinessTagLine() == null) statement.bindNull(58); else statement.bindString(58, e.getBusinessTagLine());
                if (e.getBusinessTableName() == null) statement.bindNull(59); else statement.bindString(59, e.getBusinessTableName());
                statement.bindLong(60, e.getBusinessDueDays());
                statement.bindLong(61, e.getBusinessTemplateId());
                statement.bindLong(62, e.getBusinessDateFormat());
                statement.bindLong(63, e.getBusinessNumFormat());
                statement.bindLong(64, e.getBusinessFractionDigits());
                if (e.getBusinessCountry() == null) statement.bindNull(65); else statement.bindString(65, e.getBusinessCountry());
                if (e.getBusinessCurrencyCode() == null) statement.bindNull(66); else statement.bindString(66, e.getBusinessCurrencyCode());
                if (e.getBusinessCurrencySymbol() == null) statement.bindNull(67); else statement.bindString(67, e.getBusinessCurrencySymbol());
                if (e.getBusinessCurrencySymbolFull() == null) statement.bindNull(68); else statement.bindString(68, e.getBusinessCurrencySymbolFull());
                // Theme color comes straight after the currency texts at 69, since quote rows bind
                // the three display modes last.
                if (e.getBusinessThemeColor() == null) statement.bindNull(69); else statement.bindString(69, e.getBusinessThemeColor());
                statement.bindLong(70, e.getBusinessBackAlign());
                if (e.getBusinessBackRes() == null) statement.bindNull(71); else statement.bindString(71, e.getBusinessBackRes());
                statement.bindDouble(72, e.getBusinessSignSize());
                if (e.getFontConfigsJson() == null) statement.bindNull(73); else statement.bindString(73, e.getFontConfigsJson());
                statement.bindLong(74, e.getMadeInvoice() ? 1L : 0L);
                statement.bindLong(75, e.getStatus());
                statement.bindLong(76, e.getSendStatus());
                if (e.getLanguage() == null) statement.bindNull(77); else statement.bindString(77, e.getLanguage());
                statement.bindLong(78, e.getAcceptedTime());
                if (e.getCountryCode() == null) statement.bindNull(79); else statement.bindString(79, e.getCountryCode());
                statement.bindLong(80, e.getCreatedVersionCode());
                statement.bindLong(81, e.getInvoiceMode());
                // The registration pairs at 82 to 89 match the estimate's 85 to 92, three places
                // lower.
                if (e.getBusinessGstin() == null) statement.bindNull(82); else statement.bindString(82, e.getBusinessGstin());
                if (e.getClientGstin() == null) statement.bindNull(83); else statement.bindString(83, e.getClientGstin());
                if (e.getBusinessVatRegNo() == null) statement.bindNull(84); else statement.bindString(84, e.getBusinessVatRegNo());
                if (e.getClientVatRegNo() == null) statement.bindNull(85); else statement.bindString(85, e.getClientVatRegNo());
                if (e.getBusinessSiret() == null) statement.bindNull(86); else statement.bindString(86, e.getBusinessSiret());
                if (e.getClientSiret() == null) statement.bindNull(87); else statement.bindString(87, e.getClientSiret());
                if (e.getBusinessUstIdNr() == null) statement.bindNull(88); else statement.bindString(88, e.getBusinessUstIdNr());
                if (e.getClientUstIdNr() == null) statement.bindNull(89); else statement.bindString(89, e.getClientUstIdNr());
                statement.bindLong(90, e.getDeliveryDate());
                if (e.getBusinessGstHstNo() == null) statement.bindNull(91); else statement.bindString(91, e.getBusinessGstHstNo());
                if (e.getBusinessPstRstNo() == null) statement.bindNull(92); else statement.bindString(92, e.getBusinessPstRstNo());
                if (e.getBusinessQstNo() == null) statement.bindNull(93); else statement.bindString(93, e.getBusinessQstNo());
                // From the delivery date at 90 down to the element options JSON at 95 the tail
                // matches the estimate's, three places lower.
                statement.bindLong(94, e.getBusinessFrenchAmountWordsEnabled());
                if (e.getElementOptionsJson() == null) statement.bindNull(95); else statement.bindString(95, e.getElementOptionsJson());
                // The three business display modes close the row at 96 to 98, so quote rows bind
                // 98 values, the same count as estimate rows in a different order.
                statement.bindLong(96, e.getBusinessTaxCalculationOrderMode());
                statement.bindLong(97, e.getBusinessShowItemQuantityTotalMode());
                statement.bindLong(98, e.getBusinessSeparateItemQuantityUnitMode());
                return 98;
            }
            case "email_template": {
                // Email template entities expose fields rather than getters, and their id is bound
                // at 1; no other case here binds an id.
                final EmailTemplateEntity e = (EmailTemplateEntity) entity;
                statement.bindLong(1, e.id);
                if (e.title == null) statement.bindNull(2); else statement.bindString(2, e.title);
                if (e.content == null) statement.bindNull(3); else statement.bindString(3, e.content);
                // builtIn is a number, so it has no null check.
                statement.bindLong(4, e.builtIn);
                // createdAt and updatedAt at 5 and 6 are numbers, bound after builtIn.
                statement.bindLong(5, e.createdAt);
                statement.bindLong(6, e.updatedAt);
                // Status at 7 ends the row; 7 is the count returned.
                statement.bindLong(7, e.status);
                return 7;
            }
            default:
                // The unmatched table name becomes the exception message.
                throw new IllegalArgumentException(table);
        }
    }
}
