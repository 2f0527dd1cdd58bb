package com.cyveria.invoice.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * One page of the pro features banner: its picture and title.
 */
public class VipBannerBean {
    public final int imageRes;
    public final String title;

    public VipBannerBean(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    /**
     * The ten feature pages, in the order of the screens' "type" extra 1 to 10 (templates, edit
     * templates, invoices, estimates, clients, taxes, items, signatures, terms and payments, reports).
     */
    public static List<VipBannerBean> getVipBannerBean(Context context) {
        // images and titles are parallel, and index i serves the screen with type i + 1. The loop
        // runs over images.length, so a shorter titles array throws.
        int[] images = {R.drawable.vip_0517_top_banner_1, R.drawable.vip_0517_top_banner_2,
                R.drawable.vip_0517_top_banner_3, R.drawable.vip_0517_top_banner_4, R.drawable.vip_0517_top_banner_5,
                R.drawable.vip_0517_top_banner_6, R.drawable.vip_0517_top_banner_7, R.drawable.vip_0517_top_banner_8,
                R.drawable.vip_0517_top_banner_9, R.drawable.vip_0517_top_banner_10};
        int[] titles = {R.string.vip_professional_templates_0, R.string.template_edit_guide,
                R.string.vip_professional_templates_1, R.string.vip_professional_templates_2,
                R.string.vip_professional_templates_3, R.string.vip_unlimited_tax, R.string.vip_professional_templates_4,
                R.string.vip_unlimited_sign, R.string.vip_unlimited_terms_payment, R.string.vip_unlimited_report};
        List<VipBannerBean> beans = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            // Titles are resolved at call time in the context's current locale.
            beans.add(new VipBannerBean(images[i], context.getString(titles[i])));
        }
        return beans;
    }
}
