/*
 * Supplies styling resources for invoice templates: fixed color, background and chart lists filled
 * once by the static initializer, color helpers, drawable lookup by resource name, and strings
 * resolved in an invoice's own language. Template styles and logo lists are read from JSON asset
 * files and parsed with Gson, and both loaders return null rather than throwing when any step
 * fails. The static helpers read App.instance or a passed Context and keep no state between calls.
 */
package com.cyveria.invoice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.LogoData;
import com.cyveria.invoice.model.TempBackBean;
import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.model.TemplateStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ResManager {
    /**
     * Seven preset "#RRGGBB" colors, each wrapped in a TempColorBean with its flag set to false;
     * filled by the static block.
     */
    public static final ArrayList colorOptions = new ArrayList();
    /**
     * Eagerly created shared instance; the class has no instance fields, so loadTemplates and
     * loadLogos behave the same on any instance.
     */
    public static ResManager instance = new ResManager();
    /**
     * Six preset background names, each paired in a TempBackBean with an int and a false flag.
     */
    public static final ArrayList backgroundOptions = new ArrayList();
    /**
     * 120 hex strings in ten runs of twelve; the last run steps through greys from FFFFFF down to
     * 000000.
     */
    public static final ArrayList colorPalettes = new ArrayList();
    /**
     * Five "#RRGGBB" chart colors, kept in the order they are added.
     */
    public static final ArrayList chartColors = new ArrayList();

    /**
     * Treats a color as light when ColorUtils gives a relative luminance of 0.5 or more: white
     * gives 1.0 and returns true, black gives 0.0 and returns false. Any exception leaves the
     * result false.
     */
    public static boolean isLightColor(int i10) {
        boolean z = false;
        try {
            if (androidx.core.graphics.ColorUtils.calculateLuminance(i10) >= 0.5d) {
                z = true;
            }
        } catch (Exception e5) {
        }
        return z;
    }

    // Replaces the alpha byte of the color's hex form with 1A
    public static String intToHexColor(int i10) {
        // Example: 0xFF3875F7 gives "ff3875f7", and dropping its first two digits gives
        // "#1A3875f7". The first two digits are read as the alpha byte, which matches when the hex
        // form has eight digits, as it does for any opaque color.
        String hexString = Integer.toHexString(i10);
        return new StringBuilder("#").append("1A").append(hexString.substring(2)).toString();
    }

    /**
     * Does the same digit swap as intToHexColor, but with no "#", and parses the result back in
     * base 16: 0xFF3875F7 becomes "1A3875f7", which is 0x1A3875F7. A leading 1A is below 0x80, so
     * the value fits a signed int.
     */
    public static int hexColorToInt(int i10) {
        String hexString = Integer.toHexString(i10);
        return Integer.valueOf(new StringBuilder("1A").append(hexString.substring(2)).toString(), 16).intValue();
    }

    /**
     * Looks up a drawable id by name in this app's package. An empty or null name returns 0, the
     * same value getIdentifier gives for a name it cannot find.
     */
    public static int getDrawableId(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    /**
     * Resolves the name as getDrawableId does, and returns null for an empty name or an unknown
     * resource instead of passing id 0 to getDrawable.
     */
    public static Drawable loadDrawable(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(str, "drawable", context.getPackageName());
        if (identifier != 0) {
            return resources.getDrawable(identifier);
        }
        return null;
    }

    // Resolves the string in the invoice's language, falling back to the app's default locale
    public static String getLocalizedString(Invoice invoice, int i10, String str) {
        Locale locale;
        if (invoice != null) {
            String language = invoice.getLanguage();
            if (language == null || language.length() <= 0) {
                locale = null;
            } else {
                try {
                    // A tag like "en_US" splits into language en and country US, while "fr" has no
                    // underscore and gets no country. A tag such as "en_" splits into one part, so
                    // split[1] throws, and the catch falls back to no locale.
                    if (language.contains("_")) {
                        String[] split = language.split("_");
                        locale = new Locale(split[0], split[1]);
                    } else {
                        locale = new Locale(language, "");
                    }
                } catch (Exception e5) {
                    e5.getMessage();
                    locale = null;
                }
            }
        } else {
            locale = null;
        }
        String str2 = "";
        if (locale != null) {
            Context context = App.instance;
            // Copies the app's current configuration and swaps in the invoice locale, so only this
            // lookup uses that language; a new configuration context is built on every call.
            try {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                // An empty str means no format argument; otherwise str fills the resource string's
                // format placeholder.
                if (TextUtils.isEmpty(str)) {
                    str2 = context.createConfigurationContext(configuration).getResources().getString(i10);
                } else {
                    str2 = context.createConfigurationContext(configuration).getResources().getString(i10, str);
                }
            } catch (Exception e10) {
                e10.getMessage();
            }
        }
        // Falls back to the app's own resources when no locale was set, the localized lookup
        // threw, or it returned an empty string, using the same with-or-without-argument choice.
        if (TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(str)) {
                str2 = App.instance.getResources().getString(i10);
            } else {
                str2 = App.instance.getResources().getString(i10, str);
            }
        }
        return str2;
    }

    /**
     * Reads template/<id>/data.json for each id from CommonUtils.getTemplateIds, in that order,
     * and parses each file into a TemplateStyle (id 3 reads template/3/data.json). Any read or
     * parse failure drops the whole list and returns null, so callers must handle null.
     */
    public final List<TemplateStyle> loadTemplates() {
        try {
            List<Integer> templateIds = com.cyveria.invoice.util.CommonUtils.getTemplateIds();
            ArrayList arrayList = new ArrayList();
            for (int i10 = 0; i10 < templateIds.size(); i10++) {
                arrayList.add((TemplateStyle) new Gson().fromJson(com.cyveria.invoice.util.CoverFileUtils.readAssetFile("template/" + templateIds.get(i10).intValue() + "/data.json"), new TypeToken<TemplateStyle>() {
                }.getType()));
            }
            // List.sort and Comparator.comparingInt exist only from API 24, so older devices keep
            // id order rather than the order of StyleExtractor's int key.
            if (Build.VERSION.SDK_INT >= 24) {
                arrayList.sort(Comparator.comparingInt(new StyleExtractor()));
            }
            return arrayList;
        } catch (Exception e5) {
            return null;
        }
    }

    public final List<LogoData> loadLogos() {
        try {
            // The file is picked by region: a region code of "US" is lowercased to read
            // template/logo_id_us.json.
            String json = com.cyveria.invoice.util.CoverFileUtils.readAssetFile("template/logo_id_" + com.cyveria.invoice.util.CommonUtils.getRegionCode(App.instance).toLowerCase() + ".json");
            if (TextUtils.isEmpty(json)) {
                json = com.cyveria.invoice.util.CoverFileUtils.readAssetFile("template/logo_id.json");
            }
            // The anonymous TypeToken keeps the List<LogoData> element type for Gson; any
            // exception from reading or parsing returns null.
            return (List) new Gson().fromJson(json, new TypeToken<List<LogoData>>() {
            }.getType());
        } catch (Exception e5) {
            return null;
        }
    }

    static {
        // Each list is cleared before it is filled, so the entries below are its full contents, in
        // the order they are added.
        ArrayList arrayList = colorOptions;
        arrayList.clear();
        arrayList.add(new TempColorBean("#000000", false));
        arrayList.add(new TempColorBean("#6539F5", false));
        arrayList.add(new TempColorBean("#3875F7", false));
        arrayList.add(new TempColorBean("#66BF3F", false));
        arrayList.add(new TempColorBean("#FCE300", false));
        arrayList.add(new TempColorBean("#FF8800", false));
        arrayList.add(new TempColorBean("#EF4A5E", false));
        ArrayList arrayList2 = backgroundOptions;
        arrayList2.clear();
        arrayList2.add(new TempBackBean("tem_back_10002", 1, false));
        arrayList2.add(new TempBackBean("tem_back_10003", 1, false));
        arrayList2.add(new TempBackBean("tem_back_10004", 1, false));
        arrayList2.add(new TempBackBean("tem_back_10008", 4, false));
        arrayList2.add(new TempBackBean("tem_back_10011", 2, false));
        arrayList2.add(new TempBackBean("tem_back_10209", 4, false));
        ArrayList arrayList3 = colorPalettes;
        arrayList3.clear();
        // Each call appends four colors, and the entries carry no leading "#", unlike the
        // "#RRGGBB" strings in colorOptions and chartColors.
        Collections.addAll(arrayList3, "D2EEFD", "D5E1FC", "D6C9FA", "E9CBFB");
        Collections.addAll(arrayList3, "F2D4DF", "F9DCD9", "FAE3D7", "FBECD6");
        Collections.addAll(arrayList3, "FCF2D8", "FDFCE0", "F7F9DE", "E1EDD6");
        Collections.addAll(arrayList3, "A5E0F9", "ADC5FA", "AB8DF6", "D695F7");
        Collections.addAll(arrayList3, "E8A7BF", "F4B8B1", "F6C7AF", "F8DAAE");
        Collections.addAll(arrayList3, "F9E4AF", "FEFBC0", "F2F6BE", "D2E7B9");
        Collections.addAll(arrayList3, "78D3F7", "7FA5F8", "7E51F4", "C45FF5");
        Collections.addAll(arrayList3, "DE789D", "EF9286", "F2A984", "F6C983");
        Collections.addAll(arrayList3, "F8DA85", "FEF9A0", "EBF19B", "BADB93");
        Collections.addAll(arrayList3, "5AC4F6", "4F85F5", "5832E2", "AF42EA");
        Collections.addAll(arrayList3, "D44A7A", "EC6C58", "EF8C56", "F3B757");
        Collections.addAll(arrayList3, "F6CD5B", "FDF780", "E6EE7A", "A3D16E");
        Collections.addAll(arrayList3, "479ED3", "285FF4", "4724AB", "8C33B5");
        Collections.addAll(arrayList3, "AA395D", "EB512E", "ED732E", "F2AE3D");
        Collections.addAll(arrayList3, "F4C944", "FDFB67", "DCEB5C", "85B952");
        Collections.addAll(arrayList3, "3D8AB0", "2354CE", "331B8E", "702898");
        Collections.addAll(arrayList3, "8C2E4F", "CF3A20", "CA5A24", "C7862E");
        Collections.addAll(arrayList3, "C99F35", "F3EC4E", "C5D047", "729B44");
        Collections.addAll(arrayList3, "2E6C8B", "1941A2", "280B72", "591E77");
        Collections.addAll(arrayList3, "6F223D", "A62C17", "A0451A", "A06B23");
        Collections.addAll(arrayList3, "9F7D28", "C2BC3C", "9DA436", "587934");
        Collections.addAll(arrayList3, "1E4C62", "102E76", "180B4E", "3F1255");
        Collections.addAll(arrayList3, "4E1629", "781E0E", "712F0F", "734C16");
        Collections.addAll(arrayList3, "73591A", "8B8629", "707625", "3F5623");
        Collections.addAll(arrayList3, "143648", "081C53", "0F0538", "2A093A");
        Collections.addAll(arrayList3, "360C1B", "541107", "532008", "53350D");
        Collections.addAll(arrayList3, "523E0F", "65611B", "505518", "2B3D16");
        Collections.addAll(arrayList3, "FFFFFF", "EBEBEB", "D6D6D6", "C2C2C2");
        Collections.addAll(arrayList3, "ADADAD", "999999", "858585", "707070");
        Collections.addAll(arrayList3, "5C5C5C", "474747", "333333", "000000");
        ArrayList arrayList4 = chartColors;
        arrayList4.clear();
        arrayList4.add("#7279D8");
        arrayList4.add("#73AAF6");
        arrayList4.add("#69D0E8");
        arrayList4.add("#FBC062");
        arrayList4.add("#A8D78B");
    }

    public ResManager() {
        new HashMap();
    }
}
