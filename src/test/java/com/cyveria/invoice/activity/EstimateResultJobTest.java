package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.google.gson.Gson;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EstimateResultJobTest {
    @Rule
    public final AppStart app = new AppStart();

    /** An estimate opened from the Estimates tab shows its first page on the result screen, as the pages arrive after the list's first layout. */
    @Test
    public void anEstimatesResultShowsItsFirstPage() throws Exception {
        Estimate estimate = new Estimate();
        estimate.setCreateTime(1);
        estimate.setBusinessId(InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime());
        estimate.setName("EST00001");
        EstimateResultActivity result = (EstimateResultActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), EstimateResultActivity.class)
                .putExtra("from", "home").putExtra("code_bean_json", new Gson().toJson(estimate)));
        AppStart.await(() -> result.adapter.getItemCount() > 1);
        AppStart.idle();
        View page = ((RecyclerView) result.findViewById(R.id.invoice_recyclerview)).getChildAt(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(page.getHeight() > result.getResources().getDimensionPixelOffset(R.dimen.size_36dp));
        assertTrue(((ImageView) page.findViewById(R.id.export_invoice)).getDrawable() != null);
        assertTrue(!result.findViewById(R.id.result_loading_bar).isShown());
    }
}
