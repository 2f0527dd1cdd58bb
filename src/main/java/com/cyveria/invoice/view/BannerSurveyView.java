/*
 * Shows a survey banner whose title and button text follow the device language, and opens a stored
 * survey address in an outside viewer when tapped. getSurveyLink turns a country and language pair
 * into an address or null. A caller passes that result to setSurveyLink before any tap, because
 * openSurveyLink parses surveyLink. The action view and the banner body each get a
 * BannerClickListener built from this view, the activity and index 0 or 1. The close view hides
 * the whole banner.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyveria.invoice.App;

import analytics.Analytics;
import de.AppPreferences;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;

public class BannerSurveyView extends FrameLayout {
    /**
     * Index given to the listener on the action view; the listener on the banner body gets 1
     * instead.
     */
    public static final int DEFAULT_INDEX = 0;

    public final View closeView;
    public final View actionView;

    /**
     * Address that openSurveyLink parses; it stays null until setSurveyLink or a direct assignment
     * sets it.
     */
    public String surveyLink;

    public BannerSurveyView(Activity activity) {
        this(activity, null);
    }

    public BannerSurveyView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public BannerSurveyView(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_survey_banner, this);
        actionView = view.findViewById(R.id.action_view);
        closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `view` is what inflate returns when it attaches to this root, which is this
                // banner itself, so the whole banner goes GONE and not just the close icon.
                view.setVisibility(View.GONE);
            }
        });
        actionView.setOnClickListener(new BannerClickListener(this, activity, DEFAULT_INDEX));
        // Taps that miss the action view and the close view reach this listener on the banner
        // body.
        view.setOnClickListener(new BannerClickListener(this, activity, 1));

        TextView tv = view.findViewById(R.id.vip_banner_discount_title);
        TextView tvBtn = view.findViewById(R.id.vip_banner_discount_btn);

        // Only the language code is compared, so en_US and en_GB both take the "en" branch. Any
        // language not listed here keeps the texts from the layout.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        switch (language) {
            case "en": {
                tv.setText("2025 User Survey");
                tvBtn.setText("Your voice matters, share your feedback with us");
            }
            break;
            case "es": {
                tv.setText("Encuesta de Usuarios 2025");
                tvBtn.setText("Tu voz es importante, comparte tus comentarios con nosotros");
            }
            break;
            case "de": {
                tv.setText("Benutzerumfrage 2025");
                tvBtn.setText("Your voice matters, show feedback with us");
            }
            break;
            case "fr": {
                tv.setText("Enquête Utilisateurs 2025");
                tvBtn.setText("Votre voix compte, faites-nous part de vos retours");
            }
            break;
            case "id": {
                tv.setText("Survei Pengguna 2025");
                tvBtn.setText("Suara Anda penting, berikan umpan balik kepada kami");
            }
            break;
            case "ms": {
                tv.setText("Tinjauan Pengguna 2025");
                tvBtn.setText("Suara anda penting, berikan maklum balas anda kepada kami");
            }
            break;
        }
    }

    public final void openSurveyLink(Activity activity) {
        AppPreferences userPrefs = App.instance.userPrefs;
        // The preference flag is set and the event logged before the launch, so both are recorded
        // even if the launch below fails.
        userPrefs.setSurveyShowTimeNewClick(true);
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("survey_banner_click");

        // An exception from parsing or launching, such as no app able to handle the view intent,
        // is caught and printed, so a tap cannot crash the screen.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(surveyLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the survey form for the given country and language, or null if there is none.
    public static String getSurveyLink(String country, String language) {
        String link = null;
        // Null inputs become empty strings so the lower-casing and comparisons cannot throw; an
        // empty country matches no branch and gives null.
        if (country == null) {
            country = "";
        }
        if (language == null) {
            language = "";
        }
        country = country.toLowerCase();
        language = language.toLowerCase();
        // The country must match exactly, but the language is tested with contains, so regional
        // forms also match. For example, country "US" and language "es_MX" become "us" and "es_mx"
        // and pick the second US form. An unlisted country, or a listed country with an unmatched
        // language such as "de" with "en", returns null.
        if (country.equals("us")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyUsEn";
            } else if (language.contains("es")) {
                link = "https://forms.gle/ExampleSurveyUsEs";
            }
        } else if (country.equals("gb")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyGbEn";
            }
        } else if (country.equals("ca")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyCaEn";
            }
        } else if (country.equals("za")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyZaEn";
            }
        } else if (country.equals("my")) {
            if (language.contains("ms")) {
                link = "https://forms.gle/ExampleSurveyMyMs";
            }
        } else if (country.equals("id")) {
            if (language.contains("id")) {
                link = "https://forms.gle/ExampleSurveyIdId";
            }
        } else if (country.equals("in")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyInEn";
            }
        } else if (country.equals("ng")) {
            if (language.contains("en")) {
                link = "https://forms.gle/ExampleSurveyNgEn";
            }
        } else if (country.equals("de")) {
            if (language.contains("de")) {
                link = "https://forms.gle/ExampleSurveyDeDe";
            }
        } else if (country.equals("fr")) {
            if (language.contains("fr")) {
                link = "https://forms.gle/ExampleSurveyFrFr";
            }
        }
        return link;
    }

    public void setSurveyLink(String surveyLink) {
        this.surveyLink = surveyLink;
    }
}
