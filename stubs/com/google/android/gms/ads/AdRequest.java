// Stand-in for the Google Mobile Ads request (not the real SDK): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code the stand-ins report: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
