/*
 * Runs one batch operation over a list inside a database transaction and returns the adapter's int
 * result as an Integer. The constructor fixes the DAO, the list and an index. call() uses the
 * index to pick one of thirteen recordAdapter fields of the DAO and passes the whole list to that
 * adapter's handleMultiple. The call is wrapped in beginTransaction, setTransactionSuccessful and
 * endTransaction on the DAO's connection. Indices 0 to 11 each have their own case, and every
 * other value, negatives included, takes the default branch.
 */
package app.invoice.dao;

import dao.InvoiceDao;

import persistence.DatabaseConnection;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BatchCountCallable implements Callable {
    // Selects which DAO adapter call() runs over the list inside a transaction
    public final int parameterIndex;
    /**
     * The DAO whose database field supplies the connection and whose recordAdapter fields do the
     * work; despite its name, this is not the connection itself.
     */
    public final InvoiceDao database;
    /**
     * Passed as one list to handleMultiple, so a single transaction covers every element. The list
     * is held by reference.
     */
    public final ArrayList items;

    /**
     * Only stores its arguments; nothing touches the database until call() runs.
     */
    public BatchCountCallable(InvoiceDao invoiceDao, ArrayList arrayList, int i) {
        this.parameterIndex = i;
        this.database = invoiceDao;
        this.items = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Index mapping: 0 goes to recordAdapter4 and 1 goes to recordAdapter5. Indices 2 to 11 go
        // to recordAdapter12 through recordAdapter21. Anything else reaches recordAdapter22.
        switch (this.parameterIndex) {
            case 0:
                InvoiceDao invoiceDao = this.database;
                DatabaseConnection database = invoiceDao.database;
                // beginTransaction sits outside the try, so endTransaction in finally runs only
                // once a transaction has been opened. A throw from beginTransaction leaves nothing
                // to close.
                database.beginTransaction();
                try {
                    // If handleMultiple throws, setTransactionSuccessful is skipped, yet
                    // endTransaction still runs in finally and the exception reaches the caller of
                    // call().
                    int id = invoiceDao.recordAdapter4.handleMultiple(this.items);
                    database.setTransactionSuccessful();
                    // The result is fixed here, and the finally block ends the transaction before
                    // the caller receives it.
                    return Integer.valueOf(id);
                } finally {
                    database.endTransaction();
                }
            case 1:
                InvoiceDao invoiceDao2 = this.database;
                DatabaseConnection connection = invoiceDao2.database;
                connection.beginTransaction();
                try {
                    int id = invoiceDao2.recordAdapter5.handleMultiple(this.items);
                    connection.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection.endTransaction();
                }
            // From this case through case 11, the adapter number is the index plus 10, for example
            // 2 to recordAdapter12.
            case 2:
                InvoiceDao invoiceDao3 = this.database;
                DatabaseConnection connection2 = invoiceDao3.database;
                connection2.beginTransaction();
                try {
                    int id = invoiceDao3.recordAdapter12.handleMultiple(this.items);
                    connection2.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection2.endTransaction();
                }
            case 3:
                InvoiceDao invoiceDao4 = this.database;
                DatabaseConnection connection3 = invoiceDao4.database;
                connection3.beginTransaction();
                try {
                    int id = invoiceDao4.recordAdapter13.handleMultiple(this.items);
                    connection3.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection3.endTransaction();
                }
            case 4:
                InvoiceDao invoiceDao5 = this.database;
                DatabaseConnection connection4 = invoiceDao5.database;
                connection4.beginTransaction();
                try {
                    // Example of the rule: index 4 gives 4 + 10, which is recordAdapter14.
                    int id = invoiceDao5.recordAdapter14.handleMultiple(this.items);
                    connection4.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection4.endTransaction();
                }
            case 5:
                InvoiceDao invoiceDao6 = this.database;
                DatabaseConnection connection5 = invoiceDao6.database;
                connection5.beginTransaction();
                try {
                    int id = invoiceDao6.recordAdapter15.handleMultiple(this.items);
                    connection5.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection5.endTransaction();
                }
            case 6:
                InvoiceDao invoiceDao7 = this.database;
                DatabaseConnection connection6 = invoiceDao7.database;
                connection6.beginTransaction();
                try {
                    int id = invoiceDao7.recordAdapter16.handleMultiple(this.items);
                    connection6.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection6.endTransaction();
                }
            case 7:
                InvoiceDao invoiceDao8 = this.database;
                DatabaseConnection connection7 = invoiceDao8.database;
                connection7.beginTransaction();
                try {
                    // Index 7 selects recordAdapter17, following the same plus-10 rule.
                    int id = invoiceDao8.recordAdapter17.handleMultiple(this.items);
                    connection7.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection7.endTransaction();
                }
            case 8:
                InvoiceDao invoiceDao9 = this.database;
                DatabaseConnection connection8 = invoiceDao9.database;
                connection8.beginTransaction();
                try {
                    int id = invoiceDao9.recordAdapter18.handleMultiple(this.items);
                    connection8.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection8.endTransaction();
                }
            case 9:
                InvoiceDao invoiceDao10 = this.database;
                DatabaseConnection connection9 = invoiceDao10.database;
                connection9.beginTransaction();
                try {
                    int id = invoiceDao10.recordAdapter19.handleMultiple(this.items);
                    connection9.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection9.endTransaction();
                }
            case 10:
                InvoiceDao invoiceDao11 = this.database;
                DatabaseConnection connection10 = invoiceDao11.database;
                connection10.beginTransaction();
                try {
                    // Index 10 uses recordAdapter20, with the same begin, mark and end order as
                    // every other case.
                    int id = invoiceDao11.recordAdapter20.handleMultiple(this.items);
                    connection10.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection10.endTransaction();
                }
            case 11:
                InvoiceDao invoiceDao12 = this.database;
                DatabaseConnection connection11 = invoiceDao12.database;
                connection11.beginTransaction();
                try {
                    // The last numbered case: index 11 gives recordAdapter21.
                    int id = invoiceDao12.recordAdapter21.handleMultiple(this.items);
                    connection11.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    connection11.endTransaction();
                }
            // Reached by 12 and by any value outside 0 to 11, such as -1; all of them use
            // recordAdapter22.
            default:
                InvoiceDao invoiceDao13 = this.database;
                DatabaseConnection connection12 = invoiceDao13.database;
                connection12.beginTransaction();
                try {
                    int id = invoiceDao13.recordAdapter22.handleMultiple(this.items);
                    connection12.setTransactionSuccessful();
                    return Integer.valueOf(id);
                } finally {
                    // Runs on both normal return and exception, so the transaction is always ended
                    // once it has begun.
                    connection12.endTransaction();
                }

        }
    }
}
