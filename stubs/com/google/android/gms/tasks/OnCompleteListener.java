/* Stand-in for Google Play services' Task API (not served by the registries here): only the members this app calls. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
