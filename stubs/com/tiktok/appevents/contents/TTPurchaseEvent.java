// Stands in for the TikTok business SDK's purchase event (not served).
package com.tiktok.appevents.contents;

public final class TTPurchaseEvent {
    public final String eventId;
    public String contentId;
    public String contentType;
    public TTContentsEventConstants.Currency currency;
    public double value;
    public TTContentParams[] contents;

    private TTPurchaseEvent(String eventId) {
        this.eventId = eventId;
    }

    public static Builder newBuilder(String eventId) {
        return new Builder(eventId);
    }

    public static final class Builder {
        private final TTPurchaseEvent event;

        Builder(String eventId) {
            event = new TTPurchaseEvent(eventId);
        }

        public Builder setContentId(String id) {
            event.contentId = id;
            return this;
        }

        public Builder setContentType(String type) {
            event.contentType = type;
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            event.currency = currency;
            return this;
        }

        public Builder setValue(double value) {
            event.value = value;
            return this;
        }

        public Builder setContents(TTContentParams... contents) {
            event.contents = contents;
            return this;
        }

        public TTPurchaseEvent build() {
            return event;
        }
    }
}
