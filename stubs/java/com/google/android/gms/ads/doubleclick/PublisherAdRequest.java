/* Stand-in for Google Ad Manager's PublisherAdRequest: an ad request with its custom targeting key-values. */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * Holds only custom targeting; Ad Manager's class also carries keywords, content URL and more.
 */
public final class PublisherAdRequest {

    private final Bundle customTargeting;

    private PublisherAdRequest(Bundle customTargeting) {
        this.customTargeting = customTargeting;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {

        private final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new Bundle(customTargeting));
        }
    }
}
