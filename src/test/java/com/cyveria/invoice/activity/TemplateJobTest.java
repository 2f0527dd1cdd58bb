/*
 * Exercises template choice end to end under Robolectric: the picker, the template editor, the
 * estimate preview screens and the first-run guide, each checked through the page views
 * InvoicePageRenderer builds. Before each test the primary business is set to template 10013, and
 * invoiceWithItems reads that id at call time, so a sample built after a pick draws with the newly
 * stored template. RecyclerViews are forced through laidOut before rows are looked up, and
 * collectItemNames walks the rendered pages to read back the item rows.
 */
package com.cyveria.invoice.activity;

import static com.cyveria.invoice.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.invoice.ui.TemplateItemHolder;
import app.invoice.ui.TemplatePagerAdapter;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputTemplateActivity;
import com.cyveria.invoice.fragment.InputTemplateFragment;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest {
    @Rule
    public final AppStart app = new AppStart();

    @Before
    public void freshData() {
        // Tests that compare against 10013, or check that a paywall leaves it unchanged, rely on
        // this reset running first.
        InvoiceManager.getInstance().getPrimaryBusiness().setTemplateId(10013);
    }

    /** Lays a list out at phone size so that its rows are bound and can be clicked. */
    static RecyclerView laidOut(RecyclerView list) {
        // Without an explicit measure and layout no rows are attached and
        // findViewHolderForAdapterPosition answers null; an exact 1080 by 4000 pixel box binds the
        // rows that fit in it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static Invoice invoiceWithItems(int count) {
        Invoice invoice = new Invoice();
        invoice.setCreateTime(100);
        invoice.setBusinessId(1);
        invoice.setName("INV00001");
        invoice.setClientName("Ann");
        // Copies the template id at call time, so an invoice made after the picker stores a new id
        // renders with that new template.
        invoice.setBusinessTemplateId(InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId());
        List<Items> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Items item = new Items();
            item.setName("Item " + i);
            item.setRate("10");
            item.setQuantity("2");
            items.add(item);
        }
        // Items are kept as a JSON array string in itemsInfo rather than as objects;
        // estimatePreview reuses this string.
        invoice.setItemsInfo(new Gson().toJson(items));
        // Each row is rate 10 times quantity 2, so the total grows by 20 per item, e.g. count 2
        // gives "40".
        invoice.setTotal(String.valueOf(20 * count));
        return invoice;
    }

    static int listTopColor(Invoice invoice) {
        // Renders at width 600 and reads only the first page; the cast requires the list header's
        // background to be a plain ColorDrawable.
        View page = InvoicePageRenderer.getInstance().buildPageViews(RuntimeEnvironment.getApplication(), invoice,
                invoice.getBusinessTemplateId(), 600, 0, false, false).get(0);
        return ((ColorDrawable) page.findViewById(R.id.invoice_list_top).getBackground()).getColor();
    }

    static TemplateItemHolder templateCell(InputTemplateActivity activity, int position) {
        // Fragment 0 of the pager adapter is the recommended tab; its list is laid out before the
        // holder at the given position is fetched.
        InputTemplateFragment recommended = (InputTemplateFragment) ((TemplatePagerAdapter) activity.viewPager.getAdapter()).fragments.get(0);
        return (TemplateItemHolder) laidOut(recommended.recyclerView).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void anotherTemplatePickedInThePickerRedrawsThePage() throws Exception {
        assertEquals(Color.parseColor("#3875F7"), listTopColor(invoiceWithItems(2)));
        // The picker opens on 10013 with from=input, the same extras every picker launch in this
        // class uses.
        InputTemplateActivity picker = (InputTemplateActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), InputTemplateActivity.class).putExtra("info", 10013).putExtra("from", "input"));
        AppStart.idle();
        // The recommended tab lists 10013 first and the free 10002 second.
        templateCell(picker, 1).rootView.performClick();

        // A free template is applied at once: the picker closes, the id is stored on the primary
        // business, and a fresh sample picks it up, changing the header colour.
        assertTrue(picker.isFinishing());
        assertEquals(10002, InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId());
        assertEquals(Color.parseColor("#6539F5"), listTopColor(invoiceWithItems(2)));
    }

    @Test
    public void aFreeUserTappingAVipTemplateReachesThePaywall() {
        InputTemplateActivity picker = (InputTemplateActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), InputTemplateActivity.class).putExtra("info", 10013).putExtra("from", "input"));
        AppStart.idle();
        // Position 3 carries the VIP badge; clicking it starts VipBillingActivity3 while the
        // picker stays open and 10013 stays stored.
        TemplateItemHolder vip = templateCell(picker, 3);
        assertEquals(View.VISIBLE, vip.vipBadge.getVisibility());
        vip.rootView.performClick();

        assertEquals(com.cyveria.invoice.billing.VipBillingActivity3.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertFalse(picker.isFinishing());
        assertEquals(10013, InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeColourAndPaidStampSetInTheEditorShowOnThePage() throws Exception {
        Invoice invoice = invoiceWithItems(2);
        // Status 2 with showPaidEnabled 0 gives a page without the paid stamp, which the last
        // elements switch below turns on.
        invoice.setStatus(2);
        invoice.setShowPaidEnabled(0);
        TemplateEditActivity editor = (TemplateEditActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class).putExtra("code_bean_json", new Gson().toJson(invoice)));
        // pageViews fills after launch, so the test polls until the first render lands.
        await(() -> !editor.pageViews.isEmpty());

        // The template panel's shading entry opens the shading panel, the tab bar's colour entry the colour panel.
        editor.templateFragment.getView().findViewById(R.id.custom_shading).performClick();
        AppStart.idle();
        assertFalse(editor.shadingFragment.isHidden());
        // Captured before the colour panel opens; the checks rely on the editor putting new view
        // objects in pageViews when it re-renders, so a different object at index 0 marks a fresh
        // render.
        View before = editor.pageViews.get(0);
        editor.findViewById(R.id.customize_color).performClick();
        AppStart.idle();
        assertFalse(editor.colorFragment.isHidden());
        await(() -> editor.pageViews.get(0) != before);
        // The first swatch sets the theme to #000000 at once, and the page header follows without
        // another wait.
        laidOut(editor.colorFragment.mainRecycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("#000000", editor.currentConfig.themeColor);
        assertEquals(Color.parseColor("#000000"), ((ColorDrawable) editor.pageViews.get(0).findViewById(R.id.invoice_list_top).getBackground()).getColor());
        // The swatch brings the transparency bar to 100%; the label beside its thumb shows that whole, inside the panel.
        AppStart.idle();
        TextView alpha = editor.colorFragment.getView().findViewById(R.id.size_value);
        assertEquals("100%", alpha.getText().toString());
        // With the next check this keeps the label, after its translation, between 0 and the
        // parent's width, e.g. in a 300 px parent a label at 250..310 shifted by -20 spans
        // 230..290 and passes.
        assertTrue(alpha.getLeft() + alpha.getTranslationX() >= 0);
        assertTrue(alpha.getRight() + alpha.getTranslationX() <= ((View) alpha.getParent()).getWidth());

        View unstamped = editor.pageViews.get(0);
        assertEquals(View.GONE, unstamped.findViewById(R.id.page_paid_editor).getVisibility());
        editor.findViewById(R.id.customize_elements).performClick();
        AppStart.idle();
        // Opening the elements panel also re-renders the page, so this waits for that render
        // before the switch is flipped.
        await(() -> editor.pageViews.get(0) != unstamped);
        TabLayout tabs = editor.elementsFragment.getView().findViewById(R.id.elements_tab);
        // Tab 2 lists the element switches whose last entry drives the paid stamp, which is why
        // the last child is the one checked.
        tabs.getTabAt(2).select();
        ViewGroup switches = editor.elementsFragment.listView;
        ((SwitchCompat) switches.getChildAt(switches.getChildCount() - 1)).setChecked(true);
        // Polls the newest page until its status label reads PAID, then re-reads pageViews because
        // the earlier references are stale.
        await(() -> "PAID".contentEquals(((TextView) editor.pageViews.get(0).findViewById(R.id.page_pay)).getText()));
        View page = editor.pageViews.get(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_paid_editor).getVisibility());
        // The black theme from the colour panel survives the elements change.
        assertEquals(Color.parseColor("#000000"), ((ColorDrawable) page.findViewById(R.id.invoice_list_top).getBackground()).getColor());
    }

    EstimatePreviewActivity estimatePreview() {
        Estimate estimate = new Estimate();
        estimate.setCreateTime(200);
        estimate.setBusinessId(1);
        estimate.setName("EST00001");
        // Uses 10013 directly rather than the primary business's id, and borrows the three-item
        // JSON from invoiceWithItems(3).
        estimate.setBusinessTemplateId(10013);
        estimate.setItemsInfo(invoiceWithItems(3).getItemsInfo());
        return (EstimatePreviewActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), EstimatePreviewActivity.class).putExtra("code_bean_json", new Gson().toJson(estimate)));
    }

    @Test
    public void theEstimatePreviewListsItsItems() throws Exception {
        EstimatePreviewActivity preview = estimatePreview();
        RecyclerView pages = preview.findViewById(R.id.preview_viewpager);
        app.invoice.ui.SelectionListAdapter shown = (app.invoice.ui.SelectionListAdapter) pages.getAdapter();
        // The adapter's data are the rendered page views, filled after launch.
        await(() -> !shown.data.isEmpty());

        List<String> names = new ArrayList<>();
        for (Object page : shown.data) {
            // Walking every page in order keeps rows split across pages reading Item 0, Item 1,
            // Item 2.
            collectItemNames((View) page, names);
        }
        assertEquals(List.of("Item 0", "Item 1", "Item 2"), names);
    }

    /** Preview draws the page across the list's width at the page's own height, not in a 160dp box. */
    @Test
    public void thePreviewShowsTheWholePageAtTheListsWidth() throws Exception {
        EstimatePreviewActivity preview = estimatePreview();
        preview.findViewById(R.id.result_preview).performClick();
        PreviewAllActivity all = (PreviewAllActivity) app.launch(AppStart.next(preview, PreviewAllActivity.class));
        RecyclerView list = all.findViewById(R.id.preview_viewpager);
        // More than one entry means the pages have been added; idling then lets the first row bind
        // its bitmap.
        await(() -> list.getAdapter().getItemCount() > 1);
        AppStart.idle();
        ImageView page = list.getChildAt(0).findViewById(R.id.export_invoice);
        Bitmap drawn = ((BitmapDrawable) page.getDrawable()).getBitmap();
        int padding = all.getResources().getDimensionPixelOffset(R.dimen.size_4dp);
        // The image spans the list minus the 4dp padding on each side.
        assertEquals(list.getWidth() - 2 * padding, page.getWidth());
        // Height follows the bitmap's aspect ratio within 1 px for integer rounding, e.g. width
        // 984 with an 840 by 1188 bitmap gives 984 * 1188 / 840 = 1391 after integer division.
        assertEquals(page.getWidth() * drawn.getHeight() / drawn.getWidth(), page.getHeight(), 1);
    }

    /** The sample invoice the picker draws its template thumbnails from. */
    Invoice pickersSample() {
        InputTemplateActivity picker = (InputTemplateActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), InputTemplateActivity.class).putExtra("info", 10013).putExtra("from", "input"));
        AppStart.idle();
        InputTemplateFragment recommended = (InputTemplateFragment) ((TemplatePagerAdapter) picker.viewPager.getAdapter()).fragments.get(0);
        // The recommended tab's adapter holds the sample invoice it draws thumbnails from as
        // selectedKey.
        return (Invoice) recommended.adapter.selectedKey;
    }

    static List<View> pages(Invoice invoice, int templateId) {
        // renderPages returns a result whose views field is the page list, rendered here at width
        // 840.
        return InvoicePageRenderer.getInstance().renderPages(RuntimeEnvironment.getApplication(), invoice, templateId, 840).views;
    }

    @Test
    public void thePickersSampleInvoiceDrawsItsItemRows() {
        List<String> names = new ArrayList<>();
        for (View page : pages(pickersSample(), 10013)) {
            collectItemNames(page, names);
        }
        // Only the row count is checked, since the sample's item names come from the picker.
        assertEquals(3, names.size());
    }

    @Test
    public void balanceDueIsNotDrawnWhiteOnTemplatesWithoutABottomBlock() {
        Invoice sample = pickersSample();
        // Each id is checked on its last page, where the balance line is drawn: the label must
        // read balance_due and its text must not be white.
        for (int id : new int[]{10004, 10701}) {
            List<View> pages = pages(sample, id);
            TextView balance = pages.get(pages.size() - 1).findViewById(R.id.invoice_list_bottom_total);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.balance_due), balance.getText().toString());
            assertNotEquals(Color.WHITE, balance.getCurrentTextColor());
        }
    }

    /**
     * Pre-order depth-first walk: a view is checked before its children, so names come out in
     * view-tree order, and views that are not ViewGroups end the recursion.
     */
    static void collectItemNames(View view, List<String> names) {
        if (view.getId() == R.id.invoice_item_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectItemNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void theFirstRunGuideShowsTheTemplatesAndGoesOnToTheBusinessInfo() {
        GuideActivity guide = (GuideActivity) app.launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.guide_template_pager);
        // One page more than there are template ids, and the pager must already have at least one
        // child laid out.
        assertEquals(guide.templateIds.size() + 1, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
        guide.findViewById(R.id.guide_select).performClick();

        assertEquals(GuideInputBusinessInfoActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Selecting on the first page stores the first id on the primary business before moving
        // on.
        assertEquals(guide.templateIds.get(0), InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId());
    }
}
