/*
 * Tells DiffUtil how two report lists relate, for line rows in mode 0 and for pie slices in any
 * other mode. Both lists must be set before the diff runs, and both compare methods cast every
 * entry to the mode's row class. DiffUtil checks contents only for pairs already judged the same
 * item.
 */
package app.invoice.ui;

import android.text.TextUtils;

import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.model.ReportPieData;

import java.util.ArrayList;

public final class ReportDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    /**
     * Assigned by callers; a null list fails as soon as DiffUtil asks for sizes.
     */
    public ArrayList newItems;
    public ArrayList oldItems;
    public final int mode;

    public ReportDiffCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean areItemsTheSame(int position, int newItemPosition) {
        switch (mode) {
            case 0:
                ReportLineData oldLine = (ReportLineData) oldItems.get(position);
                ReportLineData newLine = (ReportLineData) newItems.get(newItemPosition);

                // Rows of type 0 or 4 never match, so DiffUtil treats them as removed and
                // reinserted on every diff.
                if (oldLine.getType() == 0 || newLine.getType() == 0
                        || oldLine.getType() == 4 || newLine.getType() == 4) {
                    return false;
                }

                // Two type 1 rows always match and count as unchanged below, so a diff never
                // rebinds them.
                if (oldLine.getType() == 1 && newLine.getType() == 1) {
                    return true;
                }

                // Other rows match by day start even when their types differ, for example a type 2
                // row against a type 3 row.
                return oldLine.getDayStart() == newLine.getDayStart();
            default:
                ReportPieData oldData = (ReportPieData) oldItems.get(position);
                ReportPieData newData = (ReportPieData) newItems.get(newItemPosition);
                // TextUtils.equals treats two null names as equal, so unnamed slices match each
                // other.
                return TextUtils.equals(oldData.getName(), newData.getName());
        }
    }

    @Override
    public final boolean areContentsTheSame(int position, int newItemPosition) {
        switch (mode) {
            case 0:
                ReportLineData oldItem = (ReportLineData) oldItems.get(position);
                ReportLineData newItem = (ReportLineData) newItems.get(newItemPosition);

                if (oldItem.getType() == 0 || newItem.getType() == 0
                        || oldItem.getType() == 4 || newItem.getType() == 4) {
                    return false;
                }

                if (oldItem.getType() == 1 && newItem.getType() == 1) {
                    return true;
                }
                // The same day with a different paid amount, for example 100 becoming 120, yields
                // a change event, so the row is rebound in place instead of replaced.
                return oldItem.getDayStart() == newItem.getDayStart()
                        && oldItem.getMoneyPaid() == newItem.getMoneyPaid()
                        && oldItem.getMoneySales() == newItem.getMoneySales()
                        && oldItem.getCount() == newItem.getCount();
            default:
                ReportPieData oldData = (ReportPieData) oldItems.get(position);
                ReportPieData newData = (ReportPieData) newItems.get(newItemPosition);
                return TextUtils.equals(oldData.getName(), newData.getName())
                        && oldData.getCount() == newData.getCount()
                        && oldData.getMoney() == newData.getMoney()
                        && oldData.getMoneyTotal() == newData.getMoneyTotal();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (mode) {
            case 0:
            default:
                return newItems.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (mode) {
            case 0:
                return oldItems.size();
            default:
                return oldItems.size();
        }
    }
}
