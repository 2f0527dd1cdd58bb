package com.cyveria.invoice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.invoice.ui.MultiTypeAdapter;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.ReportItemListBean;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.model.ReportPdfItemData;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Report rows: the top clients/items list and the rows of the exported details pages. */
@RunWith(RobolectricTestRunner.class)
public class ReportRowsTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void aTopClientRowShowsItsTitle() {
        ReportItemListBean row = new ReportItemListBean();
        row.setTitle("Ann Lee");
        row.setNumber(2);
        row.setAmount(50);
        row.setPercent(0.25);
        MultiTypeAdapter adapter = new MultiTypeAdapter(4);
        adapter.setData(new ArrayList<>(Arrays.asList(row)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Ann Lee", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("25%", ((TextView) holder.itemView.findViewById(R.id.percent)).getText().toString());
    }

    @Test
    public void detailRowsGoOntoThePageWithTheirTexts() {
        ReportPdfData data = new ReportPdfData();
        data.pageTitle = "Sales";
        for (int i = 0; i < 3; i++) {
            ReportPdfItemData item = new ReportPdfItemData();
            item.pageItem1 = "row" + i;
            data.itemList.add(item);
        }
        ArrayList<View> pages = ReportPdfExporter.buildPageViews(RuntimeEnvironment.getApplication(), data, 720, 1018);
        assertEquals(1, pages.size());
        ViewGroup content = pages.get(0).findViewById(R.id.report_chart_content);
        assertEquals(3, content.getChildCount());
        View row = content.getChildAt(2);
        assertSame(row, row.findViewById(R.id.report_chart_item));
        assertEquals("row2", ((TextView) row.findViewById(R.id.report_chart_item_1)).getText().toString());
    }
}
