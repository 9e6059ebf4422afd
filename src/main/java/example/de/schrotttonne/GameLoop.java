/*
 * Runs the game as a thread at up to 60 frames per second, mutating the shared GameView and its
 * members. Each frame advances the screen-switch animation and repeats purchases for a held shop
 * button. It then passes the elapsed milliseconds to the view's components and fires the
 * one-second, ten-second and golden-factory interval ticks. After auto-clicking the blue bin,
 * moving the factory smoke and checking achievements, it draws if allowed and sleeps out the rest
 * of the frame. Only onDraw runs inside the surface holder's lock; the update steps run outside
 * it. setRunning(true) must come before start(), because run exits as soon as isRunning is false.
 */
package example.de.schrotttonne;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import example.de.schrotttonne.schrott.BigNumber;

import java.util.Random;

public class GameLoop extends Thread{
	
    /**
     * The frame budget is 1000/60 = 16 ms by integer division.
     */
    static final long FPS = 60; //60 FPS
    /**
     * volatile so that a value set from another thread through setRunning is seen by the loop.
     */
    private volatile boolean isRunning = false; //GameLoop wird nicht am Anfang gestartet
    private GameView theView; //Thread über das Game View
    /**
     * Screen-switch animation counter, running from 50 down to 0 in steps of 4.
     */
    int animationtime = 0;
    /**
     * Milliseconds gathered toward the next one-second tick; Fabrik.draw also reads it for its
     * timer arc.
     */
    long Sekunde=0;
    long Sekunden10 = 0;
    long SekundenGoldeneFabrik = 0;
    long maxSekundenGoldeneFabrik = 0;
    /**
     * Timestamp of the previous measurement; the next frame's elapsed time dauer is taken from it.
     */
    long Zeit=System.currentTimeMillis();
    /**
     * Milliseconds left before the next automatic blue-bin click may happen.
     */
    long wartenBlaueTonne = 0;
    /**
     * Purchases made while a shop button stays held; it sets how many upgrades updateShop buys per
     * step, and is reset to 0 during a screen switch.
     */
    int anzahlKaeufe = 0;
    public long gesamtZeit=0;
    /**
     * True when the target screen index is greater than the current one; set once at the start of
     * each switch animation.
     */
    boolean animationandersrum;

    public GameLoop(GameView view){
        theView=view; //View wird geladen
    }

    public void setRunning(boolean run){
        isRunning=run; //Startet oder stoppt die Schleife von außerhalb der Klasse
    }

    @SuppressLint("WrongCall")
	@Override
    public void run() {
    	// Animation aktualisieren
        long frameTicks = 1000 / FPS; //Gewünschte Zeit für ein Frame in ms
    	while (isRunning) {
            Canvas frameBuffer = null;
            long startTime = System.currentTimeMillis();
            // Trace of a switch: the first frame picks the direction and sets 50. Each later frame
            // subtracts 4. From 22, the seventh decrement, onward each frame sets Bildschirm to
            // the target, so the screen changes halfway. When the counter reaches -2 it is clamped
            // to 0 and the animation flag is cleared.
            if(theView.leiste.animation){
                if(theView.leiste.WBildschirm != theView.Bildschirm || animationtime != 0){
                    if(animationtime == 0){
                        if(theView.leiste.WBildschirm > theView.Bildschirm){
                            animationandersrum = true;
                        }else{
                            animationandersrum = false;
                        }
                    }
                    if(animationtime == 0){
                        animationtime=50;
                    }else{
                        animationtime = animationtime-4;
                        if(animationtime <= 0){
                            animationtime = 0;

                            theView.leiste.animation = false;
                        }
                        if(animationtime <= 25){ //Bildschirmwechsel zur Hälfte der Animation
                            theView.Bildschirm = theView.leiste.WBildschirm;
                            anzahlKaeufe = 0;
                        }
                    }
                }else{
                    // The requested screen is already shown and no animation is running, so the
                    // flag is simply cleared.
                    theView.leiste.animation = false;

                }
            }

            updateShop();
            // Measured from the previous frame's Zeit, not from startTime, so dauer includes the
            // previous frame's sleep. The first frame also includes the time since construction.
            long dauer = System.currentTimeMillis()-Zeit;
            Zeit=System.currentTimeMillis();
            Sekunde+= dauer;
            Sekunden10+= dauer;
            SekundenGoldeneFabrik += dauer;


            theView.ftonnen.tick(dauer, theView);

            theView.tonne.tick(dauer,theView);

            theView.maschine.goldeneFabrik.tick(dauer);
            theView.v.geschenke.tick(dauer);
            theView.v.schrottplatz.tick(dauer,theView);
            theView.v.tonnen.tick(dauer,theView);

            // Sekunde is reset to 0 rather than reduced by 1000, so any overshoot is dropped. With
            // 16 ms frames it reaches 1008 after 63 frames, and those extra 8 ms are lost.
            if(Sekunde >= 1000){//Sekundenintervall
                Sekunde = 0;
                theView.maschine.fabrik.tick(theView);
                theView.minispiele.tonnenhalten.tick(theView);
                // Counts the seconds passed through this loop.
                theView.ma.eventSpielzeit +=1;
            }


            if(Sekunden10 >= 10000){//10 Sekundenintervall
                Sekunden10= 0;
                theView.maschine.recycler.tick10(theView);
            }

            // The golden factory fires every 60000/(level+1) ms: level 0 gives 60000 ms and level
            // 4 gives 12000 ms. The comparison is strict.
            maxSekundenGoldeneFabrik = (60000/(theView.laden.GoldeneFabrikLevel+1));

            if(SekundenGoldeneFabrik > maxSekundenGoldeneFabrik){//Intervall der Goldenen Fabrik
                SekundenGoldeneFabrik = 0;
                theView.maschine.goldeneFabrik.tick(theView);
            }


            // On reload the countdown takes the shop's interval. A click fires only if the bin is
            // blue and gedruekt is set at that moment. The countdown runs whatever the bin's
            // colour.
            if(wartenBlaueTonne <= 0){
                wartenBlaueTonne = theView.laden.getMsZwischenTonnenklicksBlaueTonne();
                if(theView.tonne.getTonnenFarbe() == Tonne.FarbeBlau && theView.tonne.gedruekt){
                    theView.tonne.tonnenKlick(theView, false);
                }

            }else {
                wartenBlaueTonne = wartenBlaueTonne - dauer;
            }

            updateFactory();
            updateAchievements();

            // Drawing is skipped while malen is false, while the surface is invalid, or while it
            // is still being created.
            if(theView.malen){ //Malen auf den Canvas malen.

                if (theView.getHolder().getSurface().isValid() && !theView.getHolder().isCreating()) {
                    try {
                        frameBuffer = theView.getHolder().lockCanvas();
                        // Exceptions from onDraw are caught and printed here, so a failing draw
                        // does not end the thread.
                        synchronized (theView.getHolder()) {
                            try {
                                theView.onDraw(frameBuffer);
                            } catch (Exception e1) {

                                e1.printStackTrace();
                            }

                        }
                    } catch (Exception e2) {

                        e2.printStackTrace();
                    } finally {

                        // The canvas is posted only if lockCanvas returned one; exceptions from
                        // unlocking are ignored.
                        if (frameBuffer != null) {
                            try {
                                theView.getHolder().unlockCanvasAndPost(frameBuffer);
                            } catch (Exception ex) {

                            }
                        }

                    }

                }
            }
            // A frame that took 10 ms sleeps 6 ms. One that took 20 ms still sleeps 5 ms, so the
            // loop always yields.
            long sleepTime = frameTicks - (System.currentTimeMillis() - startTime); //Berechnet Restzeit
            try {
                if (sleepTime > 0)
                    sleep(sleepTime); //macht eine pause
                else
                    sleep(5); //GameLoop legt eine 5ms Zwangspause ein
            } catch (Exception e) {
            }

    	}
    }

    /**
     * While a button index of 0 or more is held, gedruektDauer goes 0→1→2, and on the third frame
     * a purchase is made and the counter is reset. One step of upgrades therefore happens every 3
     * frames. As anzahlKaeufe grows, one step buys 2 upgrades from 10 purchases, 6 from 20, 26
     * from 40 and 126 from 100, since the blocks add 1+1+4+20+100.
     */
    private void updateShop() {
        if (theView.laden.buttonGedrueckt >= 0) {
            if (theView.laden.gedruektDauer > 1) {
                theView.laden.upgrade(theView,theView.laden.buttonGedrueckt);
                theView.laden.gedruektDauer = 0;
                anzahlKaeufe += 1;
                if(anzahlKaeufe >= 10){
                    theView.laden.upgrade(theView,theView.laden.buttonGedrueckt);
                }
                if(anzahlKaeufe >= 20){
                    for (int i = 0; i < 4; i++) {
                        theView.laden.upgrade(theView,theView.laden.buttonGedrueckt);

                    }
                }
                if(anzahlKaeufe >= 40){
                    for (int i = 0; i < 20; i++) {
                        theView.laden.upgrade(theView,theView.laden.buttonGedrueckt);

                    }
                }
                if(anzahlKaeufe >= 100){
                    for (int i = 0; i < 100; i++) {
                        theView.laden.upgrade(theView,theView.laden.buttonGedrueckt);

                    }
                }

            } else {
                theView.laden.gedruektDauer += 1;
            }
        }
    }

    /**
     * Ten categories, each with five thresholds, map to achievement indices 0 to 49. Every check
     * re-reads erfolgAnzeigeZeit, so if erfolg changes that value, the remaining checks in the
     * same pass are skipped.
     */
    public void updateAchievements(){
   //===========
        if(theView.laden.Maschinenlevel >= 1 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(0,theView.ma);
        }if(theView.laden.Maschinenlevel >= 2 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(1,theView.ma);
        }if(theView.laden.Maschinenlevel >= 10 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(2,theView.ma);
        }if(theView.laden.Maschinenlevel >= 100 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(3,theView.ma);
        }if(theView.laden.Maschinenlevel >= 1000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(4,theView.ma);
        }
        
      //=========================================  
        if(theView.laden.Tonnenlevel >= 1 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(5,theView.ma);
        }if(theView.laden.Tonnenlevel >= 5 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(6,theView.ma);
        }if(theView.laden.Tonnenlevel >= 15 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(7,theView.ma);
        }if(theView.laden.Tonnenlevel >= 30 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(8,theView.ma);
        }if(theView.laden.Tonnenlevel >= 50 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(9,theView.ma);
        }
        
      //=========================================  
        BigNumber b = new BigNumber(999_999_999L);
        b.multiply(1000L);
        // isGreaterThan is strict, so 99999 here means at least 100,000 scrap.
        if(theView.tonne.schrott.isGreaterThan(new BigNumber(99999L)) && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(10,theView.ma);
        }if(theView.tonne.schrott.isGreaterThan(new BigNumber(9999999L)) && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(11,theView.ma);
        }if(theView.tonne.schrott.isGreaterThan(new BigNumber(99999999L)) && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(12,theView.ma);
        }if(theView.tonne.schrott.isGreaterThan(new BigNumber(999999999L)) && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(13,theView.ma);
        }if(theView.tonne.schrott.isGreaterThan(b)&& theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(14,theView.ma);
        }
        
      //=========================================  
        if(theView.tonne.anzahlBoni >= 1 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(15,theView.ma);
        }if(theView.tonne.anzahlBoni >= 10 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(16,theView.ma);
        }if(theView.tonne.anzahlBoni >= 30 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(17,theView.ma);
        }if(theView.tonne.anzahlBoni >= 100 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(18,theView.ma);
        }if(theView.tonne.anzahlBoni >= 500 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(19,theView.ma);
        }
       //===============================================

        if(theView.laden.Bonuslevel >= 25 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(20,theView.ma);
        }if(theView.laden.Bonuslevel >= 50 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(21,theView.ma);
        }if(theView.laden.Bonuslevel >= 75 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(22,theView.ma);
        }if(theView.laden.Bonuslevel >= 150 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(23,theView.ma);
        }if(theView.laden.Bonuslevel >= 200 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(24,theView.ma);
        }
        
      //===============================================

        if(theView.laden.Recyclerlevel >= 1 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(25,theView.ma);
        }if(theView.laden.Recyclerlevel >= 10 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(26,theView.ma);
        }if(theView.laden.Recyclerlevel >= 100 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(27,theView.ma);
        }if(theView.laden.Recyclerlevel >= 500 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(28,theView.ma);
        }if(theView.laden.Recyclerlevel >= 1000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(29,theView.ma);
        }
        //=========================================  
        if(theView.laden.GoldeneFabrikLevel >= 1 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(30,theView.ma);
        }if(theView.laden.GoldeneFabrikLevel >= 5 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(31,theView.ma);
        }if(theView.laden.GoldeneFabrikLevel >= 10 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(32,theView.ma);
        }if(theView.laden.GoldeneFabrikLevel >= 20 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(33,theView.ma);
        }if(theView.laden.GoldeneFabrikLevel >= 50 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(34,theView.ma);
        }
        //=========================================  
        if(theView.v.geschenke.anzahlGeschenke >= 3 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(35,theView.ma);
        }if(theView.v.geschenke.anzahlGeschenke >= 10 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(36,theView.ma);
        }if(theView.v.geschenke.anzahlGeschenke >= 15 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(37,theView.ma);
        }if(theView.v.geschenke.anzahlGeschenke >= 20 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(38,theView.ma);
        }if(theView.v.geschenke.anzahlGeschenke >= 30 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(39,theView.ma);
        }
        //=========================================
        if(theView.v.schrottplatz.level >= 50 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(40,theView.ma);
        }if(theView.v.schrottplatz.level >= 100 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(41,theView.ma);
        }if(theView.v.schrottplatz.level >= 200 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(42,theView.ma);
        }if(theView.v.schrottplatz.level >= 300 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(43,theView.ma);
        }if(theView.v.schrottplatz.level >= 400 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(44,theView.ma);
        }
        //=========================================
        if(theView.v.tonnen.getMoneyPerSecond() >= 200 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(45,theView.ma);
        }if(theView.v.tonnen.getMoneyPerSecond() >= 1000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(46,theView.ma);
        }if(theView.v.tonnen.getMoneyPerSecond() >= 10000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(47,theView.ma);
        }if(theView.v.tonnen.getMoneyPerSecond() >= 100000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(48,theView.ma);
        }if(theView.v.tonnen.getMoneyPerSecond() >= 1000000 && theView.v.erfolge.erfolgAnzeigeZeit == 0){
            theView.v.erfolge.erfolg(49,theView.ma);
        }
   //===========

    }

    /**
     * Seeds and moves the smoke rows in Fabrik.RauchPartikel, but only while screen 1 is shown.
     * The row array is read before maschine is checked for null.
     */
    public void updateFactory() {
        Random r = new Random();
        int[][] rauch = theView.maschine.fabrik.RauchPartikel;
        if (theView.maschine != null) {
            if (theView.Bildschirm == 1) {
                for (int i = 0; i < rauch.length; i++) {
                    // A seeded row starts at x 0 with height -i*(0.75H/40). At H 1600 that step is
                    // 30, so row 5 starts at -150 and the particles enter one after another. A
                    // drift state of 0 from nextInt(2) makes the row re-seed on the next frame.
                    if (rauch[i][3] == 0) {
                        rauch[i][0] = 0;

                        rauch[i][1] = (int) (-i * (((float) theView.getH()/2+ (float) theView.getH()/4) / rauch.length)); //Höhe
                        rauch[i][2] = r.nextInt(3);
                        rauch[i][3] = r.nextInt(2);
                    }
                    // Past H/3+H/5 (853 at H 1600) the particle restarts at height 1 and x 1. Its
                    // drift state becomes 1 or 2, so it is never re-seeded.
                    if (rauch[i][1] > theView.getH()/3 + theView.getH()/5) {
                        rauch[i][1] = 1;
                        rauch[i][0] = 1;
                        rauch[i][2] = r.nextInt(3);
                        rauch[i][3] = r.nextInt(2) + 1;
                    }else {
                        int xVerschiebung = theView.getW() / 150;
                        if (xVerschiebung < 0) {
                            xVerschiebung =1;
                        }
                        // With a one-in-five chance, and only above H/100, the particle moves
                        // W/150 sideways in its drift direction. One time in four it then re-picks
                        // that direction.
                        if (r.nextInt(5) == 0) {
                            if (rauch[i][1] > theView.getH()/100) {
                                if (rauch[i][3] == 1) {
                                    rauch[i][0] = rauch[i][0] + xVerschiebung;

                                } else {
                                    rauch[i][0] = rauch[i][0] - xVerschiebung;
                                }
                                if (r.nextInt(4) == 0) {
                                    rauch[i][3] = r.nextInt(2) + 1;
                                }
                            }
                        }


                        // Rising is random: the chance is 1 in (1000/H + 1), and each rise is
                        // H/800 with a minimum of 1.
                        if (r.nextInt((int) ((1000 / theView.getH()) + 1)) == 0) {
                            int plus = (int) (theView.getH() / 800);
                            if (plus < 1) {
                                plus = 1;
                            }
                            rauch[i][1] = rauch[i][1] + plus;
                        }
                        if (r.nextInt((int) ((150000 / theView.getH()) + 1)) == 0) {
                            // H*100 is past the reset limit for any positive H, so the particle
                            // restarts at height 1 on the next frame.
                            rauch[i][1] = theView.getH() * 100;
                        }
                        // Above H/2 - 2*(W/6), particles get an extra random chance to restart the
                        // same way.
                        if (rauch[i][1] > theView.getH() / 2 - theView.getW() / 6 * 2) {
                            if (r.nextInt((int) ((10000 / theView.getH()) + 1)) == 0) {
                                rauch[i][1] = theView.getH() * 100;
                            }
                        }
                    }
                }

            }
        }
    }

}
