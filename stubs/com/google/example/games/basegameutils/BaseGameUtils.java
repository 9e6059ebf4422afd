// Stand-in for the BaseGameUtils helper of the Play Games samples: there is nothing to resolve
// here, so it shows the message in a dialog and reports that it did not resolve the failure.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fehlermeldung) {
        new AlertDialog.Builder(activity).setMessage(fehlermeldung).setNeutralButton("Ok", null).show();
        return false;
    }
}
