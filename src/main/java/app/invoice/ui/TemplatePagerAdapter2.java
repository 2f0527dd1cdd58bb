/*
 * Pages through templates in a ViewPager, with one page per template id in templates plus a final
 * guide page. Template pages request a cover image rendered from a sample invoice and show a VIP
 * badge for VIP styles. The guide page shows a fixed image and runs a bounce animation on its
 * guide icon. Each page sits in a FrameLayout that sends taps to TemplateSelectClickListener with
 * its position. The running animator is kept in a view tag so destroyItem can cancel it.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import animation.GuideAnimatorListener;

import com.google.android.material.sidesheet.g_2;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.InvoiceExporter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.util.ArrayList;

public final class TemplatePagerAdapter2 extends PagerAdapter {
    public ArrayList<Integer> templates;
    public g_2 sideSheet;

    @Override
    public final int getCount() {
        // The extra page is the guide. For example, 4 templates give 5 pages: positions 0 to 3 are
        // templates and 4 is the guide.
        return templates.size() + 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FrameLayout root = new FrameLayout(container.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.setOnClickListener(new TemplateSelectClickListener(this, position));

        // Inflated with no parent, so the layout root's layout_ attributes are not applied. It is
        // then added to the match-parent FrameLayout.
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.item_template_list2, null, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.template_page_container);
        ImageView imageViewVip = (ImageView) layout.findViewById(R.id.template_page_vip);
        View moreLayout = layout.findViewById(R.id.more_layout);
        View guideIcon2 = layout.findViewById(R.id.invoice_guide_icon2);

        if (position == templates.size()) {
            com.bumptech.glide.Glide
                    .with(container.getContext())
                    .load(R.drawable.invoice_guide_img1)
                    .into(imageView);
            imageViewVip.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);

            // Any animator already tagged on the icon is cancelled and its offset reset before a
            // new one starts, so the icon never runs two at once.
            if (guideIcon2 != null) {
                Object old = guideIcon2.getTag(R.id.tag_template_guide_animator);
                    guideIcon2.setTag(R.id.tag_template_guide_animator, null);

                    if (old instanceof android.animation.Animator) {

                    ((android.animation.Animator) old).cancel();

                    }

                    guideIcon2.setTranslationX(0);

                    // The icon slides 130 px right in 300 ms, jumps to -130 and overshoots back to
                    // 0 in 300 ms, then holds at 0 for 150 ms. Played one after another, that is
                    // 750 ms in all.
                    android.animation.ObjectAnimator move1 =
                            android.animation.ObjectAnimator.ofFloat(guideIcon2, "translationX", 0f, 130f);
                    move1.setDuration(300);
                    move1.setInterpolator(new android.view.animation.DecelerateInterpolator());

                    android.animation.ObjectAnimator move2 =
                            android.animation.ObjectAnimator.ofFloat(guideIcon2, "translationX", -130f, 0f);
                    move2.setDuration(300);
                    move2.setInterpolator(new android.view.animation.OvershootInterpolator());

                    android.animation.ObjectAnimator move3 =
                            android.animation.ObjectAnimator.ofFloat(guideIcon2, "translationX", 0f, 0f);
                    move3.setDuration(150);

                    android.animation.AnimatorSet bounceSet = new android.animation.AnimatorSet();

                    // Tagged before starting, so destroyItem or a later instantiation can find and
                    // cancel it.
                    guideIcon2.setTag(R.id.tag_template_guide_animator, bounceSet);

                    bounceSet.playSequentially(move1, move2, move3);

                    bounceSet.addListener(new GuideAnimatorListener(guideIcon2));

                    bounceSet.start();
            }

        } else {
            Integer tmp = templates.get(position);
            int templateId = tmp;
            // templateStyles needs an entry for every id in templates, because style.vip is read
            // below without a null check.
            TemplateStyle style = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(tmp);
                // The cover image is loaded only while covers are being produced and the file has
                // content; otherwise the image view keeps whatever the inflated layout shows.
                // The page asks for its cover as the template picker does; it is drawn once the file exists.
                CoverFileUtils.requestCover(container.getContext(), templateId, InvoiceManager.getInstance().buildLocalSampleInvoice(), () -> {
                if (CoverFileUtils.coverInProgress) {
                    File cover = CoverFileUtils.coverFile(templateId);
                    if (CoverFileUtils.hasContent(cover)) {
                        com.bumptech.glide.Glide
                                .with(container.getContext().getApplicationContext())
                                .load(cover)
                                .into(imageView);
                    }
                }
                });
                // The badge is set here, outside the callback, so it shows even before any cover
                // has loaded.
                if (style.vip) {
                    imageViewVip.setVisibility(View.VISIBLE);
                } else {
                    imageViewVip.setVisibility(View.GONE);
                }
            moreLayout.setVisibility(View.GONE);

        }
        root.addView(layout);
        container.addView(root);
        return root;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Cancels the guide animation tagged on the page, if any, before removing the page.
        // Template pages have no tagged animator, so for them only the view is removed.
        View root = (View) object;

        View guideIcon2 = root.findViewById(R.id.invoice_guide_icon2);
            if (guideIcon2 != null) {
                    Object old = guideIcon2.getTag(R.id.tag_template_guide_animator);

                    guideIcon2.setTag(R.id.tag_template_guide_animator, null);

                    if (old instanceof android.animation.Animator) {
                        ((android.animation.Animator) old).cancel();
                    }
            }

        container.removeView(root);
    }

    /**
     * Since no page keeps its position, notifyDataSetChanged destroys and rebuilds every page,
     * which also restarts the guide animation.
     */
    @Override
    public final int getItemPosition(Object item) {
        // -2 means "position none": pages are always recreated
        return -2;
    }
}
