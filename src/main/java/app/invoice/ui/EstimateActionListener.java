/*
 * Callbacks for the actions on an estimate row: opening it, changing its status to an int code,
 * long-pressing it, or showing its menu anchored on a view.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Estimate;

public interface EstimateActionListener {

    void onEstimateOpen(Estimate estimate);

    void onEstimateStatusChange(Estimate estimate, int status);

    void onEstimateLongPress(Estimate estimate);

    void showItemMenu(View eventView, Estimate estimate);
}
