/*
 * Runs a bonus bin that drifts across the screen at intervals set by `laden.BunteTonnenlevel`, and
 * is only active when that level is above zero. tick counts down the wait, spawns a bin in a
 * random colour, moves it, and runs the fade-out after collection. draw places and animates the
 * bin from the same `tonneSichtbar` distance, touch hit-tests the rectangle draw last computed,
 * and both paths credit the bin through tonneEinsammeln. `tonneSichtbar` is the remaining travel
 * in pixels, and 0 means no bin is on screen.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.Tonne;

import java.util.Random;

public class FliegendeTonnen {
    private boolean autoEinsammeln;
    /**
     * Countdown to the next spawn in ms. It only decreases while no bin is visible, so each
     * interval starts once the previous bin has gone.
     */
    int naechsteTonne = 10000; //in ms
    /**
     * Remaining travel in pixels, counting down from width + 3·bin width to 0. draw turns it into
     * a left edge of width − tonneSichtbar + bin width, so the bin enters from the left and leaves
     * off the right.
     */
    int tonneSichtbar = 0;
    int tonnenfarbe = 0;
    boolean ersteBerechnung = true;
    /**
     * Fade-out timer in ms, which doubles as the paint alpha. It starts at 255, so the fade lasts
     * about 255 ms, and 0 means no fade is running.
     */
    int ausblendeAnimation = 0;
    long level = 0;
    int tonnenBreite;
    boolean eingesammelt = false;
    Rect destRect = new Rect();
    Rect animation = new Rect();

    Random r = new Random();

    public void tick(long deltaTimeInMillis, GameView g) {
        if(g.laden.BunteTonnenlevel > 0) {
            // The threshold is about 1.03·width. For width 1050 it is 525 + 350 + 210 = 1085,
            // which puts the bin's left edge near x = 1050 − 1085 + 150 = 115. An auto-collected
            // bin is therefore credited just after it comes into view.
            if(tonneSichtbar < g.getWidth()/2 + g.getWidth()/3 + g.getWidth()/5 && autoEinsammeln){
                tonneEinsammeln(g);
            }

            tonnenBreite = g.getWidth() / 7;
            // A level change forces the countdown to 0, so the branch below spawns a bin in this
            // same tick.
            if (level != g.laden.BunteTonnenlevel) {
                level = g.laden.BunteTonnenlevel;
                naechsteTonne = 0;
            }
            if (naechsteTonne <= 0) {
                tonneSichtbar = g.getWidth() + 3 * tonnenBreite;
                // Picks one of six consecutive colour codes, starting at Tonne.FarbeRot.
                tonnenfarbe = r.nextInt(6) + Tonne.FarbeRot;
                eingesammelt = false;
                // Higher levels spawn more often. Level 3 gives 60000 / 3 = 20000 ms between bins.
                naechsteTonne = (int) (60000 / g.laden.BunteTonnenlevel);
                // The chance of auto-collecting is level/10, reaching certainty at level 10. For
                // example, level 3 passes for the draws 0, 1 and 2, which is 30%.
                autoEinsammeln = g.v.magnete.autoCollectBunteTonnenLevel > g.tonne.r.nextInt(10);
            } else if (tonneSichtbar > 0) {
                // The bin crosses one screen width every 5 s. The full path of 10/7 of the width
                // (with bin width = width/7) takes about 7.1 s.
                tonneSichtbar -= g.getWidth() * deltaTimeInMillis / 5000;

                if (tonneSichtbar < 0) {
                    tonneSichtbar = 0;
                }

            } else if (naechsteTonne > 0) {
                naechsteTonne -= deltaTimeInMillis;
            }

            if(ausblendeAnimation > 0){
                ausblendeAnimation -= deltaTimeInMillis;
                if(ausblendeAnimation <= 0){
                    // When the fade ends, the bin is hidden at once, wherever it was on its path.
                    tonneSichtbar = 0;
                    ausblendeAnimation = 0;
                }
            }

            // On the first tick the level-change branch has just spawned a tonne. This cancels it
            // and its auto-collect, so the first tonne appears only after a full interval.
            if (ersteBerechnung) {
                ersteBerechnung = false;
                naechsteTonne = (int) (60000 / g.laden.BunteTonnenlevel);
                tonneSichtbar = 0;
                autoEinsammeln = false;
            }
        }

        // The spin angle grows by 40 degrees per second in both halo rotations. It keeps advancing
        // even while the level is 0.
        animationsWinkel += deltaTimeInMillis / 25f;
        if (animationsWinkel > 360) {
            animationsWinkel = 0;
        }
    }

    float animationsWinkel;

    /**
     * @return True if a tonne is on the screen and it isn't collected automatically
     */
    public boolean tonneIstEinzusammeln() {
        return tonneSichtbar > 0 && !autoEinsammeln;
    }

    public void draw(GameView g, Canvas canvas, Paint paint) {
        if(g.laden.BunteTonnenlevel > 0 && tonneSichtbar > 0)
        {
            // A vertical bob with amplitude height/7 and one full wave per 2π·width/10 pixels of
            // travel.
            int yAnimation = (int) (g.getHeight() / 7 * Math.sin((tonneSichtbar / (g.getWidth() / 10.f))));

            if(ausblendeAnimation > 0){
                paint.setAlpha(ausblendeAnimation);
            }

            int ausblendeAnimationX = 0;
            if(ausblendeAnimation != 0){
                // The bin grows as the fade runs. ausblendeAnimationX goes from 0 to width/24, and
                // the height grows 1.6 times as much, which keeps the bin's 1.6 aspect ratio.
                ausblendeAnimationX = ((255 - ausblendeAnimation) * (g.getWidth() / 24)) / 255;
            }
            int ausblendeAnimationY = (int) (ausblendeAnimationX * 1.6f);

            destRect.left = g.getWidth() - tonneSichtbar - ausblendeAnimationX + tonnenBreite;
            destRect.right = destRect.left + tonnenBreite + ausblendeAnimationX;
            destRect.top = g.getHeight() / 2 - (int) (tonnenBreite / 2 * 1.6f) + yAnimation - ausblendeAnimationY;
            destRect.bottom = destRect.top + (int) (tonnenBreite * 1.6f) + ausblendeAnimationY;

            int animationSize = g.getWidth() / 6;
            animation.left = (destRect.right + destRect.left) / 2 - animationSize;
            animation.right = animation.left + (animationSize * 2);
            animation.top = (destRect.bottom + destRect.top) / 2 - animationSize;
            animation.bottom = animation.top + (animationSize * 2);
            // The three rotations add up to a + (−2a + 20) + (a − 20) = 0. The two halos spin in
            // opposite directions, while the bin itself and everything drawn after it come out
            // unrotated. Changing one angle means balancing the others.
            canvas.rotate(animationsWinkel, (destRect.right + destRect.left) / 2, (destRect.top + destRect.bottom) / 2);
            canvas.drawBitmap(g.tonne.tonnebitmap, g.tonne.bitmapAnimation, animation, paint);

            animationSize = g.getWidth() / 8;
            animation.left = (destRect.right + destRect.left) / 2 - animationSize;
            animation.right = animation.left + (animationSize * 2);
            animation.top = (destRect.bottom + destRect.top) / 2 - animationSize;
            animation.bottom = animation.top + (animationSize * 2);
            canvas.rotate(-animationsWinkel * 2 + 20, (destRect.right + destRect.left) / 2, (destRect.top + destRect.bottom) / 2);
            canvas.drawBitmap(g.tonne.tonnebitmap, g.tonne.bitmapAnimation, animation, paint);
            canvas.rotate(animationsWinkel - 20, (destRect.right + destRect.left) / 2, (destRect.top + destRect.bottom) / 2);

            g.tonne.drawTonne(canvas, paint, destRect, tonnenfarbe);

            // Restores full opacity so the fade alpha does not carry over to later draws that
            // share this Paint.
            paint.setAlpha(255);

        }else
            tonneSichtbar = 0;

    }

    /**
     * Tests against `destRect` as the most recent draw left it, including any growth from the
     * fade. It returns true for a hit even when the bin was already credited.
     */
    public boolean touch(GameView g, float x, float y) {
        boolean angeklikt = false;
        if (x >= destRect.left && x <= destRect.right) {
            if (y >= destRect.top && y <= destRect.bottom) {
                angeklikt = true;
                tonneEinsammeln(g);
            }
        }

        return angeklikt;
    }

    private void tonneEinsammeln(GameView g) {
        // `eingesammelt` is only cleared when a new bin spawns. Together with the fade check, this
        // credits each bin to `laden` at most once, whether by touch or auto-collect.
        if(eingesammelt || ausblendeAnimation != 0)
            return;

        ausblendeAnimation = 255;

        g.laden.bunteTonneGefunden(tonnenfarbe);

        eingesammelt = true;
    }
}
