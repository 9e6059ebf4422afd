// Stand-in for the Google ads consent SDK (ConsentInformation): the status is kept in the app's
// own preferences, UNKNOWN until a form closes, and the location always counts as in the EEA.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private final SharedPreferences pref;

    private ConsentInformation(Context context) {
        pref = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(pref.getString("STATUS", ConsentStatus.UNKNOWN.name())));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void setConsentStatus(ConsentStatus status) {
        pref.edit().putString("STATUS", status.name()).apply();
    }
}
