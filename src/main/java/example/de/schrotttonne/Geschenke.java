/*
 * Daily-gift screen: a button that, once geschenkZeit is reached, adds 3 plus the shop's
 * gift-content level to the magnet count and pushes the next opening 24 hours ahead. While it is
 * locked, each completed tap on it shortens the wait by 15 seconds, which tick feeds into
 * geschenkZeit in shrinking steps rather than all at once. draw, touch and Endetouch share
 * destRect and the press flags, and tick drives both the reward fade-out and the wait reduction.
 * The timer and counters are kept in shared preferences.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.games.Tonnenhalten;

public class Geschenke {
    /**
     * Press flags set by touch and cleared by every Endetouch: one for the back area in the bar,
     * one for the gift button.
     */
    boolean gedrueckt1, geschenkGedrueckt;
    public boolean geschenkeOffen = false;
    /**
     * Timestamp in ms at which the gift can next be opened; reaching it is the only unlock
     * condition.
     */
    public long geschenkZeit = 0;
    public int anzahlGeschenke = 0;
    public int geschenkeKlicks = 0;
    /**
     * Reward animation countdown from 1000 to 0; while it is positive the time/open text is hidden
     * and the button keeps its colour.
     */
    int MagneteAnimation = 0;
    /**
     * Milliseconds of waiting still queued to be taken off geschenkZeit by tick.
     */
    int zeitMinus = 0;
    /**
     * Countdown that spaces out the reduction steps in tick.
     */
    int animationsZeit = 0;
    public Rect destRect = new Rect();
    public Rect srcRect = new Rect();
    Paint paint;

    public Geschenke(GameView g) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas, int Width, int Height, GameView g) {

        paint.setAlpha(255);

        // Schatten oben
        destRect.left = 0; destRect.right = g.getW();
        destRect.top = g.getW()/6; destRect.bottom = g.getW()/6+ g.getW()/6/5;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);

        // Tonne, wenn das Geschenk geöffnet werden kann
        if (kannGeoffnetWerden()) {
            // Pulsing size: a sine over time with amplitude W/30, e.g. W = 1080 gives ±36 px
            // around a half-size of 414 px.
            int animation = ( (int)( Math.sin( System.currentTimeMillis() / 300.0 ) * g.getW() / 30 ) );
            int groesse = g.getW()/3 + g.getW()/20;
            int posX = g.getW()/2;
            int posY = g.getH()/2 + g.getH()/100;
            destRect.left = posX - groesse - animation; destRect.right = posX + groesse + animation;
            destRect.top = posY - groesse - animation; destRect.bottom = posY + groesse + animation;
            canvas.drawBitmap(g.tonne.tonnebitmap, g.tonne.bitmapAnimation, destRect, paint);
        }

        // Open-Button
        int srcW = g.v.buttons.getWidth() / 3;
        int srcH = g.v.buttons.getHeight() / 4;

        int gedrueckt = 0;
        // While pressed, the button is drawn inset by W/100 on the left and twice that on the
        // right.
        if (geschenkGedrueckt) { gedrueckt = g.getW() / 100; }

        srcRect.left = 0;
        srcRect.top = (srcH*3) + srcH/20;
        srcRect.right = srcRect.left +  srcW;
        srcRect.bottom = srcRect.top + srcH;
        destRect.left = g.getW()/4 +gedrueckt; destRect.right = g.getW()-g.getW()/4 - gedrueckt*2;
        destRect.top = g.getH()/2-(destRect.right-destRect.left)/2; destRect.bottom = g.getH()/2+(destRect.right-destRect.left)/2;

        // The previous filter is put back after drawing, so the grey filter does not carry over to
        // later draws with this paint.
        ColorFilter old = paint.getColorFilter();

        // grau, solange das Geschenk noch nicht geöffnet werden kann
        if (!kannGeoffnetWerden() && MagneteAnimation == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(filter);
        }
        canvas.drawBitmap(g.v.buttons, srcRect, destRect, paint);
        paint.setColorFilter(old);

        // Zeit / Open
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        if (MagneteAnimation==0) {
            if (!kannGeoffnetWerden()) {
                paint.setTextSize(Width/16);
                // The remaining time comes from getSekundenBisOffen, which may also pull
                // geschenkZeit back.
                canvas.drawText(g.getResources().getText(R.string.nextGiftIn)+" "+ Tonnenhalten.getTime(getSekundenBisOffen()), Width/2, Height/2+g.getW()/2, paint);
            } else {
                paint.setTextSize(Width/10);
                canvas.drawText(""+g.getResources().getText(R.string.open), Width/2, Height/2+g.getW()/2, paint);
            }
        }

        // Magnet-Animation
        if (MagneteAnimation>0) {
            // The label rises as the countdown falls: the cosine goes from cos 0 = 1 to cos 1 ≈
            // 0.54, so with W = 1080 the offset drops from 540 to about 292 px.
            int animation = (int)( (Math.cos( (1000 - MagneteAnimation) / 1000.0) * g.getW()/2) );
            paint.setAlpha(MagneteAnimation/4);// 1000 zu 255
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(Width/7);
            // Shows the same amount that geschenkOeffnen added to the magnets.
            canvas.drawText("+"+(3+g.laden.mehrGeschenkInhaltlevel)+"   ",Width/2+Width/10, Height/2-g.getW()/2-g.getW()/4+animation, paint);
            int size = g.getW()/7;
            destRect.left = g.getW()/2+size/5; destRect.right = g.getW()/2+size+size/5;
            destRect.top = Height/2-g.getW()/2-g.getW()/4+animation-size+size/10; destRect.bottom = Height/2-g.getW()/2-g.getW()/4+animation+size/10;
            canvas.drawBitmap(g.v.buttons, g.v.magnetRect, destRect, paint);
            paint.setAlpha(255);
        }


        // Leiste
        paint.setColor(Color.rgb(0, 200, 83));
        canvas.drawRect(0,0,Width,Width/6, paint);
        destRect.left = 0; destRect.top = 0; destRect.right = Width; destRect.bottom = Width/6;
        if (g.leiste.leistebitmap != null) {
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect, destRect, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/9);
        // German uses a smaller title size and different margins.
        if (g.getResources().getString(R.string.language).equals("DEU")) paint.setTextSize(Width/14);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (g.getResources().getString(R.string.language).equals("DEU")) canvas.drawText(""+g.getResources().getText(R.string.dailyGift), Width - Width/30, Width/6-Width/17, paint);
        else canvas.drawText(""+g.getResources().getText(R.string.dailyGift), Width - Width/22, Width/6-Width/25, paint);
        paint.setARGB(100,255,255,255);
        // Translucent highlight over the back area while it is pressed.
        if (gedrueckt1) canvas.drawRect(0,0,Width/4,Width/6,paint);
    }

    public void touch(float x, float y, GameView g) {
        // Back area: the left quarter of the bar, W/6 high.
        if (y<g.getW()/6 && x<g.getW()/4) {
            gedrueckt1 = true;
        }

        // The hit area spans W/6 to W − W/5 horizontally and is a square around the vertical
        // centre, so it is larger than the drawn button (W/4 to 3W/4).
        destRect.left = g.getW()/6; destRect.right = g.getW()-g.getW()/5;
        destRect.top = g.getH()/2-(destRect.right-destRect.left)/2; destRect.bottom = g.getH()/2+(destRect.right-destRect.left)/2;
        if (x>destRect.left && x<destRect.right && y>destRect.top && y<destRect.bottom) {
            geschenkGedrueckt = true;
        }
    }
    /**
     * A tap only counts if both press and release fall inside the same area; the flags are cleared
     * afterwards in every case.
     */
    public void Endetouch(float x, float y, int Width, int Height,GameView g) {
        if (y<Width/6 && x<Width/4 && gedrueckt1) {
            geschenkeOffen = false;
        }

        destRect.left = g.getW()/6; destRect.right = g.getW()-g.getW()/5;
        destRect.top = g.getH()/2-(destRect.right-destRect.left)/2; destRect.bottom = g.getH()/2+(destRect.right-destRect.left)/2;
        if (x>destRect.left && x<destRect.right && y>destRect.top && y<destRect.bottom && geschenkGedrueckt) {
            geschenkOeffnen(g);
        }

        gedrueckt1 = false;
        geschenkGedrueckt = false;
    }
    public void drag(float x, float y, int Width, int Height) {
    }

    private void geschenkOeffnen(GameView g) {
        // Opening does nothing unless the time is reached; taps before that shorten the wait
        // instead.
        if (kannGeoffnetWerden()) {
            g.ma.googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_geschenkegeoeffnet),1);
            g.v.magnete.anzahlMagnete += 3+g.laden.mehrGeschenkInhaltlevel;
            MagneteAnimation=1000;
            anzahlGeschenke++;
            // 86 400 000 ms is 24 hours counted from now, not from the previous due time.
            geschenkZeit = System.currentTimeMillis()+86400000;
        } else {
            // jeder Klick verkürzt die Wartezeit
            zeitMinus+= 15000;
            geschenkeKlicks++;
        }
    }

    public void tick(long dauer) {
        // Counts down at half the rate of dauer, so 1000 lasts 2000 units of dauer; it is clamped
        // at 0.
        if (MagneteAnimation>0) {
            MagneteAnimation-=dauer/2;
            if (MagneteAnimation<=0) MagneteAnimation=0;
        }

        // Each step removes a third of what is still queued, e.g. 15000 takes off 5000, then 3333,
        // then 2222. At 3 or less, 1 is used, since 1/3 and 2/3 would be 0 and the queue would
        // never empty. After a step, the next one waits until animationsZeit has run down by 14
        // units of dauer.
        if (zeitMinus>0 && animationsZeit<=0) {
            int minus = zeitMinus/3;
            if (zeitMinus<=3) minus=1;
            zeitMinus-=minus;
            geschenkZeit-=minus;
            animationsZeit = 14;
        } else {
            // Keeps counting down while nothing is queued, so a new tap starts reducing at once.
            animationsZeit -= dauer;
        }
    }

    private long getSekundenBisOffen() {
        // Whole seconds, negative once the gift can be opened. If more than 24 h remain,
        // geschenkZeit is pulled back to exactly 24 h from now, while this call still returns the
        // earlier value.
        long sek = (geschenkZeit-System.currentTimeMillis())/1000;
        if (sek>86400) {
            geschenkZeit = System.currentTimeMillis()+86400000;
        }
        return sek;
    }

    private boolean kannGeoffnetWerden() {
        return geschenkZeit-System.currentTimeMillis()<=0;
    }

    //Save & Read
    public void save(MainActivity m) {
        // Mode 0 is Android's private mode; apply writes asynchronously.
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("GZ", geschenkZeit);
        editor.putInt("AG", anzahlGeschenke);
        editor.putInt("GK", geschenkeKlicks);
        editor.apply();
    }
    public void read(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        geschenkZeit = pref.getLong("GZ", 0);
        anzahlGeschenke = pref.getInt("AG", 0);
        geschenkeKlicks = pref.getInt("GK", 0);
        // With no stored time, the gift can be opened immediately.
        if (geschenkZeit==0) {
            geschenkZeit = System.currentTimeMillis();
        }
    }
}
