/*
 * Supplies static helpers for invoice templates: looking up drawables by resource name, loading
 * bitmaps no wider than 630 px, fetching strings in an invoice's language, testing whether a
 * colour is light, formatting colours, and parsing logo and template-style JSON from assets. The
 * colour and background presets are public static lists that the static initializer fills once,
 * when the class is first loaded. Every caller therefore shares the same list instances and can
 * change them. The methods keep no other state and can be called in any order. Several of them
 * catch exceptions and return null or a fallback instead of throwing.
 */
package com.cyveria.invoice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CoverFileUtils;

import androidx.core.graphics.ColorUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class TemplateHelper {

    /**
     * These lists are shared and mutable. They start empty, the static block fills them, and any
     * caller that adds or removes items changes them for every other user.
     */
    public static final ArrayList<TempColorBean> colorBeans = new ArrayList<>();
    public static final ArrayList<TempBackBean> tempBackBeans = new ArrayList<>();
    /**
     * A raw list of six-digit hex strings without a leading '#', added four at a time. The lists
     * colorBeans and defaultColors, by contrast, hold strings that begin with '#'.
     */
    public static final ArrayList colorGroups = new ArrayList<>();
    public static final ArrayList<String> defaultColors = new ArrayList<>();
    public static final TemplateHelper INSTANCE;

    // Loads a drawable by name and scales it down to at most 630px wide.
    public static Bitmap loadBitmap(App app, String name) {
        // A null app or an empty name returns null before any resource lookup.
        if (app == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources res = app.getResources();
        // getIdentifier returns 0 when no drawable has this name, so decoding is skipped and the
        // method returns null.
        int resId = res.getIdentifier(name, "drawable", app.getPackageName());
        if (resId != 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
                // Dithering softens the banding from the reduced colour depth.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap original = BitmapFactory.decodeResource(res, resId, options);
                if (original == null) {
                    return null;
                }
                int width = original.getWidth();
                int height = original.getHeight();
                int target = 630;
                // A 1260x900 image scales by 0.5 to 630x450, and narrower images come back
                // unscaled. Math.max keeps the height at least 1: for 6300x4 the height works out
                // to 0.4, which would round to 0.
                if (width > target) {
                    float scale = target * 1.0f / width;
                    int height1 = Math.max(1, Math.round(height * scale));
                    Bitmap scaled = Bitmap.createScaledBitmap(original, target, height1, true);
                    // createScaledBitmap can return the very same object, so the original is
                    // recycled only when it differs from the bitmap being returned.
                    if (scaled != original) {
                        original.recycle();
                    }
                    return scaled;
                }
                return original;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for an empty name or a name with no matching drawable. The context must be
     * non-null.
     */
    public static Drawable getDrawable(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            int resId = res.getIdentifier(name, "drawable", context.getPackageName());
            if (resId != 0) {
                return res.getDrawable(resId);
            }
        }
        return null;
    }

    /**
     * Returns 0 both for an empty name and for a name that matches no resource, so callers treat 0
     * as "no drawable".
     */
    public static int getDrawableId(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Turns the invoice language into a Locale: "pt_BR" becomes Locale("pt", "BR") and "fr"
     * becomes Locale("fr", ""). The string is formatted with arg only when arg is non-empty. If
     * the language is absent, cannot be parsed, or the localized lookup fails or comes back empty,
     * the app's default resources are used instead.
     */
    public static String getLocalizedString(int resId, Invoice invoice, String arg) {
        Locale locale = null;
        String result = null;
        String lan = invoice != null ? invoice.getLanguage() : null;
        if (lan != null && lan.length() > 0) {
            try {
                // "en_" splits into a single element, so strings[1] throws. The exception is
                // caught and locale stays null, which leads to the default fallback. Any parts
                // after the second are ignored.
                if (lan.contains("_")) {
                    String[] strings = lan.split("_");
                    locale = new Locale(strings[0], strings[1]);
                } else {
                    locale = new Locale(lan, "");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (locale != null) {
            App app = App.instance;
            try {
                // Works on a copy of the configuration so the app's own configuration is left
                // unchanged. createConfigurationContext yields resources in that locale for this
                // lookup only.
                Configuration configuration = new Configuration(app.getResources().getConfiguration());
                configuration.setLocale(locale);
                result = TextUtils.isEmpty(arg) ? app.createConfigurationContext(configuration).getResources().getString(resId) : app.createConfigurationContext(configuration).getResources().getString(resId, arg);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = TextUtils.isEmpty(arg) ? App.instance.getResources().getString(resId) : App.instance.getResources().getString(resId, arg);
        }
        return result;
    }

    /**
     * Counts a colour as light when its relative luminance is at least 0.5. White (1.0) is light,
     * but mid-grey #808080 (about 0.22) is not, so only fairly bright colours pass. Any exception
     * yields false.
     */
    public static boolean isLightColor(int color) {
        boolean result;
        try {
            double w = ColorUtils.calculateLuminance(color);
            result = w >= 0.5;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Builds the asset path from the lowercased region code, so "US" gives
     * template/logo_id_us.json. When that file reads as empty, it uses template/logo_id.json. Any
     * exception, such as a null region code or malformed JSON, yields null.
     */
    public static List loadLogoList() {
        List result;
        try {
            String id = CommonUtils.getRegionCode(App.instance);
            String fullPath = "template/logo_id_" + id.toLowerCase() + ".json";
            String json = CoverFileUtils.readAssetFile(fullPath);
            if (TextUtils.isEmpty(json)) {
                json = CoverFileUtils.readAssetFile("template/logo_id.json");
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<LogoData>>() {}.getType();
            return (List) gson.fromJson(json, type);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * For each template id, reads template/<id>/data.json and parses it into a TemplateStyle. The
     * ids must be Integer objects, or the cast throws. Any exception returns null for the whole
     * result instead of a partial list.
     */
    public static ArrayList<TemplateStyle> loadTemplateStyles() {
        try {
            ArrayList templateIds = CommonUtils.getTemplateIds();
            ArrayList<TemplateStyle> styles = new ArrayList<>();

            for (int i = 0; i < templateIds.size(); ++i) {
                String itemPath = "template/" + ((Integer) templateIds.get(i)).intValue() + "/data.json";
                String dataStr = CoverFileUtils.readAssetFile(itemPath);
                Gson gson = new Gson();
                Type type = new TypeToken<TemplateStyle>() {}.getType();
                TemplateStyle style = (TemplateStyle) gson.fromJson(dataStr, type);
                styles.add(style);
            }

            // Comparator.comparingInt and List.sort need API 24. On older devices the list keeps
            // the order returned by getTemplateIds. The sort key is the int that StyleExtractor
            // produces.
            if (Build.VERSION.SDK_INT >= 24) {
                Comparator c = Comparator.comparingInt(new StyleExtractor());
                styles.sort(c);
            }

            return styles;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The mask drops alpha, and %06X zero-pads to six uppercase digits: 0xFF00A0FF gives "00A0FF".
     * This is passed to StringUtils.concat after "#" and prefix.
     */
    public static String buildColorHex(int color, String prefix) {
        String result = StringUtils.concat("#", prefix, String.format("%06X", Integer.valueOf(color & 0xffffff)));
        return result;
    }

    // Prefixes the RGB value with alpha 0x1A.
    public static int toTranslucentColor(int color) {
        // 0xFF3875F7 becomes "1A3875F7", which parses to 0x1A3875F7. The alpha 0x1A is 26 of 255,
        // roughly 10% opacity. Parsing as a long and casting to int keeps the low 32 bits as the
        // ARGB value.
        String hex = "1A".concat(String.format("%06X", Integer.valueOf(color & 0xffffff)));
        long parsed = Long.parseLong(hex, 16);
        return (int) parsed;
    }

    static {
        // Runs once, at class load. Every colorBeans entry starts with a false flag, and each
        // tempBackBeans entry pairs a name with an int and a false flag.
        INSTANCE = new TemplateHelper();
        new HashMap<>();
        colorBeans.clear();
        colorBeans.add(new TempColorBean("#000000", false));
        colorBeans.add(new TempColorBean("#6539F5", false));
        colorBeans.add(new TempColorBean("#3875F7", false));
        colorBeans.add(new TempColorBean("#66BF3F", false));
        colorBeans.add(new TempColorBean("#FCE300", false));
        colorBeans.add(new TempColorBean("#FF8800", false));
        colorBeans.add(new TempColorBean("#EF4A5E", false));
        tempBackBeans.clear();
        tempBackBeans.add(new TempBackBean("tem_back_10002", 1, false));
        tempBackBeans.add(new TempBackBean("tem_back_10003", 1, false));
        tempBackBeans.add(new TempBackBean("tem_back_10004", 1, false));
        tempBackBeans.add(new TempBackBean("tem_back_10008", 4, false));
        tempBackBeans.add(new TempBackBean("tem_back_10011", 2, false));
        tempBackBeans.add(new TempBackBean("tem_back_10209", 4, false));
        colorGroups.clear();
        StringUtils.addStrings(colorGroups, "D2EEFD", "D5E1FC", "D6C9FA", "E9CBFB");
        StringUtils.addStrings(colorGroups, "F2D4DF", "F9DCD9", "FAE3D7", "FBECD6");
        StringUtils.addStrings(colorGroups, "FCF2D8", "FDFCE0", "F7F9DE", "E1EDD6");
        StringUtils.addStrings(colorGroups, "A5E0F9", "ADC5FA", "AB8DF6", "D695F7");
        StringUtils.addStrings(colorGroups, "E8A7BF", "F4B8B1", "F6C7AF", "F8DAAE");
        StringUtils.addStrings(colorGroups, "F9E4AF", "FEFBC0", "F2F6BE", "D2E7B9");
        StringUtils.addStrings(colorGroups, "78D3F7", "7FA5F8", "7E51F4", "C45FF5");
        StringUtils.addStrings(colorGroups, "DE789D", "EF9286", "F2A984", "F6C983");
        StringUtils.addStrings(colorGroups, "F8DA85", "FEF9A0", "EBF19B", "BADB93");
        StringUtils.addStrings(colorGroups, "5AC4F6", "4F85F5", "5832E2", "AF42EA");
        StringUtils.addStrings(colorGroups, "D44A7A", "EC6C58", "EF8C56", "F3B757");
        StringUtils.addStrings(colorGroups, "F6CD5B", "FDF780", "E6EE7A", "A3D16E");
        StringUtils.addStrings(colorGroups, "479ED3", "285FF4", "4724AB", "8C33B5");
        StringUtils.addStrings(colorGroups, "AA395D", "EB512E", "ED732E", "F2AE3D");
        StringUtils.addStrings(colorGroups, "F4C944", "FDFB67", "DCEB5C", "85B952");
        StringUtils.addStrings(colorGroups, "3D8AB0", "2354CE", "331B8E", "702898");
        StringUtils.addStrings(colorGroups, "8C2E4F", "CF3A20", "CA5A24", "C7862E");
        StringUtils.addStrings(colorGroups, "C99F35", "F3EC4E", "C5D047", "729B44");
        StringUtils.addStrings(colorGroups, "2E6C8B", "1941A2", "280B72", "591E77");
        StringUtils.addStrings(colorGroups, "6F223D", "A62C17", "A0451A", "A06B23");
        StringUtils.addStrings(colorGroups, "9F7D28", "C2BC3C", "9DA436", "587934");
        StringUtils.addStrings(colorGroups, "1E4C62", "102E76", "180B4E", "3F1255");
        StringUtils.addStrings(colorGroups, "4E1629", "781E0E", "712F0F", "734C16");
        StringUtils.addStrings(colorGroups, "73591A", "8B8629", "707625", "3F5623");
        StringUtils.addStrings(colorGroups, "143648", "081C53", "0F0538", "2A093A");
        StringUtils.addStrings(colorGroups, "360C1B", "541107", "532008", "53350D");
        StringUtils.addStrings(colorGroups, "523E0F", "65611B", "505518", "2B3D16");
        StringUtils.addStrings(colorGroups, "FFFFFF", "EBEBEB", "D6D6D6", "C2C2C2");
        StringUtils.addStrings(colorGroups, "ADADAD", "999999", "858585", "707070");
        StringUtils.addStrings(colorGroups, "5C5C5C", "474747", "333333", "000000");
        defaultColors.clear();
        defaultColors.add("#7279D8");
        defaultColors.add("#73AAF6");
        defaultColors.add("#69D0E8");
        defaultColors.add("#FBC062");
        defaultColors.add("#A8D78B");
    }
}
