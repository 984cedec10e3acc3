/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members this app calls. */
package com.google.android.gms.ads;

/** An ad request; the stand-in serves every request. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
