/*
 * Runs a tap-to-spin game. Each tap outside the back button adds speed to a grey bin, and each
 * draw call both slows that speed and turns the bin by it. touch raises the speed and records the
 * peak and the tap count, draw advances the animation, and Endetouch either closes the game or
 * counts the release toward a coin paid through the menu's coinAnimation. Minispiele sends its
 * calls here while spielOffen is set and persists anzahlGedreht and drehenbest.
 */
package example.de.schrotttonne.games;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.Tonne;

import java.text.NumberFormat;
import java.util.Random;

public class Tonnendrehen {

    public boolean spielOffen = false;

    boolean gedrueckt1 = false;

    /**
     * dreh is the bin's angle in degrees. drehen is the number of degrees added per draw call and
     * is also shown as the speed.
     */
    float dreh = 0;
    float drehen = 0;

    public float drehenbest = 0;

    public int anzahlGedreht = 0;

    /**
     * Releases left before the next coin. It counts from 20 down to 0, and the following release
     * pays the coin, so one coin comes per 21 releases.
     */
    private int nextCoin = 20;

    Random r = new Random();

    private Rect destRect = new Rect(0,0,0,0);

    public void draw(Canvas canvas, int Width, int Height, int xverschiebung, int yverschiebung, GameView g) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255,51,219,165);

        int bgfarbe = Color.rgb(51,219,165);
        canvas.drawColor(bgfarbe);

        destRect.left = 0;
        destRect.right = Width;
        destRect.top = Width/6;
        destRect.bottom = (Width/6)+(Width/6)/5;
        canvas.drawBitmap(g.leiste.schatten,g.leiste.schattenObenRect,destRect,paint);



        // Minispiele passes zero offsets, so this extra fill does not run there.
        if (xverschiebung > 0 || yverschiebung  > 0) {
            canvas.drawRect(0, yverschiebung, Width, Height + yverschiebung, paint);
        }

        if (drehen > 0) {
            // The loss per frame is drehen/260 plus a random 0 to 9. At 150 that is about 0.58
            // plus the random part, roughly 5 per frame on average, so the slowdown is nearly
            // linear until the speed is small.
            drehen -= drehen/(260)+r.nextInt(10);
            if (drehen < 0) {
                drehen = 0;
            }

            // The wrap runs before the add, so dreh can exceed 360 by one step; canvas.rotate
            // draws that angle the same as the angle minus 360.
            if (dreh > 360) {
                dreh-=360;
            }
            dreh += drehen;
        }

        // The canvas is rotated around the screen centre and rotated back after the bin, so the
        // text and header drawn afterwards stay upright.
        canvas.rotate(dreh,Width / 2,Height / 2);
        int s = Width/3;
        int h = Height/3;
        int x = Width / 2 - s/2;
        int y = Height / 2 - h/2;

        destRect.left = x;
        destRect.top = y;
        destRect.right = destRect.left+s;
        destRect.bottom = destRect.top+h;
        g.tonne.drawTonne(canvas,paint,destRect,Tonne.FarbeGrau);
        canvas.rotate(-dreh,Width / 2,Height / 2);


        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/9);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(NumberFormat.getInstance().format(anzahlGedreht), Width/2, Width/3,paint);
        paint.setTextSize(Width/11);
        canvas.drawText(NumberFormat.getInstance().format(drehen),Width/2, Height-(Width/8)-(Width/9),paint);
        canvas.drawText(g.texte.rekord+": "+NumberFormat.getInstance().format(drehenbest), Width/2, Height-(Width/9),paint);

        paint.setColor(Color.rgb(0,200,83));
        canvas.drawRect(xverschiebung,yverschiebung,Width, (Width / 6)+yverschiebung, paint);


        destRect.left = xverschiebung;
        destRect.top = yverschiebung;
        destRect.right = Width;
        destRect.bottom = (Width / 6)+yverschiebung;
        canvas.drawBitmap(g.leiste.leistebitmap,g.leiste.backRect,destRect,paint);

        // A green block covers the right half of the header bitmap, behind the right-aligned
        // title.
        canvas.drawRect((Width/2)+xverschiebung,yverschiebung,Width, (Width / 6)+yverschiebung, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/12);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(g.texte.minispiel[0],Width-(Width/22),(Width/6)+yverschiebung-(Width/25),paint);

        paint.setARGB(100,255,255,255);
        if (gedrueckt1) {
            canvas.drawRect(xverschiebung,yverschiebung,Width/4,Width/6,paint);
        }
    }

    /**
     * A first tap from rest gives 150 (100 plus 50), and each further tap adds 50, so taps while
     * the bin still spins build toward drehenbest. A back-button press returns early and neither
     * spins nor counts.
     */
    public void touch(float x, float y, int Width, int Height) {
        if (y<Width/6 && x < Width/4) {
            gedrueckt1 = true;
            return;
        }
        if (drehen == 0) {
            drehen = 100;
        }
        drehen+=50;
        if (drehenbest < drehen) {
            drehenbest = drehen;
        }
        anzahlGedreht++;
    }




    public void drag(float x, float y, int Width, int Height) {

    }

    /**
     * Every release that does not close the game counts toward the coin, including one whose press
     * began on the back button but ended elsewhere. Closing zeroes the spin, so the game reopens
     * with a still bin.
     */
    public void Endetouch(float x, float y, int Width, int Height, GameView g) {
        if (y<Width/6 && x < Width/4 && gedrueckt1) {
            spielOffen = false;
            drehen = 0;
            dreh = 0;
        } else {
            if (nextCoin > 0) {
                nextCoin--;
            } else {
                nextCoin = 20;
                g.minispiele.coinAnimation();
            }
        }
        gedrueckt1 = false;
    }
}
