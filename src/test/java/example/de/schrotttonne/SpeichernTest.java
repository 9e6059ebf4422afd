/*
 * Checks that game state survives in the SharedPreferences file "SCHROTTGAME". It covers saving on
 * pause and reading on resume, the popup for offline factory earnings, a complete restore after
 * restart, export and import of a save code through the clipboard and dialogs, and the banner and
 * consent state. Each test sets fields on the running game directly, then drives the activity
 * through SpielTest's controller, neuStarten and tap helpers, and reads the results back from the
 * same fields or the preferences.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import example.de.schrotttonne.schrott.BigNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Saving and reading, the offline earnings, save export and import, and the banner. */
public class SpeichernTest extends SpielTest {

    @Test
    public void pauseSpeichertResumeLiestUndFabrikZahltNachZweiMinuten() {
        g.laden.Tonnenlevel = 7;
        g.laden.Maschinenlevel = 1;
        // Pausing writes the state, as the read of TONNENLEVEL right after shows.
        controller.pause();
        assertEquals(7, pref().getLong("TONNENLEVEL", 0));
        // Cleared in memory, so the 7 seen after resume can only come from the preferences.
        g.laden.Tonnenlevel = 0;
        // ZEIT is in seconds; moving it 200 s into the past makes resume treat the game as closed
        // for that long, and commit writes it at once.
        pref().edit().putLong("ZEIT", System.currentTimeMillis() / 1000 - 200).commit();
        controller.resume();
        assertEquals(7, g.laden.Tonnenlevel);
        assertTrue(g.dialog.isOpen());                          // what the factory made meanwhile
        // At Maschinenlevel 1 the assertion expects one scrap per missing second: 200 s gives 200.
        assertEquals("200", g.tonne.schrott.getNumberAsString());

        // Back closes the earnings popup before the second round.
        Spielflaeche.zurueck(ma);
        controller.pause();
        // 100 s is under the two minutes (120 s) named below, so no popup should open.
        pref().edit().putLong("ZEIT", System.currentTimeMillis() / 1000 - 100).commit();
        controller.resume();
        assertFalse(g.dialog.isOpen());                         // under two minutes: no popup
    }

    @Test
    public void gespeicherterStandKommtGleichWieder() throws InterruptedException {
        g.tonne.schrott.add(new BigNumber(123456789L));
        // 123,456,789 × 10^12 is about 1.2 × 10^20, beyond the range of a long, so the saved
        // number spans more than a single long.
        g.tonne.schrott.multiply(1000000000000L);
        g.tonne.goldeneTonne = true;
        g.tonne.setTonnenFarbe(Tonne.FarbeBlau);
        g.laden.Tonnenlevel = 7;
        g.laden.anzahlGelbeTonne = 3;
        g.v.o.compactNumbers = true;
        g.v.erfolge.erfolgeBoolean[3] = true;
        g.v.magnete.anzahlMagnete = 9;
        g.v.schrottplatz.level = 4;
        g.v.legendaryScrap.upgradeLevel1 = 2;
        g.v.tonnen.felder[2][1] = 5;
        g.maschine.goldeneFabrik.AktiverGoldenerSchrott = 11;
        g.maschine.recycler.stein = 13;
        g.minispiele.coins = 4;
        g.minispiele.tonnenhalten.zeitbest = 17;
        // Copied before the restart, since the new activity's number is compared against this
        // copy.
        long[] schrott = g.tonne.schrott.numbers.clone();
        neuStarten();
        assertArrayEquals(schrott, g.tonne.schrott.numbers);
        assertTrue(g.tonne.goldeneTonne);
        assertEquals(Tonne.FarbeBlau, g.tonne.getTonnenFarbe());
        assertEquals(7, g.laden.Tonnenlevel);
        assertEquals(3, g.laden.anzahlGelbeTonne);
        assertTrue(g.v.o.compactNumbers);
        assertTrue(g.v.erfolge.erfolgeBoolean[3]);
        assertEquals(9, g.v.magnete.anzahlMagnete);
        assertEquals(4, g.v.schrottplatz.level);
        assertEquals(2, g.v.legendaryScrap.upgradeLevel1);
        assertEquals(5, g.v.tonnen.felder[2][1]);
        assertEquals(11, g.maschine.goldeneFabrik.AktiverGoldenerSchrott);
        assertEquals(13, g.maschine.recycler.stein);
        assertEquals(4, g.minispiele.coins);
        assertEquals(17, g.minispiele.tonnenhalten.zeitbest);
    }

    /**
     * Puts code on the clipboard and taps; the tests then read the dialog this tap opens.
     */
    private void importieren(String code) {
        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        tippen(360, 1064);
    }

    /**
     * Message of the newest AlertDialog; it throws if none has been shown.
     */
    private String meldung() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void exportUndImportMitGueltigemUndKaputtemCode() {
        g.laden.Tonnenlevel = 4;
        menue(0);
        // Waits until the options screen has slid fully into place before tapping on it.
        bisWahr(() -> g.yverschiebung == 0, "options shown");
        tippen(360, 927);                                       // export
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_NEUTRAL);
        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if export left the clipboard empty, since getPrimaryClip then returns null.
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

        g.laden.Tonnenlevel = 9;
        g.v.magnete.anzahlMagnete = 5;
        // Going by the valid code further down, a save code is "SCHROTTGAME" followed by
        // comma-separated KEY=value entries, each value led by a type letter. These cases break
        // that format: no text, no prefix, a non-number after L, the unknown letter Q, a
        // non-boolean after B, and an empty key.
        for (String kaputt : new String[]{"", "hello", "SCHROTTGAME", "SCHROTTGAME,TONNENLEVEL=Lx",
                "SCHROTTGAME,TONNENLEVEL=Q1", "SCHROTTGAME,SOUND=Bja", "SCHROTTGAME,=L1"}) {
            importieren(kaputt);
            // Each broken code is used as the assertion message, so a failure names the one that
            // was accepted.
            assertEquals(kaputt, ma.getString(R.string.saveImportFehler), meldung());
            Spielflaeche.dialogKnopf(DialogInterface.BUTTON_NEUTRAL);
            assertEquals(9, g.laden.Tonnenlevel);
        }

        importieren(code);
        assertEquals(ma.getString(R.string.saveImportFrage), meldung());
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_NEGATIVE); // No
        assertEquals(9, g.laden.Tonnenlevel);

        importieren(code);
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_POSITIVE); // Yes
        assertEquals(4, g.laden.Tonnenlevel);
        // The 5 magnets were set after the export, so this 0 shows that import replaces state
        // instead of merging into it.
        assertEquals(0, g.v.magnete.anzahlMagnete);
        assertEquals(4, pref().getLong("TONNENLEVEL", 0));
        // One preference per entry of the code, minus the SCHROTTGAME prefix, so nothing beyond
        // what was imported is left in the file.
        assertEquals(code.split(",").length - 1, pref().getAll().size());

        importieren("SCHROTTGAME,AM=L77,SOUND=Bfalse,Minispiel1_Wert2=F2.5");
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_POSITIVE);
        assertEquals(77, g.v.magnete.anzahlMagnete);           // what the code leaves out starts anew
        assertFalse(g.v.o.soundaktiv);
        assertEquals(2.5f, g.minispiele.tonnendrehen.drehenbest, 0);
        // Tonnenlevel is absent from this code, so it falls from 4 back to 0.
        assertEquals(0, g.laden.Tonnenlevel);
    }

    @Test
    public void bannerUndEinwilligungUeberDenStellvertreter() throws InterruptedException {
        // After a fresh start the consent preferences are expected to hold NON_PERSONALIZED.
        assertEquals("NON_PERSONALIZED", ma.getSharedPreferences("consent", 0).getString("STATUS", ""));
        View banner = ma.adManager.getAdView();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(100, banner.getHeight());                  // 50 dp at xhdpi
        // 1180 + 100 = 1280, so the banner fills the bottom of the 1280-pixel view.
        assertEquals(1180, banner.getTop());
        assertEquals(g.getHeight() - 100, g.getH());

        // One second past 900 s, the 15 minutes.
        g.gameLoop.gesamtZeit = 901;                            // a save from 15 minutes of play
        neuStarten();
        assertEquals(View.GONE, ma.adManager.getAdView().getVisibility());
    }
}
