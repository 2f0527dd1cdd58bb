/*
 * Reads clients, businesses, estimates and quotes back through the repository's list, by-id and
 * by-key methods. Rows with status -1 stay out of the plain lists but appear in the NoStatus
 * variants. A sort-mode argument changes which client comes first. Estimate numbers can be looked
 * up, and removing the quote copy leaves the estimate copy.
 */
package com.cyveria.invoice.database;

import static org.junit.Assert.*;

import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.*;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListReadsTest {
    final InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();

    @Rule
    public final AppStart app = new AppStart();

    /**
     * createTime is the key. A status of -1 marks the client as trashed.
     */
    static Client client(long id, String name, int status) {
        Client c = new Client();
        c.setCreateTime(id);
        c.setBusinessId(1);
        c.setName(name);
        c.setStatus(status);
        return c;
    }

    @Test
    public void listsFilterTrashSortByModeAndFindByIdKeyAndNumber() {
        repo.insertOrReplaceClient(Arrays.asList(client(1, "bob", 0), client(2, "Ann", 0), client(3, "Cid", -1)));
        // Cid has status -1, so only bob and Ann are listed.
        assertEquals(2, repo.getAllClient(1).size());
        assertEquals("Ann", repo.getAllClient(1).get(0).getName());
        // With modes 2 and 3 and 1, the asserted first client changes between Ann and bob.
        assertEquals("Ann", repo.getAllClient(1, 2).get(0).getName());
        assertEquals("bob", repo.getAllClient(1, 3).get(0).getName());
        assertEquals("bob", repo.getAllClient(1, 1).get(0).getName());
        // The NoStatus read also includes the trashed Cid.
        assertEquals(3, repo.getAllClientNoStatus().size());
        assertEquals("Cid", repo.getClientById(3).getName());
        // An unknown id gives null rather than an exception.
        assertNull(repo.getClientById(9));
        // Of the two listed clients, only bob contains "o".
        assertEquals(1, repo.getClientByKey(1, "o").size());
        Business b = new Business();
        b.setCreateTime(1);
        b.setName("Shop");
        repo.insertOrReplaceBusiness(Arrays.asList(b));
        // Newest first, after the primary business that the app's start made.
        assertEquals("Shop", repo.getAllBusiness().get(1).getName());
        assertEquals("Shop", repo.getBusinessById(1).getName());
        Estimate e = new Estimate();
        e.setCreateTime(5);
        e.setBusinessId(1);
        e.setName("EST1");
        e.setStatus(1);
        repo.insertOrReplaceEstimate(Arrays.asList(e));
        // The same estimate is stored in both the estimate and the quote table.
        repo.insertOrReplaceQuote(Arrays.asList(e));
        assertEquals("EST1", repo.getEstimateById(5).getName());
        assertEquals(1, repo.getAllEstimate(1).size());
        assertEquals(1, repo.getAllQuote(1).size());
        assertEquals(1, repo.getEstimateNumberRows(1, true).size());
        // Asked for id 6, the number EST1 counts as taken. Asked for the stored id 5 with the flag
        // set, it does not.
        assertTrue(repo.estimateNumberExists(1, "EST1", 6, false));
        assertFalse(repo.estimateNumberExists(1, "EST1", 5, true));
        // Only the quote copy is removed, so the estimate is still there.
        repo.deleteQuote(e).blockingGet();
        assertEquals(0, repo.getAllQuoteNoStatus().size());
        assertEquals(1, repo.getAllEstimateNoStatus().size());
    }
}
