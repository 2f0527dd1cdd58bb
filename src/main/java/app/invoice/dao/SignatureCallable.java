/*
 * Runs one adapter call on a SignatureEntity inside a transaction on the DAO's connection,
 * choosing the adapter by the index given at construction. Index 0 uses adapter13 and index 1 uses
 * adapter14, each returning the long from insertAndReturnId as a Long. All other indices use
 * recordAdapter8.handle and return an Integer.
 */
package app.invoice.dao;

import dao.InvoiceDao;

import persistence.DatabaseConnection;

import java.util.concurrent.Callable;

public final class SignatureCallable implements Callable {
    /**
     * Handed as is to whichever adapter runs.
     */
    public final SignatureEntity argument;
    // Selects which DAO adapter call() runs inside a transaction
    public final int parameterIndex;
    public final InvoiceDao database;

    public SignatureCallable(InvoiceDao invoiceDao, SignatureEntity signatureEntity, int i) {
        this.parameterIndex = i;
        this.database = invoiceDao;
        this.argument = signatureEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.parameterIndex) {
            case 0:
                InvoiceDao invoiceDao = this.database;
                DatabaseConnection connection = invoiceDao.database;
                // Started outside the try, so endTransaction in finally pairs only with a begin
                // that succeeded.
                connection.beginTransaction();
                try {
                    long id = invoiceDao.adapter13.insertAndReturnId(this.argument);
                    // Marks success only after the adapter returned; an exception skips this line
                    // but still reaches finally.
                    connection.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    connection.endTransaction();
                }
            case 1:
                InvoiceDao invoiceDao2 = this.database;
                DatabaseConnection connection2 = invoiceDao2.database;
                connection2.beginTransaction();
                try {
                    long id = invoiceDao2.adapter14.insertAndReturnId(this.argument);
                    connection2.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    connection2.endTransaction();
                }
            // Any index except 0 and 1 falls through to here.
            default:
                InvoiceDao invoiceDao3 = this.database;
                DatabaseConnection connection3 = invoiceDao3.database;
                connection3.beginTransaction();
                try {
                    int id = invoiceDao3.recordAdapter8.handle(this.argument);
                    connection3.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    // Always runs once the transaction has begun, on return or on exception.
                    connection3.endTransaction();
                }
                
        }
    }
}
