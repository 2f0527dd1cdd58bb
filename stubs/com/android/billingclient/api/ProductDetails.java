// Stands in for Google Play Billing's ProductDetails (see BillingClient): one listed product at the stand-in's
// price in US dollars; a subscription has one base-plan offer renewing without end, a lifetime product
// one one-time offer.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    public static final class RecurrenceMode {
        public static final int INFINITE_RECURRING = 1;
        public static final int FINITE_RECURRING = 2;
    }

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    ProductDetails(String productId, long priceMicros) {
        this.productId = productId;
        this.productType = BillingClient.productType(productId);
        // Play Billing formats prices in the buyer's own currency and locale, not always as
        // dollars with US separators.
        String price = String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0);
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            oneTimeOffer = new OneTimePurchaseOfferDetails(price, priceMicros);
            subscriptionOffers = null;
        } else {
            oneTimeOffer = null;
            subscriptionOffers = Collections.singletonList(new SubscriptionOfferDetails(productId + ":base",
                    new PricingPhase(price, priceMicros, RecurrenceMode.INFINITE_RECURRING, 0)));
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }

    /** A base plan's offer: no offer id and no tags, as Play lists base plans. */
    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase... phases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(new ArrayList<>(List.of(phases)));
        }

        public String getOfferId() {
            return null;
        }

        public List<String> getOfferTags() {
            return new ArrayList<>();
        }

        /**
         * The token here is the product id plus ":base"; Play Billing hands out an opaque token
         * for each offer.
         */
        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final int recurrenceMode;
        private final int billingCycleCount;

        PricingPhase(String formattedPrice, long priceAmountMicros, int recurrenceMode, int billingCycleCount) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.recurrenceMode = recurrenceMode;
            this.billingCycleCount = billingCycleCount;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        /**
         * Always USD in this stub, while Play Billing reports the currency of the buyer's store.
         */
        public String getPriceCurrencyCode() {
            return "USD";
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }
    }
}
