// Stand-in for Google Play services (GoogleApiClient): a local Play Games account. connect() signs
// in at once and calls onConnected; what the game records is kept in the app's preferences.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private final SharedPreferences spielstand;
    private final ConnectionCallbacks callbacks;
    private boolean verbunden = false;

    private GoogleApiClient(Builder builder) {
        spielstand = builder.context.getSharedPreferences("playgames", Context.MODE_PRIVATE);
        callbacks = builder.callbacks;
    }

    public void connect() {
        if (!verbunden) {
            verbunden = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        }
    }

    public void disconnect() {
        verbunden = false;
    }

    public boolean isConnected() {
        return verbunden;
    }

    /**
     * The local Play Games records of this account: a:id for unlocked achievements, l:id for the
     * best score of a leaderboard, e:id for the sum of an event. Throws while signed out, as the
     * Games calls do.
     */
    public SharedPreferences getSpielstand() {
        if (!verbunden) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return spielstand;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
