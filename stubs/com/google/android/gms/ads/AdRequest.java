// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. It carries
// nothing: an ad service is not rebuilt.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
