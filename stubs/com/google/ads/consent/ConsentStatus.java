// Stand-in for the Google ads consent SDK (ConsentStatus).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
