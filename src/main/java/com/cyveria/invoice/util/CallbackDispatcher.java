/*
 * Bundles many unrelated callback implementations into one class: each instance pairs a kind
 * number with a source object, and most callbacks cast source to the one type they serve, so a
 * dispatcher must be built with the source that matches the callback it is registered for. Glide
 * loader factories, Play services task and location callbacks, window-insets and menu callbacks,
 * and input-screen listeners all follow this pattern, while kind only switches behavior in build
 * and onTextSelected. Static helpers launch an image picker and apply app locales. Private
 * reflective helpers reach library members by name for the menu, insets and location callbacks.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzab;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.common.base.Preconditions;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.debug.DebugAudioActivity;
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity;
import com.cyveria.invoice.activity.input.InputAddTermsActivity;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.activity.input.InputEstimateInfoActivity;
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.fragment.EstimateFragment;
import com.cyveria.invoice.fragment.UiUpdateTask;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.llm.LlmException;
import com.cyveria.invoice.view.EmptyLayout;

import analytics.Analytics;
import app.constants.TimeRangeLabels;
import app.llm.ParseCallback;
import app.llm.ParseResult;
import speech.CloseListener;
import app.tasks.BackgroundTask;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;

import kotlin.Result;

public final class CallbackDispatcher implements com.bumptech.glide.load.model.ModelLoaderFactory, com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory, androidx.appcompat.view.menu.MenuPresenter.Callback, Continuation, RemoteCall, androidx.core.view.OnApplyWindowInsetsListener, ParseCallback, PairCallback, TextCallback, CloseListener, HttpRequestInitializer, RecordListener, d4.h_2, OnSuccessListener {
    /**
     * Created lazily by getInstance and shared process-wide; being volatile, a thread that reads
     * it as non-null also sees a fully constructed object.
     */
    public static volatile CallbackDispatcher instance;
    /**
     * Picks the branch in build (1, 2, otherwise UriLoader) and in onTextSelected (15 to 25,
     * otherwise forwarding); the specialised constructors fix it at 0, 27 or 28.
     */
    public final int kind;
    /**
     * The object each callback acts on; the type it needs depends on the callback called, for
     * example a ContentResolver for build(Uri) or a ByteBuffer for j, f and skip, and a mismatch
     * fails with ClassCastException.
     */
    public final Object source;

    public static void pickImage(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            try {
                Intent selectPhotoIntent = new Intent();
                selectPhotoIntent.setAction("android.intent.action.PICK");
                selectPhotoIntent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(selectPhotoIntent, ""), 161);
                return;
            } catch (ActivityNotFoundException notFound) {
                return;
            }
        }
        try {
            // Any exception here, not only ActivityNotFoundException, falls through to the generic
            // chooser below.
            activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 161);
        } catch (Exception pickFailed) {
            try {
                Intent selectPhotoIntent2 = new Intent();
                selectPhotoIntent2.setAction("android.intent.action.PICK");
                selectPhotoIntent2.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(selectPhotoIntent2, ""), 161);
            } catch (ActivityNotFoundException notFound) {
                if (activity != null) {
                    // Builds a cancelable dialog titled with the app name, showing
                    // msg_intent_failed and a lone OK button with no callback; each string is
                    // resolved from builder.context, so context has to be set before the text
                    // fields are filled.
                    DialogBuilder builder = new DialogBuilder();
                    builder.positiveButtonEnabled = true;
                    builder.customViewWrapContent = true;
                    builder.cancelable = true;
                    builder.canceledOnTouchOutside = true;
                    builder.context = activity;
                    builder.hasTitle = true;
                    builder.title = null;
                    Context titleContext = builder.context;
                    builder.title = titleContext != null ? titleContext.getString(R.string.app_name) : null;
                    builder.hasMessage = true;
                    builder.message = null;
                    Context messageContext = builder.context;
                    builder.message = messageContext != null ? messageContext.getString(R.string.msg_intent_failed) : null;
                    builder.hasPositiveButton = true;
                    builder.positiveButtonEnabled = true;
                    builder.positiveButtonText = null;
                    Context buttonContext = builder.context;
                    builder.positiveButtonText = buttonContext != null ? buttonContext.getString(android.R.string.ok) : null;
                    builder.positiveCallback = null;
                    builder.build();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two racing threads from both constructing an instance.
     * Only the first caller's context is used, and only to open the language_setting preferences;
     * contexts passed later are ignored.
     */
    public static CallbackDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * On API 24 and above returns the first entry of the default LocaleList, which setAppLocale
     * replaces; older versions fall back to the JVM default Locale.
     */
    public static Locale getCurrentLocale() {
        Locale localLang;
        if (Build.VERSION.SDK_INT >= 24) {
            localLang = LocaleList.getDefault().get(0);
        } else {
            localLang = Locale.getDefault();
        }
        return localLang;
    }

    /**
     * Rewrites the application's resource configuration so that later lookups through the app's
     * resources use locale. On API 24 and above it also replaces the default LocaleList and the
     * JVM default Locale, so getCurrentLocale then returns locale. Below 24 only the
     * configuration's locale field changes, and the JVM default is left alone.
     */
    public static void setAppLocale(App app, Locale locale) {
        int sdkInt = Build.VERSION.SDK_INT;

        Resources resources = app.getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        configuration.locale = locale;
        if (sdkInt >= 24) {
            LocaleList.getDefault();
            LocaleList localeList = new LocaleList(new Locale[]{locale});
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            app.createConfigurationContext(configuration);

            Locale.setDefault(locale);
        }

        // Applies the edited configuration, together with the current display metrics, to the
        // application's Resources.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Returns a new context whose resources use locale. base keeps its own configuration because
     * the configuration is copied before setLocale. As a side effect the JVM default Locale
     * changes for the whole process.
     */
    public static Context createLocalizedContext(Context base, Locale locale) {
        Locale.setDefault(locale);
        Resources res = base.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * Handles a chosen title/content pair on the add-terms screen. A pair that matches an existing
     * entry on both title and content is reused. Otherwise a new Terms is saved through
     * InvoiceManager.saveTerms, inserted at the top of the list and selected, and the stored terms
     * count is refreshed. While the adapter is null only the createDocumentParams().c call runs.
     */
    @Override
    public final void onPairSelected(String title, String content) {
        InputAddTermsActivity inputAddTermsActivity = (InputAddTermsActivity) this.source;
        inputAddTermsActivity.createDocumentParams().c("invoice_create_terms_dsave");
        com.google.android.material.internal.j_2 adapter = inputAddTermsActivity.adapter;
        if (adapter != null) {
            ArrayList termsList = adapter.items;
            // A linear scan using TextUtils.equals, which treats two nulls as equal, so a pair
            // with null content matches an entry whose content is also null.
            for (int index = 0; index < termsList.size(); index++) {
                Terms terms = (Terms) termsList.get(index);
                if (TextUtils.equals(terms.getContent(), content) && TextUtils.equals(terms.getTitle(), title)) {
                    // Existing terms move to the top and become the only selection
                    termsList.remove(index);
                    termsList.add(0, terms);
                    ArrayList selected = (ArrayList) inputAddTermsActivity.adapter.selection;
                    selected.clear();
                    selected.add(Integer.valueOf(0));
                    inputAddTermsActivity.adapter.notifyDataSetChanged();
                    return;
                }
            }
            Terms newTerms = new Terms();
            newTerms.setTitle(title);
            newTerms.setContent(content);
            // The new entry takes the screen's createTime value as its business id.
            newTerms.setBusinessId(inputAddTermsActivity.createTime);
            InvoiceManager.getInstance().getClass();
            ArrayList saveList = new ArrayList();
            saveList.add(newTerms);
            InvoiceManager.saveTerms(saveList);
            inputAddTermsActivity.adapter.items.add(0, newTerms);
            ((ArrayList) inputAddTermsActivity.adapter.selection).clear();
            com.google.android.material.internal.j_2 currentAdapter = inputAddTermsActivity.adapter;
            // Walks the selection list, replacing each non-negative position with that position
            // plus one, then appends 0 so the inserted entry is selected.
            int position = 0;
            ArrayList selectedPositions;
            while (true) {
                selectedPositions = (ArrayList) currentAdapter.selection;
                if (position >= selectedPositions.size()) {
                    break;
                }
                Integer selectedPosition = (Integer) selectedPositions.get(position);
                if (selectedPosition.intValue() >= 0) {
                    selectedPositions.remove(position);
                    selectedPositions.add(position, Integer.valueOf(selectedPosition.intValue() + 1));
                }
                position++;
            }
            selectedPositions.add(Integer.valueOf(0));
            inputAddTermsActivity.adapter.notifyDataSetChanged();
            inputAddTermsActivity.updateEmptyStatus(EmptyLayout.STATUS_CONTENT);
            // The count stored is the adapter's list size after the insert.
            InvoiceManager.getInstance().setTermsCount(inputAddTermsActivity.adapter.items.size());
        }
    }

    /**
     * Runs against the Play services client. It passes source as the LocationSettingsRequest to
     * zzD on the client's zzv service, along with a zzde instance that newServed builds from the
     * TaskCompletionSource, and null as the last argument.
     */
    @Override
    public final void accept(Object client, Object completionSource) throws android.os.RemoteException {
        ((zzv) ((zzdz) client).getService()).zzD((LocationSettingsRequest) this.source, (zzab) newServed("com.google.android.gms.internal.location.zzde", (TaskCompletionSource) completionSource), null);
    }

    /**
     * Reacts only when the root menu opens, and always returns true. onMenuOpened is forwarded
     * with feature id 108 to the window callback from delegate.x, but only when the delegate's
     * mHasActionBar is true, the callback exists and mDestroyed is false. Both flags are read
     * reflectively through served.
     */
    @Override
    public final boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        if (menu == menu.getRootMenu()) {
            androidx.appcompat.app.p0 delegate = (androidx.appcompat.app.p0) this.source;
            if ((Boolean) served(served(delegate, "delegate"), "mHasActionBar")) {
                Window.Callback callback = delegate.x.getCallback();
                if (!(callback == null || (Boolean) served(served(delegate, "delegate"), "mDestroyed"))) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    /**
     * When symbol and currency are both non-null and equal, only the symbol is shown; otherwise
     * InvoiceUtils.concat3 joins symbol, a space and currency. Example: ("€", "€") shows "€",
     * while ("$", "USD") passes "$", " ", "USD" to concat3.
     */
    public final void updateCurrencyUnit(String symbol, String currency) {
        BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.source;
        TextView textView = (TextView) editInvoiceInfoActivity.findViewById(R.id.input_invoice_currency_unit);
        if (currency == null || symbol == null || !TextUtils.equals(currency, symbol)) {
            symbol = InvoiceUtils.concat3(symbol, " ", currency);
        }
        textView.setText(symbol);
    }

    /**
     * Stores the chosen filter on the estimate tab, marks it active and reloads the list. The
     * apply event is logged only when a tag is set or either time bound is non-zero, so (0, 0,
     * null, value) refreshes without logging.
     */
    @Override
    public final void onRecordUpdated(long startTime, long endTime, String tag, String value) {
        EstimateFragment estimateFragment = (EstimateFragment) this.source;
        estimateFragment.filterValue = value;
        estimateFragment.selectedTag = tag;
        estimateFragment.filterStartTime = startTime;
        estimateFragment.filterEndTime = endTime;
        estimateFragment.setFilterActive(true);
        estimateFragment.refreshInvoiceList();
        if (estimateFragment.selectedTag != null || estimateFragment.filterStartTime != 0 || estimateFragment.filterEndTime != 0) {
            Analytics.getInstance().logEvent("main_estimate_tab_filter_apply");
        }
    }

    // Reads two bytes as an unsigned big-endian 16-bit value.
    @Override
    public final int f() {
        // The left j() is evaluated first, so it supplies the high byte, and the masks undo the
        // sign extension of the signed bytes j returns. Example: for bytes 0x12 and 0xAB, j
        // returns 18 and -85; (18 << 8) & 65280 = 4608 and -85 & 255 = 171, giving 4779 (0x12AB).
        return (j() << 8) & 65280 | j() & 255;
    }

    /**
     * Refreshes the discount percent label and icon, where type 0 means a percentage discount and
     * either view may be null and is then skipped. For an amount CommonUtils.isZero accepts, the
     * label reads "(0%)" only for a percentage in usTotalsMode and is hidden otherwise. For any
     * other amount, a percentage shows CommonUtils.formatAmount(amount, null, 3) in parentheses,
     * and other types hide the label.
     */
    public final void updateDiscountView(TextView percentView, ImageView percentIcon, int type, String amount) {
        BaseDocumentInputActivity baseDocumentInputActivity = (BaseDocumentInputActivity) this.source;
        if (percentIcon != null) {
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE, here and throughout the
            // class; the icon shows only in usTotalsMode.
            if (baseDocumentInputActivity.usTotalsMode) {
                percentIcon.setVisibility(0);
            } else {
                percentIcon.setVisibility(8);
            }
        }
        boolean isPercent;
        if (type == 0) {
            isPercent = true;
        } else {
            isPercent = false;
        }
        if (CommonUtils.isZero(amount)) {
            if (percentView != null) {
                boolean showZero = isPercent && baseDocumentInputActivity.usTotalsMode;
                percentView.setText(showZero ? "(0%)" : "");
                percentView.setVisibility(showZero ? 0 : 8);
            }
            return;
        }
        if (percentView != null) {
            percentView.setVisibility(isPercent ? 0 : 8);
            percentView.setText(isPercent ? "(" + CommonUtils.formatAmount(amount, null, 3) + ")" : "");
        }
    }

    /**
     * Only logs the date-filter event; the filter state is not touched.
     */
    @Override
    public final void onReset() {
        Analytics.getInstance().logEvent("main_estimate_tab_filter_date");
    }

    /**
     * Glide factory. Kind 1 wraps the ModelCache that the int-only constructor creates in an
     * HttpGlideUrlLoader. Kind 2 needs Resources as source and hands resource models to the
     * Uri-to-ParcelFileDescriptor loader taken from multiFactory. Any other kind returns a
     * UriLoader that uses this dispatcher as its LocalUriFetcherFactory, so source must then be a
     * ContentResolver for build(Uri).
     */
    @Override
    public final com.bumptech.glide.load.model.ModelLoader build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 1:
                com.bumptech.glide.load.model.ModelCache cache = (com.bumptech.glide.load.model.ModelCache) this.source;
                return new com.bumptech.glide.load.model.stream.HttpGlideUrlLoader(cache);
            case 2:
                com.bumptech.glide.load.model.ModelLoader loader = multiFactory.build(Uri.class, ParcelFileDescriptor.class);
                return new com.bumptech.glide.load.model.ResourceLoader((Resources) this.source, loader);
            default:
                return new com.bumptech.glide.load.model.UriLoader(this);
        }
    }

    @Override
    public final void teardown() {
    }

    /**
     * Gives each Google API HTTP request a 30-second connect timeout and a 60-second read timeout,
     * then lets the GoogleAccountCredential in source initialize it as well.
     */
    @Override
    public final void initialize(HttpRequest httpRequest) {
        httpRequest.setConnectTimeout(30000);
        httpRequest.setReadTimeout(60000);
        ((GoogleAccountCredential) this.source).initialize(httpRequest);
    }

    /**
     * Reads one byte from the source buffer and advances its position, returning -1 once no bytes
     * remain. ByteBuffer.get yields a signed byte, so values from 0x80 upward come back negative,
     * which f masks off.
     */
    @Override
    public final int j() {
        ByteBuffer byteBuffer = (ByteBuffer) this.source;
        if (byteBuffer.remaining() < 1) {
            return -1;
        }
        return byteBuffer.get();
    }

    /**
     * Copies the parse duration and token counts onto the debug screen, shows the returned JSON
     * with null shown as empty text, and then refreshes the file info.
     */
    @Override
    public final void onResult(ParseResult parseResult) {
        DebugAudioActivity debugAudioActivity = (DebugAudioActivity) this.source;
        debugAudioActivity.jsonTimeMs = parseResult.durationMs;
        debugAudioActivity.promptTokens = parseResult.promptTokens;
        debugAudioActivity.completionTokens = parseResult.completionTokens;
        debugAudioActivity.totalTokens = parseResult.totalTokens;
        TextView textView = debugAudioActivity.jsonResultText;
        String str = parseResult.json;
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        debugAudioActivity.refreshFileInfo();
    }

    /**
     * Reads the stored language choice from the language_setting preferences, defaulting to 0 when
     * unset; getLanguageIndex maps 0 straight to index 0.
     */
    public final int getLanguageSelection() {
        return ((SharedPreferences) this.source).getInt("language_select", 0);
    }

    /**
     * The LocalUriFetcherFactory side of the UriLoader returned by build: it opens each Uri as a
     * file descriptor through the ContentResolver in source.
     */
    @Override
    public final com.bumptech.glide.load.data.DataFetcher build(Uri uri) {
        return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher((ContentResolver) this.source, uri);
    }

    /**
     * Converts the stored selection, an index into TimeRangeLabels.supportedLocales, into the
     * index of the same locale in TimeRangeLabels.regionLocales. A selection of 0 stays 0. The
     * search starts at 1, compares Locale.toString values, and returns 0 when nothing matches.
     * Example: if selection 3 names a locale whose string equals regionLocales entry 5, the result
     * is 5.
     */
    public final int getLanguageIndex() {
        int selection = ((SharedPreferences) this.source).getInt("language_select", 0);
        if (selection == 0) {
            return 0;
        }
        Locale locale = (Locale) TimeRangeLabels.supportedLocales.get(selection);
        int index = 1;
        while (true) {
            if (index >= TimeRangeLabels.regionLocales.size()) {
                selection = 0;
                break;
            }
            if (TextUtils.equals(locale.toString(), ((Locale) TimeRangeLabels.regionLocales.get(index)).toString())) {
                selection = index;
                break;
            }
            index++;
        }
        return selection;
    }

    /**
     * Keeps a ScrimInsetsFrameLayout's insets rect in step with the system window insets: the rect
     * is created on first use, filled from left, top, right and bottom, and onInsetsChanged is
     * called with the insets. The view skips drawing when there are no system insets or no
     * insetForeground, and it is redrawn on the next animation frame. The insets are returned with
     * the system window part consumed, so they are not dispatched further.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.source;

        // served with one value sets the field and returns it, so a new Rect is stored only when
        // none exists yet.
        if (served(scrimInsetsFrameLayout, "insets") == null) {
            served(scrimInsetsFrameLayout, "insets", new Rect());
        }

        ((Rect) served(scrimInsetsFrameLayout, "insets")).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

        served(scrimInsetsFrameLayout, "onInsetsChanged", insets);

        scrimInsetsFrameLayout.setWillNotDraw(insets.getSystemWindowInsets().equals(androidx.core.graphics.Insets.NONE) || served(scrimInsetsFrameLayout, "insetForeground") == null);

        scrimInsetsFrameLayout.postInvalidateOnAnimation();

        androidx.core.view.WindowInsetsCompat consumedInsets = insets.consumeSystemWindowInsets();

        return consumedInsets;
    }

    /**
     * Hides the client screen's audio view once it is closed.
     */
    @Override
    public final void onClose() {
        ((InputClientInfoActivity) this.source).audioView.setVisibility(8);
    }

    /**
     * Closes the panel that owns menu. For a submenu the search uses the root menu, and the
     * matching panel gets callOnPanelClosed with its featureId before closePanel is called with
     * true. For a root menu, closePanel receives allMenusAreClosing. Only the first panel whose
     * menu matches is handled, and a null or empty mPanels does nothing.
     */
    @Override
    public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing) {
        androidx.appcompat.view.menu.MenuBuilder rootMenu;
        int isSubMenu = 1;

        rootMenu = menu.getRootMenu();

        if (rootMenu == menu) {
            isSubMenu = 0;
        }

        androidx.appcompat.app.p0 delegate;
        int length;

        if (isSubMenu != 0) {
            menu = rootMenu;
        }

        delegate = (androidx.appcompat.app.p0) this.source;
        Object[] panels = (Object[]) served(served(delegate, "delegate"), "mPanels");

        length = (panels != null) ? panels.length : 0;

        Object panel;

        int index = 0;

        while (index < length) {
            panel = panels[index];

            // Panels are matched by identity of their menu field, which is read reflectively.
            if (panel != null && served(panel, "menu") == menu) {
                if (isSubMenu != 0) {
                    served(served(delegate, "delegate"), "callOnPanelClosed", served(panel, "featureId"), panel, rootMenu);
                    served(served(delegate, "delegate"), "closePanel", panel, true);
                } else {
                    served(served(delegate, "delegate"), "closePanel", panel, allMenusAreClosing);
                }
                return;
            }
            index++;
        }
    }

    /**
     * Shows LLM failures on the debug screen. An LlmException appears as "[code] message" taken
     * from its error code, and any other throwable as a fixed prefix followed by its message. The
     * file info is refreshed in both cases.
     */
    @Override
    public final void onError(Throwable error) {
        if (error instanceof LlmException) {
            LlmException ex = (LlmException) error;
            ((DebugAudioActivity) this.source).jsonResultText.setText("[" + ex.getErrorCode().getCode() + "] " + ex.getErrorCode().getMessage());
        } else {
            ((DebugAudioActivity) this.source).jsonResultText.setText("解析失败: " + error.getMessage());
        }
        ((DebugAudioActivity) this.source).refreshFileInfo();
    }

    /**
     * Play services success listener that resumes the Kotlin continuation held in source with the
     * task's result value.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((kotlin.coroutines.Continuation) this.source).resumeWith(obj);
    }

    /**
     * kind decides what a text selection does. Every branch ignores text, and the default branch
     * passes null on to the TextCallback in source, if there is one.
     */
    @Override
    public final void onTextSelected(String text) {
        switch (this.kind) {
            // Hides the audio panel and resets the assistant controller.
            case 15:
                InputBusinessInfoActivity inputBusinessInfoActivity = (InputBusinessInfoActivity) this.source;
                inputBusinessInfoActivity.audioPanelView.setVisibility(8);
                inputBusinessInfoActivity.assistantController.reset();
                return;
            case 17:
                ((InputEstimateInfoActivity) this.source).finish();
                return;
            case 18:
                ((InputInvoiceInfoActivity) this.source).finish();
                return;
            // Handles the item being edited. If one exists, a kind-19 BackgroundTask for it goes
            // to the app's cached pool and the in-memory item count drops by one. The edit item is
            // cleared either way, and the screen finishes with RESULT_OK (-1).
            case 19:
                Items editItem = InvoiceManager.getInstance().getEditItem();
                if (editItem != null) {
                    InvoiceManager.getInstance().getClass();
                    App.instance.cachedPool.execute(new BackgroundTask(19, editItem));
                    InvoiceManager.getInstance().itemCount--;
                }
                InvoiceManager.getInstance().setEditItem(null);
                InputItemsInfoActivity inputItemsInfoActivity = (InputItemsInfoActivity) this.source;
                inputItemsInfoActivity.setResult(-1);
                inputItemsInfoActivity.finish();
                return;
            // Marks the payment as deleted and returns it as JSON under payments_json with
            // RESULT_OK, so the activity that started this screen reads the deletion flag from the
            // result data.
            case 20:
                Analytics.getInstance();
                Analytics.sendEvent("paid_create_delete");
                Intent intent = new Intent();

                InputPaymentsInfoActivity inputPaymentsInfoActivity = (InputPaymentsInfoActivity) this.source;
                Payments payments = inputPaymentsInfoActivity.payments;

                payments.setDel(true);

                intent.putExtra("payments_json", inputPaymentsInfoActivity.gson.toJson(payments));

                inputPaymentsInfoActivity.setResult(-1, intent);

                inputPaymentsInfoActivity.finish();
                return;
            // Logs the stay event and saves the invoice with "save" and false; the screen is not
            // finished here.
            case 21:
                InvoiceInputActivity invoiceInputActivity = (InvoiceInputActivity) this.source;
                invoiceInputActivity.logEvent("invoice_create_confirm_stay");
                invoiceInputActivity.saveInvoice("save", false);
                return;
            // Runs the UiUpdateTask synchronously on the calling thread.
            case 25:
                ((UiUpdateTask) this.source).run();
                return;
            default:
                Object listener = this.source;
                if (listener != null) {
                    ((TextCallback) listener).onTextSelected(null);
                }
                return;
        }
    }

    /**
     * Looks up languageCode in TimeRangeLabels.languageCodes and shows the name at the same index
     * in languageNames. An unknown code falls back to the name at index 0, and the method returns
     * quietly when the view is missing from the layout.
     */
    public final void setLanguageUnit(String languageCode) {
        BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.source;
        TextView textView = (TextView) editInvoiceInfoActivity.findViewById(R.id.input_invoice_language_unit);
        if (textView == null) {
            return;
        }
        int indexOf = TimeRangeLabels.languageCodes.indexOf(languageCode);
        if (indexOf < 0) {
            indexOf = 0;
        }
        textView.setText((CharSequence) TimeRangeLabels.languageNames.get(indexOf));
    }

    /**
     * Renders the bill-from section when isFrom is true and the client section otherwise. Empty
     * text shows the title at 16 sp (setTextSize unit 2) in roboto_s with the full-strength color,
     * plus the add button. Non-empty text shrinks the title to 14 sp (from) or 13 sp (client) in
     * roboto_r with the 64 color, hides add and shows the text on the first info line. The second
     * and third info lines are always hidden.
     */
    public final void updateAddressSection(String text, boolean isFrom) {
        BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.source;
        editInvoiceInfoActivity.getClass();
        int add = isFrom ? R.id.input_invoice_business_add : R.id.input_invoice_client_add;
        TextView textView = (TextView) editInvoiceInfoActivity.findViewById(isFrom ? R.id.bill_from_title : R.id.client_from_title);
        boolean empty = TextUtils.isEmpty(text);
        float textSize;
        if (!empty) {
            if (isFrom) {
                textSize = 14;
            } else {
                textSize = 13;
            }
        } else {
            textSize = 16;
        }
        textView.setTextSize(2, textSize);
        textView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(editInvoiceInfoActivity, !empty ? R.font.roboto_r : R.font.roboto_s));
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(editInvoiceInfoActivity, !empty ? R.color.design_text_primary_64 : R.color.design_text_primary_100));
        editInvoiceInfoActivity.findViewById(add).setVisibility(!empty ? 8 : 0);
        TextView textView2 = (TextView) editInvoiceInfoActivity.findViewById(isFrom ? R.id.input_invoice_business_info1 : R.id.input_invoice_client_info1);
        textView2.setText(text);
        textView2.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
        editInvoiceInfoActivity.findViewById(isFrom ? R.id.input_invoice_business_info2 : R.id.input_invoice_client_info2).setVisibility(8);
        editInvoiceInfoActivity.findViewById(isFrom ? R.id.input_invoice_business_info3 : R.id.input_invoice_client_info3).setVisibility(8);
        ImageView imageView = (ImageView) editInvoiceInfoActivity.findViewById(isFrom ? R.id.input_invoice_business_arrow : R.id.input_invoice_client_arrow);
        boolean emptyText = TextUtils.isEmpty(text);
        if (imageView != null) {
            // The arrow shows ic_arrow_black4 when there is text and ic_input_add_b when there is
            // none; a layout without the arrow is skipped.
            imageView.setImageResource(!emptyText ? R.drawable.ic_arrow_black4 : R.drawable.ic_input_add_b);
        }
    }

    /**
     * Advances the buffer by at most its remaining bytes and returns the count actually skipped.
     * Example: with 10 bytes remaining, count 25 returns 10 and leaves the buffer at its limit.
     * position is called through Buffer, whose position(int) every runtime has, rather than
     * through ByteBuffer's covariant override added in Java 9.
     */
    @Override
    public final long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.source;
        int skipped = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + skipped);
        return (long) skipped;
    }

    /**
     * Continuation that ignores its own task argument and returns each result from the task
     * collection in source, in iteration order. Task.getResult throws for an unfinished or failed
     * task, so this works only once every task in the collection has succeeded.
     */
    @Override
    public final Object then(Task task) {
        ArrayList list = new ArrayList();
        for (Task pendingTask : (Collection<Task>) this.source) {
            list.add(pendingTask.getResult());
        }
        return list;
    }

    /**
     * Always hides the add-signature button. An empty url clears the signature image; otherwise
     * Glide loads url center-cropped into it, tied to the activity's lifecycle.
     */
    public final void loadSignature(String url) {
        BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.source;
        editInvoiceInfoActivity.findViewById(R.id.input_invoice_signature_add).setVisibility(8);
        ImageView imageView = (ImageView) editInvoiceInfoActivity.findViewById(R.id.input_invoice_signature_sign);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
        } else {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(editInvoiceInfoActivity).load(url).centerCrop()).into(imageView);
        }
    }

    /**
     * Shows the cover for templateId in the template_icon view, using a local sample invoice built
     * by InvoiceManager as its content.
     */
    public final void loadTemplateIcon(int templateId) {
        BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.source;
        ImageView imageView = (ImageView) editInvoiceInfoActivity.findViewById(R.id.template_icon);
        // The icon loads only while cover generation is flagged and the file has content;
        // otherwise the current image is left unchanged.
        // The icon asks for the cover as the template picker does; it is drawn once the file exists.
        CoverFileUtils.requestCover(editInvoiceInfoActivity, templateId, InvoiceManager.getInstance().buildLocalSampleInvoice(), () -> {
        if (imageView != null && CoverFileUtils.coverInProgress) {
            File file = CoverFileUtils.coverFile(templateId);
            if (CoverFileUtils.hasContent(file)) {
                // Loading through the application context ties the request to the application
                // rather than to the activity's lifecycle.
                com.bumptech.glide.Glide.with(editInvoiceInfoActivity.getApplicationContext()).load(file).into(imageView);
            }
        }
        });
    }

    /**
     * General constructor: kind must be paired with the source type that the intended callback
     * casts to.
     */
    public CallbackDispatcher(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Used by getInstance: kind 0, with the private (mode 0) language_setting preferences as
     * source, which getLanguageSelection and getLanguageIndex read.
     */
    public CallbackDispatcher(Context context) {
        this.kind = 0;
        this.source = context.getSharedPreferences("language_setting", 0);
    }

    /**
     * Kind 9 gets an empty StringBuilder as source, and every other kind gets a ModelCache of size
     * 500, which build hands to HttpGlideUrlLoader for kind 1.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch(kind) {
            case 9:
                this.source = new StringBuilder();
                break;
            default:
                this.source = new com.bumptech.glide.load.model.ModelCache(500);
                break;
        }
    }

    /**
     * Sets big-endian order on the caller's own buffer object, since source is that same buffer,
     * which j, f and skip then consume.
     */
    public CallbackDispatcher(ByteBuffer byteBuffer) {
        this.kind = 27;
        this.source = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * A null matcher is rejected with Guava's NullPointerException before it is stored.
     */
    public CallbackDispatcher(Matcher matcher) {
        this.kind = 28;
        this.source = (Matcher) Preconditions.checkNotNull(matcher);
    }

    // Package-private members of served library classes (appcompat's AppCompatDelegateImpl behind p0 and its
    // PanelFeatureState, material's ScrimInsetsFrameLayout) that another version's callbacks read by obfuscated
    // names: a field is read (or set, given one value), otherwise the method of that name and arity is called.
    private static Object served(Object target, String name, Object... args) {
        try {
            // Searches the runtime class first and then each superclass; within a class, fields
            // are checked before methods, so a field wins over a method of the same name. A field
            // is set and then returned when exactly one value is passed, and is returned unchanged
            // otherwise. A method is picked by name and argument count alone, taking the first one
            // found. Example: served(layout, "insets") reads the field, and served(layout,
            // "insets", rect) stores rect and returns it.
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        if (args.length == 1) {
                            field.set(target, args[0]);
                        }
                        return field.get(target);
                    }
                }
                for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A name that matches nothing anywhere in the hierarchy fails with that name as the
        // message.
        throw new IllegalStateException(name);
    }

    // A package-private served class built from its one-argument constructor.
    private static Object newServed(String className, Object arg) {
        // Calls the first constructor that Class.getDeclaredConstructors returns for className,
        // passing arg; a missing class or a failed construction becomes IllegalStateException.
        try {
            java.lang.reflect.Constructor<?> constructor = Class.forName(className).getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return constructor.newInstance(arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
