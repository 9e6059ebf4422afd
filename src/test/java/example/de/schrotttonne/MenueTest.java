/*
 * Opens each menu button with menue(n) and checks that it opens, then closes with Back. Locked
 * buttons show a popup until their unlock value is set. Further tests cover the options toggles
 * and save export, the achievement list and the Play Games intents with the "playgames" preference
 * records, gift timing, magnets, the scrapyard, the ad boost, the store links and the order in
 * which Back closes layers.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import example.de.schrotttonne.schrott.BigNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** The menu screen and what its nine buttons open, and the Back key. */
public class MenueTest extends SpielTest {

    /**
     * Requires each button to be closed by a single Back; the messages name the button that
     * failed.
     */
    private void oeffnetSich(int knopf, BooleanSupplier offen) {
        menue(knopf);
        assertTrue("button " + knopf, offen.getAsBoolean());
        Spielflaeche.zurueck(ma);
        assertFalse("closed again " + knopf, offen.getAsBoolean());
    }

    @Test
    public void neunKnoepfeUndGesperrteMitHinweis() {
        oeffnetSich(0, () -> g.v.o.optionenOffen);
        oeffnetSich(1, () -> g.v.erfolge.erfolgeOffen);
        oeffnetSich(2, () -> g.v.geschenke.geschenkeOffen);
        oeffnetSich(3, () -> g.v.magnete.magneteOffen);
        oeffnetSich(6, () -> g.v.s.supportOffen);
        oeffnetSich(4, () -> g.dialog.isOpen());                // locked: a popup instead
        assertFalse(g.v.schrottplatz.offen);
        oeffnetSich(5, () -> g.dialog.isOpen());
        oeffnetSich(7, () -> g.dialog.isOpen());
        // Bin level 75 unlocks button 4, geld 1 unlocks button 5, and one legendary scrap unlocks
        // button 7.
        g.laden.Tonnenlevel = 75;
        oeffnetSich(4, () -> g.v.schrottplatz.offen);
        g.v.tonnen.geld = 1;
        oeffnetSich(5, () -> g.v.tonnen.offen);
        g.v.legendaryScrap.anzahlLegendaererSchrott = 1;
        oeffnetSich(7, () -> g.v.legendaryScrap.offen);
        tippen(120, 960);                                       // low in the drawn support tile
        assertTrue(g.v.s.supportOffen);
        Spielflaeche.zurueck(ma);
        menue(8);                                               // asks before the ad
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void optionenSchalterUndExport() {
        menue(0);
        // Waits for the slide-in offset to reach 0 so the taps land on the options themselves.
        bisWahr(() -> g.yverschiebung == 0, "options shown");
        // The three switches at x 588 turn sound off, compact numbers on and the autoclicker off.
        tippen(588, 214);
        tippen(588, 332);
        tippen(588, 509);
        assertFalse(g.v.o.soundaktiv);
        assertTrue(g.v.o.compactNumbers);
        assertFalse(g.v.o.autoclicker);
        tippen(360, 927);                                       // export
        assertEquals("Export save", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(code.startsWith("SCHROTTGAME,"));
        // Compact numbers are exported under key CN as a boolean. The commas on both sides need CN
        // to be neither the first nor the last key in sorted order.
        assertTrue(code.contains(",CN=Btrue,"));
        tippen(60, 60);                                         // back area
        assertFalse(g.v.o.optionenOffen);
    }

    @Test
    public void erfolgeBannerListeUndPlayGames() {
        g.laden.Maschinenlevel = 1;
        // Maschinenlevel 1 unlocks achievement 0 and starts its banner.
        bisWahr(() -> g.v.erfolge.erfolgeBoolean[0], "achievement 1");
        assertTrue(g.v.erfolge.erfolgAnzeigeZeit > 0);         // the banner
        menue(1);
        int oben = g.v.erfolge.yVerschiebung;
        ziehen(360, 900, 360, 400);
        assertTrue(g.v.erfolge.yVerschiebung < oben - 300);
        // The lowest scroll offset: 50 rows of height w/6 above, with the screen height minus two
        // such rows left visible.
        int unten = -(g.getW() / 6) * 50 + g.getH() - 2 * g.getW() / 6;
        g.v.erfolge.yVerschiebung = unten + 100;                // near the last row
        ziehen(360, 900, 360, 400);                             // and past it
        // Dragging past the last row springs back to exactly that offset.
        bisWahr(() -> g.v.erfolge.yVerschiebung == unten, "springs back to the last row");
        tippen(540, 180);                                       // achievements of Play Games
        Intent erfolge = shadowOf(ma).getNextStartedActivity();
        assertTrue(erfolge.hasExtra(ma.getString(R.string.achievement_factory_i)));
        assertFalse(erfolge.hasExtra(ma.getString(R.string.achievement_factory_ii)));
        g.v.schrottplatz.level = 7;
        tippen(660, 180);                                       // leaderboards
        Intent bestenlisten = shadowOf(ma).getNextStartedActivity();
        // The leaderboard intent carries scrapyard level 7 as a long extra.
        assertEquals(7, bestenlisten.getLongExtra(ma.getString(R.string.leaderboard_scrapyard_level), 0));
        // after each drop of the connection, as at onStop, the next unlock or score connects again
        SharedPreferences playGames = ma.getSharedPreferences("playgames", 0);
        ma.googlePlayManager.disconnect();
        g.v.erfolge.erfolgAnzeigeZeit = 0;                      // the banner holds back the next
        g.laden.Maschinenlevel = 2;
        // Unlocks after a disconnect still appear in "playgames" under "a:" plus the achievement
        // id.
        bisWahr(() -> playGames.contains("a:" + ma.getString(R.string.achievement_factory_ii)), "first drop");
        ma.googlePlayManager.disconnect();
        g.v.erfolge.erfolgAnzeigeZeit = 0;
        g.laden.Maschinenlevel = 10;
        bisWahr(() -> playGames.contains("a:" + ma.getString(R.string.achievement_factory_iii)), "second drop");
        ma.googlePlayManager.disconnect();
        g.v.schrottplatz.level = 9;
        // Pausing leaves the latest scrapyard level, 9, under "l:" plus the leaderboard id.
        controller.pause();
        assertEquals(9, playGames.getLong("l:" + ma.getString(R.string.leaderboard_scrapyard_level), 0));
    }

    @Test
    public void alleFuenfzigErfolgeNachIhrenSchwellen() {
        Laden l = g.laden;
        // Pushes every counter past its achievement threshold.
        l.Maschinenlevel = 1000;
        l.Tonnenlevel = 50;
        g.tonne.schrott.add(new BigNumber(999999999L));
        g.tonne.schrott.multiply(1001L);
        g.tonne.anzahlBoni = 500;
        l.Bonuslevel = 200;
        l.Recyclerlevel = 1000;
        l.GoldeneFabrikLevel = 50;
        g.v.geschenke.anzahlGeschenke = 29;                     // one short of the last
        g.v.schrottplatz.level = 400;
        g.v.tonnen.felder[0][0] = 19;                           // 1,000,000 $/s
        // For 5 s the banner is cleared every 5 ms, so the achievements can unlock one after
        // another.
        long ende = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < ende) {
            g.v.erfolge.erfolgAnzeigeZeit = 0;                  // the banner holds back the next
            warten(5);
        }
        for (int i = 0; i < 50; i++) {
            // All entries except index 39 must be set.
            assertEquals("achievement " + i, i != 39, g.v.erfolge.erfolgeBoolean[i]);
        }
        String letzter = "a:" + ma.getString(R.string.achievement_barrel_collection_v);
        assertTrue(ma.getSharedPreferences("playgames", 0).contains(letzter));
    }

    @Test
    public void geschenkEinmalAmTagUndTippenVerkuerzt() {
        // At mehrGeschenkInhaltlevel 2 a gift holds 5 magnets; the next test gets 3 at level 0.
        g.laden.mehrGeschenkInhaltlevel = 2;
        menue(2);
        tippen(360, 590);
        assertEquals(5, g.v.magnete.anzahlMagnete);
        assertEquals(1, g.v.geschenke.anzahlGeschenke);
        long zeit = g.v.geschenke.geschenkZeit;
        // The next gift is more than 86,000,000 ms, just under a day, away.
        assertTrue(zeit > System.currentTimeMillis() + 86000000L);
        tippen(360, 590);                                       // closed: shortens the wait
        assertEquals(5, g.v.magnete.anzahlMagnete);
        assertEquals(1, g.v.geschenke.geschenkeKlicks);
        // Each tap on the closed gift takes 15 s off the wait; 14,990 leaves room for timing.
        bisWahr(() -> g.v.geschenke.geschenkZeit <= zeit - 14990, "15 s less to wait");
    }

    @Test
    public void geschenkWartezeitHoechstensEinTag() {
        menue(2);
        g.v.geschenke.geschenkZeit = System.currentTimeMillis() + 3 * 86400000L;
        // A wait of three days is cut down to at most one day.
        bisWahr(() -> g.v.geschenke.geschenkZeit <= System.currentTimeMillis() + 86400000L, "at most a day");
        g.v.geschenke.geschenkZeit = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 3; i++) {
            tippen(360, 590);
        }
        // Three taps take off 45 s, more than the 20 s left, so the gift is ready.
        bisWahr(() -> g.v.geschenke.geschenkZeit <= System.currentTimeMillis(), "45 s taken off 20 s");
        tippen(360, 590);
        assertEquals(3, g.v.magnete.anzahlMagnete);
    }

    @Test
    public void magneteKaufenUpgrades() {
        g.v.magnete.anzahlMagnete = 30;
        menue(3);
        // Row 2 costs 10 magnets and row 3 costs 10 then 20: 30 goes to 20, then 10, and the
        // second row-3 tap is refused.
        tippen(300, zeile(2));
        assertEquals(1, g.v.magnete.autoCollectBunteTonnenLevel);
        assertEquals(20, g.v.magnete.anzahlMagnete);
        tippen(300, zeile(3));
        assertEquals(1, g.v.magnete.goldenerAutoklickLevel);
        tippen(300, zeile(3));                                  // 20 needed, 10 there
        assertEquals(1, g.v.magnete.goldenerAutoklickLevel);
        assertEquals(10, g.v.magnete.anzahlMagnete);
        // The "?" at x 660 opens the help popup.
        tippen(660, zeile(2));
        assertTrue(g.dialog.isOpen());
    }

    @Test
    public void schrottplatzUndGoldseite() {
        g.laden.Tonnenlevel = 75;
        menue(4);
        g.v.schrottplatz.restschrott = 2;
        // Holding spends nothing while there is no scrap, so restschrott stays 2.
        halten(360, 590, 300);                                  // nothing there to spend
        assertEquals(2, g.v.schrottplatz.restschrott);
        g.tonne.schrott.add(new BigNumber(1000L));
        // With 1,000 scrap, holding for a second raises the level to 2 and spends part of the
        // scrap.
        halten(360, 590, 1000);
        assertEquals(2, g.v.schrottplatz.level);                // 2 + 4 + 4 + ... spent
        assertTrue(g.v.schrottplatz.getProzentBonusMal100() > 0);
        assertTrue(new BigNumber(1000L).isGreaterThan(g.tonne.schrott));

        tippen(540, 1120);                                      // gold page: from bin level 200
        assertTrue(g.dialog.isOpen());
        Spielflaeche.zurueck(ma);
        // From bin level 200 the gold page opens; holding spends both golden scrap and gives level
        // 2, where getChanceMal1000 returns 5.
        g.laden.Tonnenlevel = 200;
        tippen(540, 1120);
        g.maschine.goldeneFabrik.goldenerSchrott = 2;
        g.v.schrottplatz.restschrottGold = 2;
        halten(360, 590, 1000);
        assertEquals(2, g.v.schrottplatz.levelGold);
        assertEquals(0, g.maschine.goldeneFabrik.goldenerSchrott);
        assertEquals(5, g.v.schrottplatz.getChanceMal1000());
    }

    @Test
    public void boostNachWerbungFuenffachUndRestzeit() {
        menue(8);
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_NEGATIVE); // "Yes"
        assertTrue(g.isX5BoostActivated());
        // Accepting shows an Info dialog, closed with its neutral button.
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_NEUTRAL);
        menue(8);
        assertTrue(g.dialog.isOpen());                          // the time left
        Spielflaeche.zurueck(ma);
        tab(0);
        // With the boost, one tap on the bin gives 5 scrap.
        tippen(360, 590);
        assertEquals("5", g.tonne.schrott.getNumberAsString());
    }

    @Test
    public void supportBewertenUndDasAndereSpiel() {
        menue(6);
        tippen(360, 258);
        // The first link opens this game's store page and the second opens another game's store
        // page.
        assertEquals("market://details?id=example.de.schrotttonne",
                shadowOf(ma).getNextStartedActivity().getData().toString());
        tippen(360, 977);
        assertEquals("market://details?id=com.eugen.adventure.android",
                shadowOf(ma).getNextStartedActivity().getData().toString());
    }

    @Test
    public void zurueckSchliesstDasOberste() {
        g.minispiele.minispieleOffen = true;
        g.minispiele.spielgekauft[0] = true;
        warten(100);
        tippen(360, 600);
        assertTrue(g.minispiele.tonnendrehen.spielOffen);
        // Back closes the topmost layer first: the popup, then the open minigame, then the
        // minigame list. Only with nothing left open does it finish the activity.
        g.dialog.open(true, 3, "popup");
        Spielflaeche.zurueck(ma);
        assertFalse(g.dialog.isOpen());
        Spielflaeche.zurueck(ma);
        assertFalse(g.minispiele.tonnendrehen.spielOffen);
        assertTrue(g.minispiele.minispieleOffen);
        Spielflaeche.zurueck(ma);
        assertFalse(g.minispiele.minispieleOffen);
        assertFalse(ma.isFinishing());
        Spielflaeche.zurueck(ma);
        assertTrue(ma.isFinishing());
    }
}
