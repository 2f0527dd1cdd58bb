// Stands in for the TikTok business SDK's event constants (not served): the currency codes.
package com.tiktok.appevents.contents;

public final class TTContentsEventConstants {
    private TTContentsEventConstants() {
    }

    public enum Currency { AUD, BRL, CAD, CHF, EUR, GBP, INR, JPY, MXN, USD }
}
