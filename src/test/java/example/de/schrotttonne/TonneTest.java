/*
 * Tests the bin screen. Each test sets fields on the running game directly, taps through
 * SpielTest's helpers at places in the 720 x 1180 game area, and checks the resulting fields, the
 * drawn bitmap or the sounds played.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import example.de.schrotttonne.schrott.BigNumber;

import org.junit.Test;

/** The bin screen: start, taps, autoclicker, the secret code, compact numbers and sounds. */
public class TonneTest extends SpielTest {

    @Test
    public void startZeigtDenTonnenbildschirmUndDieSchleifeLaeuft() {
        // The loop thread is running after starten has sent surfaceCreated.
        assertTrue(g.gameLoop.isAlive());
        assertEquals(0, g.Bildschirm);
        assertEquals(g.bg2, pixel(10, 10));                    // scrap counter bar on top
        assertEquals(g.bg2, pixel(300, 1175));                 // four-tab bar below
        assertEquals(Color.rgb(138, 138, 138), pixel(360, 700)); // the bin
    }

    @Test
    public void tippenBringtKlickwertTextUndBonus() {
        g.laden.Tonnenlevel = 3;
        g.laden.Bonuslevel = 4;
        g.tonne.bonus = 98;
        tippen(360, 590);
        // At Tonnenlevel 3 the assertion expects a click to be worth 8.
        assertEquals("8", g.tonne.schrott.getNumberAsString());
        assertEquals(1, g.tonne.animation.getAnzahlTexte());
        // Each click moves the bonus bar up by one, from 98 to 99.
        assertEquals(99, g.tonne.bonus);
        tippen(360, 590);
        // the 100th click fills the bonus bar: 8 more and a bonus of 8 * Bonuslevel 4
        assertEquals("48", g.tonne.schrott.getNumberAsString());
        assertEquals(0, g.tonne.bonus);
        assertEquals(1, g.tonne.anzahlBoni);
        // Counts the taps by hand.
        assertEquals(2, g.tonne.tonnenschlag);
    }

    @Test
    public void klickwertMitGoldenemTrefferBonusfaktorUndGoldenerTonne() {
        g.laden.GoldeneTonneChanceLevel = 96;                 // 100 %: every click hits x10
        g.maschine.goldeneFabrik.AktiverGoldenerSchrott = 50; // +50 %
        tippen(360, 590);
        // 1 × 10 × 1.5 = 15.
        assertEquals("15", g.tonne.schrott.getNumberAsString());
        g.laden.GoldeneTonneChanceLevel = 0;
        g.maschine.goldeneFabrik.AktiverGoldenerSchrott = 0;
        g.tonne.schrott.reset();
        g.tonne.goldeneTonne = true;
        tippen(360, 590);
        // With no upgrades, the golden bin alone makes one click worth 1,000,000.
        assertEquals("1,000,000", g.tonne.schrott.getNumberAsString());
        g.tonne.schrott.reset();
        tippen(20, 300);                                       // beside the bin
        assertEquals("0", g.tonne.schrott.getNumberAsString());
    }

    @Test
    public void autoklickerTipptNurMitStufeUndOption() {
        warten(600);
        // Autoklicklevel is still 0, so 600 ms of running adds nothing.
        assertEquals("0", g.tonne.schrott.getNumberAsString());
        g.laden.Autoklicklevel = 60;                           // every 166 ms
        bisWahr(() -> g.tonne.schrott.isGreaterThan(new BigNumber(2L)), "autoclicks");
        // Autoclicks add scrap but are not counted as taps.
        assertEquals(0, g.tonne.tonnenschlag);
        g.v.o.autoclicker = false;
        // Waits so any autoclick already under way lands before the reading is taken.
        warten(200);
        String stand = g.tonne.schrott.getNumberAsString();
        warten(600);
        assertEquals(stand, g.tonne.schrott.getNumberAsString());
    }

    private void geheimcode() {
        // Seventeen taps on the first three tabs of the bottom bar, at the places tab() uses,
        // without waiting for any slide in between.
        for (int t : new int[]{0, 1, 2, 1, 0, 2, 0, 1, 2, 0, 1, 0, 0, 0, 0, 0, 0}) {
            tippen(90 + 180 * t, 1120);
        }
    }

    @Test
    public void geheimcodeGibtDieGoldeneTonneNurMitPassendenOptionen() {
        g.v.o.soundaktiv = false;
        g.v.o.autoclicker = false;
        geheimcode();
        assertFalse(g.tonne.goldeneTonne);                    // compact numbers still off
        g.v.o.compactNumbers = true;
        tippen(360, 590);                                      // a touch outside the bar starts over
        geheimcode();
        assertTrue(g.tonne.goldeneTonne);
    }

    @Test
    public void kompakteZahlenNachDemSchalterInDenOptionen() {
        g.tonne.schrott.add(new BigNumber(1234567L));
        assertEquals("1,234,567", g.tonne.schrott.getNumberAsString());
        menue(0);
        bisWahr(() -> g.yverschiebung == 0, "options shown");
        tippen(588, 332);
        assertTrue(g.v.o.compactNumbers);
        // 1,234,567 appears as 1.234 rather than 1.235, so the fraction is cut off after three
        // digits, not rounded.
        assertEquals("1.234 Million", g.tonne.schrott.getNumberAsString());
    }

    @Test
    public void toeneFuerTonneKaufUndErfolgNurWennEingeschaltet() {
        tippen(360, 590);
        g.laden.Maschinenlevel = 1;                            // achievement 0
        // The achievement sound plays once the game has noticed the new level, so the test waits
        // for it.
        bisWahr(() -> shadowOf(ma.soundPool).wasResourcePlayed(R.raw.erfolg), "achievement sound");
        assertTrue(shadowOf(ma.soundPool).wasResourcePlayed(R.raw.tonne));
        // Enough scrap for the first row of the shop, as the Tonnenlevel check below confirms.
        g.tonne.schrott.add(new BigNumber(1000L));
        tab(2);
        tippen(300, zeile(0));
        assertEquals(1, g.laden.Tonnenlevel);
        assertTrue(shadowOf(ma.soundPool).wasResourcePlayed(R.raw.kauf));

        // Clears the record so the checks below only see sounds played from here on.
        shadowOf(ma.soundPool).clearPlayed();
        g.v.o.soundaktiv = false;
        tab(0);
        tippen(360, 590);
        g.laden.Maschinenlevel = 2;
        // Waits until the achievement has been granted, so its sound would already have played if
        // sound were on.
        bisWahr(() -> g.v.erfolge.erfolgeBoolean[1], "achievement 1");
        assertFalse(shadowOf(ma.soundPool).wasResourcePlayed(R.raw.tonne));
        assertFalse(shadowOf(ma.soundPool).wasResourcePlayed(R.raw.erfolg));
    }
}
