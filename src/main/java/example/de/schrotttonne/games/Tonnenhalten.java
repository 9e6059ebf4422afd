/*
 * Runs a press-and-hold game. Holding a finger on the grey bin counts ticks, which add to the
 * current, best and total time and pay a coin every fifth tick while the hold lasts. touch starts
 * the hold only when it lands inside the bin's unpressed rectangle. tick advances the counters,
 * draw shows the bin shrunken while held together with the three times, and Endetouch ends the
 * hold and zeroes the current time. Minispiele sends draw and touch calls here while spielOffen is
 * set and persists zeitbest and zeitgesamt.
 */
package example.de.schrotttonne.games;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.Tonne;

public class Tonnenhalten {

    public boolean spielOffen = false;

    boolean gedrueckt1 = false;

    /**
     * Ticks in the current hold, which getTime formats as seconds. zeitbest is the longest hold,
     * and zeitgesamt is the sum over all holds.
     */
    long zeit = 0;
    public long zeitbest = 0;
    public long zeitgesamt = 0;


    /**
     * True while a hold that began on the bin lasts; it is separate from gedrueckt1, which marks a
     * back-button press.
     */
    boolean gedruekt = false;

    /**
     * Held ticks left before a coin. It counts from 4 down to 0 and the next held tick pays, so
     * one coin comes per 5 held ticks. It is not reset on release, so progress carries over into
     * the next hold.
     */
    int nextCoin = 4;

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

        if (xverschiebung > 0 || yverschiebung  > 0) {
            canvas.drawRect(0, yverschiebung, Width, Height + yverschiebung, paint);
        }

        int xx = 0;
        int yy = 0;
        // While held, the bin is inset on each side by Width/40 and Height/44. At 1080x1920 that
        // is 27 and 43 px, which turns a 360x640 rect into 306x554 around the same centre.
        if (gedruekt) {
            xx = Width/40;
            yy = Height/44;
        }

        int s = Width/3;
        int h = Height/3;
        int x = Width / 2 - s/2+xx;
        int y = Height / 2 - h/2+yy;
        destRect.left = x;
        destRect.top = y;
        destRect.right = destRect.left+s-xx*2;
        destRect.bottom = destRect.top+h-yy*2;
        g.tonne.drawTonne(canvas,paint,destRect,Tonne.FarbeGrau);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/10);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getTime(zeit), Width/2, Width/3,paint);
        paint.setTextSize(Width/13);
        canvas.drawText(g.texte.rekord+": "+getTime(zeitbest), Width/2, Height-(Width/8)-(Width/9),paint);
        canvas.drawText(g.texte.gesamt+": "+getTime(zeitgesamt), Width/2, Height-(Width/9),paint);

        paint.setColor(Color.rgb(0,200,83));
        canvas.drawRect(xverschiebung,yverschiebung,Width, (Width / 6)+yverschiebung, paint);

        destRect.left = xverschiebung;
        destRect.top = yverschiebung;
        destRect.right = Width;
        destRect.bottom = (Width / 6)+yverschiebung;
        canvas.drawBitmap(g.leiste.leistebitmap,g.leiste.backRect,destRect,paint);

        canvas.drawRect((Width/2)+xverschiebung,yverschiebung,Width, (Width / 6)+yverschiebung, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/12);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(g.texte.minispiel[1],Width-(Width/22),(Width/6)+yverschiebung-(Width/25),paint);

        paint.setARGB(100,255,255,255);
        if (gedrueckt1) {
            canvas.drawRect(xverschiebung,yverschiebung,Width/4,Width/6,paint);
        }
    }

    /**
     * The best time is compared after the increment, so a new record shows on the same tick.
     */
    public void tick(GameView g) {
        if (gedruekt) {
            zeit++;
            zeitgesamt++;

            if (nextCoin>0) {
                nextCoin--;
            } else {
                nextCoin = 4;
                g.minispiele.coinAnimation();
            }
        }
        if (zeit > zeitbest) {
            zeitbest = zeit;
        }
    }

    /**
     * Splits a count of seconds by repeated subtraction. For example, 75 gives "01:15", and 3725
     * becomes 62 minutes, then 1 hour 2 minutes, giving "1:02:05". Minutes and seconds are padded
     * to two digits; hours are never padded and appear only when nonzero.
     */
    public static String getTime(long i) {
        long sekunden = i;

        int minuten,stunden;
        minuten = 0;
        stunden = 0;


        while (sekunden >= 60) {
            sekunden -= 60;
            minuten++;
        }
        while (minuten >= 60) {
            minuten -= 60;
            stunden++;
        }

        String sekundenText,minutenText,stundenText;
        stundenText = ""+stunden;
        if (sekunden<10) {
            sekundenText = "0"+sekunden;
        } else {
            sekundenText = ""+sekunden;
        }
        if (minuten<10) {
            minutenText = "0"+minuten;
        } else {
            minutenText = ""+minuten;
        }

        String time;

        if (stunden>0) {
            time = stundenText+":"+minutenText+":"+sekundenText;
        } else {
            time = minutenText + ":" + sekundenText;
        }

        return time;

    }

    /**
     * The hit test uses the unshrunk bin rect. There is no early return, so one press can mark
     * both the back button and the bin.
     */
    public void touch(float x, float y, int Width, int Height) {
        if (y<Width/6 && x < Width/4) {
            gedrueckt1 = true;
        }
        int s = Width/3;
        int h = Height/3;
        int xx = Width / 2 - s/2;
        int yy = Height / 2 - h/2;
        if (x > xx && x < xx+s && y > yy && y < yy+h) {
            gedruekt = true;
        }

    }



    public void drag(float x, float y, int Width, int Height) {


    }

    /**
     * Every release ends the hold and clears zeit, wherever the finger lifts. Only a release that
     * began and ended on the back button closes the game, and zeitbest and zeitgesamt keep their
     * values.
     */
    public void Endetouch(float x, float y, int Width, int Height, GameView g) {
        if (y<Width/6 && x < Width/4 && gedrueckt1) {
            spielOffen = false;

        }
        gedrueckt1 = false;
        gedruekt = false;
        zeit = 0;
    }
}
