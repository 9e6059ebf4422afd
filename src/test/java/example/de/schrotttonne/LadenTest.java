/*
 * Exercises the bottom bar, the shop tabs and the coloured bins by tapping, dragging and holding
 * at fixed screen coordinates through the SpielTest helpers, then asserting on levels, scrap
 * counts and flags. Price and chance getters are also called directly at chosen levels. Scrap is
 * often set to about 10^27 with add then multiply, so held buying never runs short.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import example.de.schrotttonne.schrott.BigNumber;

import org.junit.Test;

/** The bottom bar, the shop and the coloured bins. */
public class LadenTest extends SpielTest {

    @Test
    public void leisteWechseltDieBildschirmeMitAnimation() {
        // A tap at x 270 in the bar at y 1120 sets the target screen WBildschirm to 1 and starts
        // the animation. Bildschirm itself is checked only once the animation has finished.
        tippen(270, 1120);
        assertTrue(g.leiste.animation);
        assertEquals(1, g.leiste.WBildschirm);
        bisWahr(() -> g.Bildschirm == 1 && !g.leiste.animation, "factory screen");
        // Visits screens 2 and 3 and comes back to 0, ending on screen 0.
        tab(2);
        tab(3);
        tab(0);
        assertEquals(0, g.Bildschirm);
    }

    @Test
    public void ladenKauftHaeltHilftUndScrollt() {
        tab(2);
        g.tonne.schrott.add(new BigNumber(150L));
        // The first bin upgrade costs 100, so 150 leaves 50.
        tippen(300, zeile(0));
        assertEquals(1, g.laden.Tonnenlevel);
        assertEquals("50", g.tonne.schrott.getNumberAsString());
        tippen(300, zeile(0));                                  // 260 needed, 50 there
        assertEquals(1, g.laden.Tonnenlevel);
        assertEquals("50", g.tonne.schrott.getNumberAsString());

        tippen(450, 180);                                       // extras tab
        assertEquals(2, g.laden.offenerTab);
        // Gives 999,999,999 × 10^18 scrap, so the held purchase never runs out.
        g.tonne.schrott.add(new BigNumber(999999999L));
        g.tonne.schrott.multiply(1000000000000000000L);
        Spielflaeche.beruehren(g, MotionEvent.ACTION_DOWN, 300, zeile(0)); // more bonus, held
        bisWahr(() -> g.gameLoop.anzahlKaeufe >= 12, "twelve rounds of buying");
        // Level 1 is taken as the starting point, so Bonuslevel - 1 counts the levels bought while
        // holding.
        long gekauft = g.laden.Bonuslevel - 1;
        assertTrue(gekauft > g.gameLoop.anzahlKaeufe + 1);     // faster: more than one a round
        Spielflaeche.beruehren(g, MotionEvent.ACTION_UP, 300, zeile(0));
        long gehalten = g.laden.Bonuslevel;
        warten(300);
        assertEquals(gehalten, g.laden.Bonuslevel);             // nothing more after letting go

        tippen(660, zeile(0));                                  // "?"
        assertTrue(g.dialog.isOpen());
        tippen(360, 40);                                        // outside the popup closes it
        assertFalse(g.dialog.isOpen());

        // With BunteTonnenlevel 1, the colours tab has rows to scroll.
        g.laden.BunteTonnenlevel = 1;
        tippen(630, 180);                                       // colours tab scrolls
        // Dragging 400 px upward must move the list more than 200 px; yVerschiebung goes negative
        // as the content moves up.
        ziehen(300, 900, 300, 500);
        assertTrue(g.laden.yVerschiebung < -200);
    }

    @Test
    public void preiseObergrenzenUndZuWenigSchrott() {
        Laden l = g.laden;
        // Level 0 costs 100. Levels 10 and 50 return the fixed amounts asserted here.
        assertEquals("100", l.getKostenTonnenUpgrade().getNumberAsString());
        l.Tonnenlevel = 10;
        assertEquals("409,600", l.getKostenTonnenUpgrade().getNumberAsString());
        l.Tonnenlevel = 50;                                     // 2^50 * 1600, doubled from 50
        assertEquals("3,602,879,701,896,396,800", l.getKostenTonnenUpgrade().getNumberAsString());
        assertEquals("100", l.getKostenFabrikUpgrade().getNumberAsString());
        l.Maschinenlevel = 5;
        assertEquals("18,000", l.getKostenFabrikUpgrade().getNumberAsString());
        l.Autoklicklevel = 10;
        assertEquals("819,200", l.getKostenAutoklickUpgrade().getNumberAsString());
        // At Autoklicklevel 10 the pause between autoclicks is 1000 ms.
        assertEquals(1000, l.getZeitInMsZwischenAutoklick());
        l.Recyclerlevel = 3;
        assertEquals("240,000,000", l.getKostenRecyclerUpgrade().getNumberAsString());
        // Colour-bin upgrades are priced as plain ints, paid in coloured bins: 60 at level 10 and
        // 100 at level 30.
        assertEquals(60, l.getKostenBunteTonnenUpgrade(10));
        assertEquals(100, l.getKostenBunteTonnenUpgrade(30));
        // The golden bin chance is 0 at level 0 and 5 at level 1.
        assertEquals(0, l.getGoldeneTonneChance());
        l.GoldeneTonneChanceLevel = 1;
        assertEquals(5, l.getGoldeneTonneChance());

        tab(2);
        l.Tonnenlevel = 0;
        g.tonne.schrott.add(new BigNumber(99L));
        tippen(300, zeile(0));                                  // 1 short of 100
        assertEquals(0, l.Tonnenlevel);
        assertEquals("99", g.tonne.schrott.getNumberAsString());

        l.Tonnenlevel = 700;                                    // above the cap of 600
        // The assignment itself does not clamp; the cap of 600 is applied while the game runs, so
        // the test waits for it.
        bisWahr(() -> l.Tonnenlevel == 600, "clamped to the cap");
        g.tonne.schrott.add(new BigNumber(999999999L));
        g.tonne.schrott.multiply(1000000000000000000L);
        // Adding the scrap into a fresh BigNumber gives a separate copy to compare against after
        // the tap.
        BigNumber vorher = new BigNumber();
        vorher.add(g.tonne.schrott);
        tippen(300, zeile(0));
        assertEquals(600, l.Tonnenlevel);
        // At the cap a tap spends nothing: the scrap is not below its earlier value.
        assertFalse(vorher.isGreaterThan(g.tonne.schrott));

        tippen(630, 180);                                       // colours: paid with bins
        l.BunteTonnenlevel = 1;
        l.anzahlRoteTonne = 9;
        // Nine red bins are one short, so the red level stays 0. With ten, the upgrade goes
        // through and uses all ten.
        tippen(300, zeile(3));
        assertEquals(0, l.RoteTonneLevel);
        l.anzahlRoteTonne = 10;
        tippen(300, zeile(3));
        assertEquals(1, l.RoteTonneLevel);
        assertEquals(0, l.anzahlRoteTonne);
    }

    @Test
    public void bunteTonneWaehlenAufwertenUndSchuetteln() {
        g.laden.BunteTonnenlevel = 1;
        g.laden.anzahlRoteTonne = 10;
        tab(2);
        tippen(630, 180);
        tippen(70, zeile(3));                                   // the red row's bin: choose red
        assertEquals(Tonne.FarbeRot, g.tonne.getTonnenFarbe());
        tippen(300, zeile(3));                                  // upgrade red with 10 red bins
        assertEquals(1, g.laden.RoteTonneLevel);
        tab(0);
        // Feeds one acceleration reading of 30 as a shake.
        Spielflaeche.beschleunigung(30);
        bisWahr(() -> g.tonne.bonus == 12, "10 + 2 * 1 clicks for a shake");
        // Each of the 12 bonus clicks added 1 scrap.
        assertEquals("12", g.tonne.schrott.getNumberAsString());
    }

    @Test
    public void gruenBlauBraunUndGelbeTonne() {
        g.laden.GrueneTonneLevel = 545;                        // each tilt attempt hits
        g.tonne.setTonnenFarbe(Tonne.FarbeGruen);
        // The reading of 0 gives a base, so the next reading of 2 is a change of 2.
        Spielflaeche.beschleunigung(0);
        Spielflaeche.beschleunigung(2);                         // x change of 2: 8 attempts
        assertEquals(8, g.tonne.bonus);

        g.tonne.setTonnenFarbe(Tonne.FarbeBlau);
        g.tonne.bonus = 0;
        halten(360, 590, 1000);                                 // about 4 clicks a second at level 0
        assertTrue(g.tonne.bonus >= 3);
        int gehalten = g.tonne.bonus;
        // Once the hold has ended, no more clicks arrive.
        warten(500);
        assertEquals(gehalten, g.tonne.bonus);

        g.tonne.setTonnenFarbe(Tonne.FarbeBraun);
        g.laden.BrauneTonneLevel = 4;
        g.tonne.bonus = 0;
        warten(100);
        // The tap aims at the current centre of brauneTonne, since that bin moves.
        tippen(g.tonne.brauneTonne.centerX(), g.tonne.brauneTonne.centerY());
        bisWahr(() -> g.tonne.bonus == 5, "level + 1 clicks for a tap on the moving bin");

        g.laden.GoldeneFabrikLevel = 1;
        g.laden.GelbeTonneLevel = 2;
        g.tonne.setTonnenFarbe(Tonne.FarbeGelb);
        g.maschine.goldeneFabrik.tick(g);                       // +300 %: 4 a tick
        assertEquals(4, g.maschine.goldeneFabrik.goldenerSchrott);
    }
}
