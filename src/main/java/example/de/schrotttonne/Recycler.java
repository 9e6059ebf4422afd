/*
 * Runs the recycler screen, which turns scrap from g.tonne into one of three stock counts (metall,
 * stein, holz) and draws those counts with a progress circle and a button for the minigames. draw,
 * touch and Endetouch each work out the same row layout from Width and Height, so the button's
 * drawn place and its hit box move together. touch followed by Endetouch forms one press through
 * gedrueckt3. tick10 converts scrap and starts the floating "+level" text that draw then fades
 * out. save and load persist the three counts.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.BigNumber;

import java.text.NumberFormat;
import java.util.Random;

public class Recycler {

    /**
     * Only tick10 reads this flag: when it is true each tick10 restarts the gain animation at 50,
     * otherwise it clears it.
     */
    boolean istOffen = false;
    /**
     * Set by touch inside the minigame button and cleared by every Endetouch, so the button opens
     * only when press and release both land in it; draw also shifts the button by Width/100 while
     * it is set.
     */
    boolean gedrueckt3 = false;
    /**
     * Frames left of the "+level" fade; draw counts it down by one per call.
     */
    int animation = 0;
    public long metall = 0;
    public long stein = 0;
    public long holz = 0;
    Random r = new Random();



    private Rect destRect = new Rect(0, 0, 0, 0);

    public void draw(Canvas canvas, int Width, int Height, GameView g, Paint paint) {


        // Two bars of Width/6 sit above the rows and the rest is split into fifths, e.g. Width
        // 1200, Height 2000 gives yPlatz 1200, PosyMin 400, PosY1 640 and PosY4 1360; touch and
        // Endetouch repeat this math for PosY4 and must stay in step.
        int yPlatz = Height - Width / 6 * 4;
        int PosyMin = Width / 6 * 2;
        int PosY1 = PosyMin + yPlatz / 5;
        int PosY2 = PosyMin + yPlatz / 5 * 2;
        int PosY3 = PosyMin + yPlatz / 5 * 3;
        int PosY4 = PosyMin + yPlatz / 5 * 4;


        // Anzahl der Gegenstaende
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(yPlatz / 10);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextScaleX(1);
        canvas.drawText(NumberFormat.getInstance().format(metall) + " " + g.texte.metall, Width / 10, PosY1, paint);
        canvas.drawText(NumberFormat.getInstance().format(stein) + " " + g.texte.stein, Width / 10, PosY2, paint);
        canvas.drawText(NumberFormat.getInstance().format(holz) + " " + g.texte.holz, Width / 10, PosY3, paint);

        // Oberes Leistenteil
        paint.setColor(g.color2);
        canvas.drawRect(0, Width / 6, Width + Width, Width / 6 + Width / 6, paint);


        // Name Minispiel
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width / 8);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextScaleX(1);
        canvas.drawText(g.texte.recycler, Width / 25, Width / 6 + Width / 6 - Width / 25, paint);



        // Muellkreis ganz rechts
        int posx = Width - Width / 10;
        int posy = Width / 6 + Width / 12;
        int grosse = Width / 10;
        int grosse2 = Width / 8;

        paint.setARGB(255, 0, 0, 0);
        canvas.drawArc(new RectF((int) (posx - grosse2 / 2), (int) (posy - grosse2 / 2), (int) (posx + grosse2 / 2), (int) (posy + grosse2 / 2)), -90, 360, true, paint);

        paint.setARGB(255, 255, 255, 255);
        // Sekunden10 from 0 to 10000 maps to a sweep of 0 to 360 degrees, e.g. 2500 gives 90;
        // multiplying before dividing keeps the integer result exact.
        canvas.drawArc(new RectF((int) (posx - grosse / 2), (int) (posy - grosse / 2), (int) (posx + grosse / 2), (int) (posy + grosse / 2)), -90, (g.gameLoop.Sekunden10 * 360) / 10000, true, paint);
    if(animation > 0) {
        animation--;
        if (animation < 0)
            animation = 0;
        paint.setColor(Color.DKGRAY);
        // Alpha falls with the counter, e.g. 49 gives 122 and 0 hides the text.
        paint.setAlpha((int)(animation*2.5f));
        paint.setTextSize(Width / 12);
        paint.setTextAlign(Paint.Align.CENTER);
        if (g.laden.Recyclerlevel > 999)
            paint.setTextSize(Width / 15);
        String ausgabe = "+" + NumberFormat.getInstance().format(g.laden.Recyclerlevel) + "    ";
        // The offset shrinks as animation counts down, so the text rises toward its final place,
        // e.g. Width 1200 puts it 49 px lower at animation 49.
        canvas.drawText(ausgabe, posx, Height / 8 + posy + animation * Width / 6 / 200, paint);
        paint.setAlpha(255);

    }


        // Minispiele
        int ygedrueckt = 0;
        if (gedrueckt3)
            ygedrueckt = Width / 100;

        // While pressed the button moves right and down by Width/100 and its right edge moves in,
        // which reads as a press.
        destRect.left = Width / 10 + ygedrueckt;
        destRect.top = PosY4 - Height / 25 + ygedrueckt;
        destRect.right = Width - Width / 10 - ygedrueckt;
        destRect.bottom = destRect.top + Width / 6;

        if(g.leiste.leistebitmap != null)
            canvas.drawBitmap(g.leiste.leistebitmap,g.leiste.buttonRect,destRect,paint);

        // draw text
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Width / 9);
        canvas.drawText(g.texte.minispiele, Width / 2, destRect.bottom - Width / 18, paint);

    }

    public void touch(float x, float y, int Width, int Height) {
        int yPlatz = Height - Width / 6 * 4;
        int PosyMin = Width / 6 * 2;
        int PosY4 = PosyMin + yPlatz / 5 * 4;


        // Minispiele
        int x1 = 0;
        int y1 = PosY4 - Height / 25;
        int x2 = Width;
        int y2 = y1 + Width / 6;
        // The hit box spans the full width, wider than the drawn button, which is inset by
        // Width/10 on each side.
        if (x > x1 && x < x2 && y > y1 && y < y2) {
            gedrueckt3 = true;
        }

    }

    public void Endetouch(float x, float y, int Width, int Height, GameView g){
        int yPlatz = Height - Width / 6 * 4;
        int PosyMin = Width / 6 * 2;
        int PosY4 = PosyMin + yPlatz / 5 * 4;


        // Minispiele
        int x1 = 0;
        int y1 = PosY4 - Height / 25;
        int x2 = Width;
        int y2 = y1 + Width / 6;
        if (x > x1 && x < x2 && y > y1 && y < y2 && gedrueckt3){
            g.minispiele.minispieleOffen = true;
            g.yverschiebung =  Height;

        }
        gedrueckt3 = false;
    }

    public void tick10(GameView g) {
        int randomItem = r.nextInt(3);
        // Items are credited only when subtract returns true; the amount is Recyclerlevel and
        // nextInt(3) picks one of the three counts with equal chance.
        if (g.tonne.schrott.subtract(new BigNumber((int)g.laden.Recyclerlevel))) {
            if (randomItem == 0)
                metall += g.laden.Recyclerlevel;

            if (randomItem == 1)
                stein += g.laden.Recyclerlevel;

            if (randomItem == 2)
                holz += g.laden.Recyclerlevel;
        }
        // The animation is reset whether or not any scrap was converted.
        if(istOffen)
            animation = 50;
        else
            animation = 0;


    }

    /**
     * Uses the same SCHROTTGAME file as Schrottplatz but under its own ITEM keys; apply writes in
     * the background.
     */
    public void save(MainActivity m) {
        SharedPreferences pref;
        pref = m.getSharedPreferences("SCHROTTGAME", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("ITEM1", metall);
        editor.putLong("ITEM2", stein);
        editor.putLong("ITEM3", holz);
        editor.apply();
    }

    public void load(MainActivity m){
        SharedPreferences pref;
        pref = m.getSharedPreferences("SCHROTTGAME", 0);
        // Keys not yet saved read as 0.
        metall = pref.getLong("ITEM1",0);
        stein = pref.getLong("ITEM2",0);
        holz = pref.getLong("ITEM3",0);
    }

}
