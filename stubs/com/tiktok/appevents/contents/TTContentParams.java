// Stands in for the TikTok business SDK's content parameters (not served).
package com.tiktok.appevents.contents;

public final class TTContentParams {
    public String contentId;
    public String contentCategory;
    public float price;
    public int quantity;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final TTContentParams params = new TTContentParams();

        public Builder setContentId(String id) {
            params.contentId = id;
            return this;
        }

        public Builder setContentCategory(String category) {
            params.contentCategory = category;
            return this;
        }

        public Builder setPrice(float price) {
            params.price = price;
            return this;
        }

        public Builder setQuantity(int quantity) {
            params.quantity = quantity;
            return this;
        }

        public TTContentParams build() {
            return params;
        }
    }
}
