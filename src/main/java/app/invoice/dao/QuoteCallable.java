/*
 * Wraps one adapter call on a QuoteEntity in a transaction on the DAO's database connection.
 * call() switches on the index fixed at construction. Index 0 runs adapter20 and index 1 runs
 * adapter21, both via insertAndReturnId, returning a Long. Any other index runs
 * recordAdapter11.handle and returns an Integer, so the boxed type depends on the index.
 */
package app.invoice.dao;

import dao.InvoiceDao;

import persistence.DatabaseConnection;

import java.util.concurrent.Callable;

public final class QuoteCallable implements Callable {
    /**
     * Forwarded untouched to the chosen adapter.
     */
    public final QuoteEntity argument;
    // Selects which DAO adapter call() runs inside a transaction
    public final int parameterIndex;
    public final InvoiceDao database;

    /**
     * Only records the DAO, entity and index; the database is first used in call().
     */
    public QuoteCallable(InvoiceDao invoiceDao, QuoteEntity quoteEntity, int i) {
        this.parameterIndex = i;
        this.database = invoiceDao;
        this.argument = quoteEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.parameterIndex) {
            case 0:
                InvoiceDao invoiceDao = this.database;
                DatabaseConnection database = invoiceDao.database;
                // Begun ahead of the try so finally only ends an open transaction.
                database.beginTransaction();
                try {
                    long id = invoiceDao.adapter20.insertAndReturnId(this.argument);
                    database.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    database.endTransaction();
                }
            case 1:
                InvoiceDao invoiceDao2 = this.database;
                DatabaseConnection connection = invoiceDao2.database;
                connection.beginTransaction();
                try {
                    long id = invoiceDao2.adapter21.insertAndReturnId(this.argument);
                    connection.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    connection.endTransaction();
                }
            // Reached by every index other than 0 and 1, including negatives.
            default:
                InvoiceDao invoiceDao3 = this.database;
                DatabaseConnection connection2 = invoiceDao3.database;
                connection2.beginTransaction();
                try {
                    int id = invoiceDao3.recordAdapter11.handle(this.argument);
                    connection2.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection2.endTransaction();
                }
                
        }
    }
}
