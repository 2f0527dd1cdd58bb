/*
 * Runs one adapter call on an InvoiceSnapshot inside a transaction on the DAO's database
 * connection, with the adapter chosen by the index given to the constructor. Index 0 calls
 * adapter24 and index 1 calls insertAdapter2, and both return the long from insertAndReturnId as a
 * Long. All other indices call updateAdapter.handle and return its int as an Integer. Callers must
 * therefore expect either type.
 */
package app.invoice.dao;

import dao.InvoiceDao;

import persistence.DatabaseConnection;

import java.util.concurrent.Callable;

public final class InvoiceCallable implements Callable {
    /**
     * Given to the selected adapter without change.
     */
    public final InvoiceSnapshot argument;
    // Selects which DAO adapter call() runs inside a transaction
    public final int parameterIndex;
    public final InvoiceDao database;

    public InvoiceCallable(InvoiceDao invoiceDao, InvoiceSnapshot invoiceSnapshot, int i) {
        this.parameterIndex = i;
        this.database = invoiceDao;
        this.argument = invoiceSnapshot;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.parameterIndex) {
            case 0:
                InvoiceDao invoiceDao = this.database;
                DatabaseConnection connection = invoiceDao.database;
                // Begun before the try, so endTransaction in finally only follows a successful
                // begin.
                connection.beginTransaction();
                try {
                    long id = invoiceDao.adapter24.insertAndReturnId(this.argument);
                    connection.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    // Reached on both return and exception. If the adapter threw,
                    // setTransactionSuccessful was never called.
                    connection.endTransaction();
                }
            case 1:
                InvoiceDao invoiceDao2 = this.database;
                DatabaseConnection connection2 = invoiceDao2.database;
                connection2.beginTransaction();
                try {
                    long id = invoiceDao2.insertAdapter2.insertAndReturnId(this.argument);
                    connection2.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    connection2.endTransaction();
                }
            // Used for every index except 0 and 1, negative values included.
            default:
                InvoiceDao invoiceDao3 = this.database;
                DatabaseConnection connection1 = invoiceDao3.database;
                connection1.beginTransaction();
                try {
                    int id = invoiceDao3.updateAdapter.handle(this.argument);
                    connection1.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection1.endTransaction();
                }
                
        }
    }
}
