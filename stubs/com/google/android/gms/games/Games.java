// Stand-in for Google Play Games: achievements, leaderboards and events of the local account in
// GoogleApiClient. The two screens are Intents whose extras carry what was recorded.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

public class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    private static Intent bildschirm(GoogleApiClient client, String action, String praefix) {
        Intent intent = new Intent(action);
        for (Map.Entry<String, ?> eintrag : client.getSpielstand().getAll().entrySet()) {
            if (eintrag.getKey().startsWith(praefix)) {
                intent.putExtra(eintrag.getKey().substring(praefix.length()), (Long) eintrag.getValue());
            }
        }
        return intent;
    }

    public static class Achievements {

        public static void unlock(GoogleApiClient client, String id) {
            client.getSpielstand().edit().putLong("a:" + id, 1).apply();
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return bildschirm(client, "com.google.android.gms.games.VIEW_ACHIEVEMENTS", "a:");
        }
    }

    public static class Leaderboards {

        public static void submitScore(GoogleApiClient client, String id, long score) {
            SharedPreferences spielstand = client.getSpielstand();
            // Each leaderboard here keeps only a higher score: a first score always beats the
            // Long.MIN_VALUE default, and a lower one is dropped. A real Play Games leaderboard
            // can instead be configured so that smaller scores rank better.
            if (score > spielstand.getLong("l:" + id, Long.MIN_VALUE)) {
                spielstand.edit().putLong("l:" + id, score).apply();
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return bildschirm(client, "com.google.android.gms.games.VIEW_LEADERBOARDS", "l:");
        }
    }

    public static class Events {

        public static void increment(GoogleApiClient client, String id, int amount) {
            SharedPreferences spielstand = client.getSpielstand();
            spielstand.edit().putLong("e:" + id, spielstand.getLong("e:" + id, 0) + amount).apply();
        }
    }
}
