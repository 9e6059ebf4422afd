/*
 * Wraps a Games API client built in the constructor and forwards achievement, leaderboard and
 * event calls to it, connecting first when not signed in. The callbacks share flags with the
 * public methods. openA and openL mark a screen to open once onConnected runs. failedToLogin stops
 * unlockAchievement, updateLeaderbord and updateEvent from starting another connection until
 * onConnected clears it. A failed connection is passed to BaseGameUtils with RC_SIGN_IN, and while
 * mResolvingConnectionFailure stays set, later failures are only logged.
 */
package example.de.schrotttonne;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

public class GooglePlayManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // Request codes we use when invoking an external activity
    private static final int RC_RESOLVE = 5000;
    /**
     * Request codes for launching the achievements and leaderboards screens through the Activity.
     */
    private static final int RC_UNUSED = 5001;
    private static final int RC_UNUSED2 = 5002;
    /**
     * Package-visible and passed to resolveConnectionFailure as the request code for the
     * resolution.
     */
    static final int RC_SIGN_IN = 9001;

    boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;

    /**
     * Set when showAchievements or showLeaderboards could not launch the screen directly;
     * onConnected opens it and clears the flag.
     */
    boolean openA = false;
    boolean openL = false;
    boolean failedToLogin = false;

    MainActivity m;
    private GoogleApiClient mGoogleApiClient;

    public GooglePlayManager(MainActivity m){
        this.m=m;
        // Registers this object as both connection and failure callback; nothing connects until
        // connect is called.
        mGoogleApiClient = new GoogleApiClient.Builder(m)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    private boolean isSignedIn(){
        // Treats a missing client the same as not connected.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    public void connect(){
        System.out.println("CONNECT");
        mGoogleApiClient.connect();
    }

    public void disconnect(){
        System.out.println("DISCONNECT");
        // Only disconnects an already connected client.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        System.out.println("CONNECTED!");
        // Clearing this lets the three update methods try to connect again after a later
        // disconnect.
        failedToLogin = false;
        if (openA) {
            // Each flag is cleared before launching, so a pending screen opens once per request.
            openA=false;
            m.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
        }
        if (openL) {
            openL=false;
            m.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED2);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("CONNECTION FAILED: "+connectionResult.getErrorCode());
        // Attempt to resolve the connection failure using BaseGameUtils.
        if (!mResolvingConnectionFailure) {
            // Any automatic or button-driven sign-in is marked off once a failure is being
            // handled.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // A false result means no resolution started, so the flag is reset and the next
            // failure is handled again.
            if (!BaseGameUtils.resolveConnectionFailure(m, mGoogleApiClient, connectionResult, RC_SIGN_IN, "Error")) {
                System.out.println("Test1");
                mResolvingConnectionFailure = false;

            } else {

                //Test Connect
                try {
                    // Blocks the calling thread for the pauses in between, disconnects, then calls
                    // connect twice; the isConnected results are discarded.
                    Thread.sleep(150);
                } catch (Exception e) {}
                System.out.println("Test2");
                disconnect();

                try {
                    Thread.sleep(200);
                } catch (Exception e) {}
                connect();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {}
                mGoogleApiClient.isConnected();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {}
                connect();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {}
                mGoogleApiClient.isConnected();

            }
        }

    }

    public void showAchievements(){
        if (isSignedIn()){
            m.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
        }else {
            // connect does not wait for the connection. After 300 ms the screen is tried, and if
            // the launch throws, openA hands it to onConnected.
            connect();
            try{
                Thread.sleep(300);
                m.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
            }catch (Exception e){
                //Noch nicht verbunden: nach dem Verbinden öffnen
                openA = true;
                e.printStackTrace();
            }
        }
    }

    public void showLeaderboards(){
        if (isSignedIn()) {
            m.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED2);
        }else{
            // Same pattern as showAchievements, deferring through openL.
            connect();
            try {
                Thread.sleep(300);
                m.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED2);
            } catch (Exception e) {
                //Noch nicht verbunden: nach dem Verbinden öffnen
                openL = true;
                e.printStackTrace();
            }
        }
    }

    public void unlockAchievement(String id){
        if (!isSignedIn() && !failedToLogin){
            // Set before connecting and cleared by onConnected, so only an attempt that did not
            // connect keeps these three methods from trying again until a later connection.
            failedToLogin = true;
            connect();
            try {
                Thread.sleep(300);
            } catch (Exception e) {

            }
        }
        // When still not connected after the wait, the unlock is skipped without retrying.
        try {
            if (isSignedIn()) {
                Games.Achievements.unlock(mGoogleApiClient, id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateLeaderbord(String id, long score) {
        // Same gate as unlockAchievement; a score sent while not connected is not submitted.
        if (!isSignedIn() && !failedToLogin){
            failedToLogin = true;
            connect();
            try {
                Thread.sleep(300);
            } catch (Exception e) {

            }
        }
        try {
            if (isSignedIn()) {
                Games.Leaderboards.submitScore(mGoogleApiClient, id, score);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateEvent(String id, int amount){
        if (!isSignedIn() && !failedToLogin){
            failedToLogin = true;
            connect();
            try {
                Thread.sleep(300);
            } catch (Exception e) {

            }
        }
        try {
            // Unlike the other two methods, this calls increment without checking the connection.
            // Any exception is printed, and that increment does not reach the server.
            Games.Events.increment(mGoogleApiClient, id, amount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
