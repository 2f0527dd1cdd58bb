/*
 * Room calls createQuery and bind with kind picking the table from TABLE. Kinds up to 11 build a
 * DELETE matched on createTime, and higher kinds build an UPDATE OR ABORT over the column list
 * from RenumberCounts. bind fills the placeholders in the same order the query lists them. For
 * example, kind 1 gives "DELETE FROM `invoice` WHERE `createTime` = ?", and kind 13 updates the
 * same `invoice` table.
 */
package androidx.work.impl.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import core.RenumberCounts;

/**
 * Room deletion and update adapters of the invoice DAO, keyed by createTime. Kinds 1 to 11 delete
 * a row, kinds 12 to 22 update every column of it.
 */
public final class r_2 extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Index 0 holds null so that kinds start at 1. Each table name appears once in the delete half
     * (1 to 11) and once in the update half (12 to 22).
     */
    private static final String[] TABLE = {null, "invoice", "business", "estimate", "client", "items", "terms",
            "payment", "signature", "tax", "attachment", "quote", "business", "invoice", "estimate", "client", "items",
            "terms", "payment", "signature", "tax", "attachment", "quote"};

    public final int kind;

    public r_2(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        if (kind <= 11) {
            return "DELETE FROM `" + TABLE[kind] + "` WHERE `createTime` = ?";
        }
        // With two columns a and b, this builds "UPDATE OR ABORT `t` SET `a` = ?,`b` = ? WHERE
        // `createTime` = ?". The comma is written only before each column after the first.
        StringBuilder sql = new StringBuilder("UPDATE OR ABORT `").append(TABLE[kind]).append("` SET ");
        String[] columns = RenumberCounts.columns(TABLE[kind]);
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "`" : ",`").append(RenumberCounts.name(columns[i])).append("` = ?");
        }
        return sql.append(" WHERE `createTime` = ?").toString();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind <= 11) {
            statement.bindLong(1, createTime(entity));
            return;
        }
        // The placeholder after the returned count is the WHERE one. With two columns bound at 1
        // and 2, createTime goes to 3, matching the query built above.
        int count = b_2.bindColumns(statement, TABLE[kind], entity);
        statement.bindLong(count + 1, createTime(entity));
    }

    /**
     * The entity is cast by table name, so an entity of the wrong class throws ClassCastException.
     * Every name not listed, which here is "quote", falls to the default.
     */
    private long createTime(Object entity) {
        switch (TABLE[kind]) {
            case "invoice":
                return ((app.invoice.dao.InvoiceSnapshot) entity).getCreateTime();
            case "business":
                return ((app.invoice.dao.BusinessEntity) entity).getCreateTime();
            case "estimate":
                return ((app.invoice.dao.EstimateEntity) entity).getCreateTime();
            case "client":
                return ((app.invoice.dao.ClientEntity) entity).getCreateTime();
            case "items":
                return ((app.invoice.dao.ItemsEntity) entity).getCreateTime();
            case "terms":
                return ((app.invoice.dao.TermsEntity) entity).getCreateTime();
            case "payment":
                return ((app.invoice.dao.PaymentEntity) entity).getCreateTime();
            case "signature":
                return ((app.invoice.dao.SignatureEntity) entity).getCreateTime();
            case "tax":
                return ((app.invoice.dao.TaxEntity) entity).getCreateTime();
            case "attachment":
                return ((app.invoice.dao.AttachmentEntity) entity).getCreateTime();
            default:
                return ((app.invoice.dao.QuoteEntity) entity).getCreateTime();
        }
    }
}
