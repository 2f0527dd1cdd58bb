/*
 * Tells DiffUtil how two snapshots of a list compare, for one of five element types chosen by
 * mode: 0 Client, 1 Estimate, 2 Invoice, 3 Items, and any other value ReportPieData. oldList and
 * newList must both be set before the diff runs. The sizes come straight from them, and each
 * position is cast to the mode's type. DiffUtil first asks areItemsTheSame to pair entries, then
 * areContentsTheSame for each pair to decide whether that row is rebound.
 */
package app.invoice.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ReportPieData;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final int mode;
    public ArrayList oldList;
    public List newList;

    /**
     * mode is fixed for the callback's lifetime and must match the element type of both lists.
     */
    public ListDiffCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        // Clients, estimates, invoices and items count as the same entry when their creation times
        // are equal, so an edited record keeps its row instead of being removed and reinserted.
        switch (this.mode) {
            case 0: {
                Client oc = (Client) this.oldList.get(oldPos);
                Client nc = (Client) this.newList.get(newPos);
                return oc.getCreateTime() == nc.getCreateTime();
            }
            case 1: {
                Estimate oe = (Estimate) this.oldList.get(oldPos);
                Estimate ne = (Estimate) this.newList.get(newPos);
                return oe.getCreateTime() == ne.getCreateTime();
            }
            case 2: {
                Invoice oi = (Invoice) this.oldList.get(oldPos);
                Invoice ni = (Invoice) this.newList.get(newPos);
                return oi.getCreateTime() == ni.getCreateTime();
            }

            case 3: {
                Items oi = (Items) this.oldList.get(oldPos);
                Items ni = (Items) this.newList.get(newPos);
                return oi.getCreateTime() == ni.getCreateTime();
            }

            default: {
                // Report slices match by name. If either name is null or empty they never match,
                // so two unnamed slices are treated as different entries.
                ReportPieData old = (ReportPieData) this.oldList.get(oldPos);
                ReportPieData r = (ReportPieData) this.newList.get(newPos);
                return !TextUtils.isEmpty(old.getName()) && !TextUtils.isEmpty(r.getName())
                        ? TextUtils.equals(old.getName(), r.getName()) : false;
            }
        }
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        switch (this.mode) {
            case 0: {
                Client oc = (Client) this.oldList.get(oldPos);
                Client nc = (Client) this.newList.get(newPos);
                return false;
            }
            case 1: {
                Estimate oe = (Estimate) this.oldList.get(oldPos);
                Estimate ne = (Estimate) this.newList.get(newPos);
                // An estimate is unchanged only if both its creation time and its status match.
                // For example, a status change on the same record keeps its position but rebinds
                // the row.
                return oe.getCreateTime() == ne.getCreateTime() && oe.getStatus() == ne.getStatus();
            }
            case 2: {
                Invoice oi = (Invoice) this.oldList.get(oldPos);
                Invoice ni = (Invoice) this.newList.get(newPos);
                // Invoices follow the same rule as estimates: same creation time and same status.
                return oi.getCreateTime() == ni.getCreateTime() && oi.getStatus() == ni.getStatus();
            }
            case 3: {
                Items oi = (Items) this.oldList.get(oldPos);
                Items ni = (Items) this.newList.get(newPos);
                return false;
            }
            default: {
                ReportPieData old = (ReportPieData) this.oldList.get(oldPos);
                ReportPieData r = (ReportPieData) this.newList.get(newPos);
                // A slice is unchanged when its name is non-empty and equal, and its count, money
                // and money total are all equal under ==.
                return !TextUtils.isEmpty(old.getName()) && !TextUtils.isEmpty(r.getName())
                        && TextUtils.equals(old.getName(), r.getName())
                        && old.getCount() == r.getCount()
                        && old.getMoney() == r.getMoney()
                        && old.getMoneyTotal() == r.getMoneyTotal();
            }
        }
    }

    @Override
    public int getNewListSize() {
        switch (this.mode) {
            case 0:
                return this.newList.size();
            case 1:
                return this.newList.size();
            case 2:
                return this.newList.size();
            case 3:
                return this.newList.size();
            default:
                return this.newList.size();
        }
    }

    @Override
    public int getOldListSize() {
        switch (this.mode) {
            case 0:
                return this.oldList.size();
            case 1:
                return this.oldList.size();
            case 2:
                return this.oldList.size();
            case 3:
                return this.oldList.size();
            default:
                return this.oldList.size();
        }
    }
}
