// Stands in for the TikTok business SDK (not served): nothing initialises it here, so it reports not initialised and sends no events.
package com.tiktok;

import com.tiktok.appevents.contents.TTPurchaseEvent;

public final class TikTokBusinessSdk {
    private TikTokBusinessSdk() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void trackTTEvent(TTPurchaseEvent event) {
    }
}
