/* Stand-in for Google Play Billing (not served by the registries here): only the members this app calls. */
package com.android.billingclient.api;

/** A product the store lists. */
public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
