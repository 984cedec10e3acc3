/* Stand-in for Google Play In-App Review (not served by the registries here): only the members this app calls. */
package com.google.android.play.core.review;

/** The right to show one review flow. */
public class ReviewInfo {
    ReviewInfo() {
    }
}
