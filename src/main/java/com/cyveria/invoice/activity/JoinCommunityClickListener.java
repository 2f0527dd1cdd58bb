/*
 * Click handler for the community screen's two buttons, chosen by kind. Kind 0 logs a follow event
 * and opens the follow page through CommonUtils. Any other kind logs a join event and opens a
 * group link chosen by the current locale's language code.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;
import com.cyveria.invoice.util.CallbackDispatcher;

public final class JoinCommunityClickListener implements View.OnClickListener {

    public final int kind;
    public final JoinCommunityActivity activity;

    public JoinCommunityClickListener(JoinCommunityActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JoinCommunityActivity activity = this.activity;
                Analytics.getInstance().trackEvent("main_social_lp_follow");
                CommonUtils.openFollowPage(activity);
                return;
            }
            default: {
                BaseActivity activity = this.activity;
                Analytics.getInstance().trackEvent("main_social_lp_join");
                String url;
                // the "id" language has a group of its own
                if (CommonUtils.getLanguageCode(CallbackDispatcher.getCurrentLocale()).equals("id")) {
                    url = "https://community.example/share/g/group-id/";
                } else {
                    url = "https://community.example/share/g/group-default/";
                }
                // One VIEW intent is reused. Its data is first the fb: scheme wrapping the group
                // link. If starting that throws, for example ActivityNotFoundException when no
                // installed app handles the scheme, the data is replaced with the plain link.
                Intent intent = new Intent("android.intent.action.VIEW");
                // try the Facebook app first, fall back to the browser
                try {
                    intent.setData(Uri.parse("fb://facewebmodal/f?href=".concat(url)));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
                return;
            }
        }
    }
}
