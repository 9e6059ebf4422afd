/*
 * Keeps the legendary scrap balance and three upgrade levels, draws their screen, and turns taps
 * on it into purchases or info dialogs. touch records the row and column under the finger.
 * Endetouch acts only when the release lands in that same row, then clears the press state, so the
 * two calls must come in that order. upgrade pays from the balance using the price table in
 * getKosten, and save/read keep the balance and all three levels in one SharedPreferences file.
 * Drawing borrows the shadow and bar bitmaps from the game's Leiste and the button drawing from
 * LadenMethoden.
 */
package example.de.schrotttonne;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.LadenMethoden;

import java.text.NumberFormat;

public class LegendaryScrap {
    public Bitmap legendaryscrapbitmap;
    public Rect destRect,srcRect;
    Paint paint;
    /**
     * Index of the row under the finger for the upgrade buttons and for the question-mark column
     * at the right edge; -1 when nothing is pressed.
     */
    public int buttonGedrueckt,frageZeichenButtonGedrueckt;
    boolean offen= false;
    private boolean gedrueckt1= false;
    /**
     * Balance that upgrade pays from; persisted under "ALS".
     */
    public long anzahlLegendaererSchrott=0;
    /**
     * Levels start at 0 and upgrade caps them at maxUpgradeLevel, so a purchase only ever asks
     * getKosten for levels 0 to 19.
     */
    public long upgradeLevel1=0,upgradeLevel2=0,upgradeLevel3=0,maxUpgradeLevel=20;

    public LegendaryScrap(){
        destRect = new Rect();
        srcRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    /**
     * Any balance or any bought level counts as unlocked; with everything at zero this returns
     * false.
     */
    public boolean isUnlocked(){
        return anzahlLegendaererSchrott>0||upgradeLevel1>0||upgradeLevel2>0||upgradeLevel3>0;
    }
    public void draw(Canvas canvas, int Width, int Height, GameView g) {
        // Decoded on the first frame and kept afterwards.
        if(legendaryscrapbitmap ==null){
            legendaryscrapbitmap =BitmapFactory.decodeResource(g.getResources(),R.drawable.tonne_legendary);
        }
        srcRect = new Rect(0, 0, legendaryscrapbitmap.getWidth(), legendaryscrapbitmap.getHeight());

        paint.setAlpha(255);
        paint.setColor(Color.DKGRAY);
        //Schatten der Zahlen
        destRect.left=0;
        destRect.right=g.getW();
        // Shadow strip W/30 high, directly under the top bar, which ends at W/6.
        destRect.top=g.getW()/6;
        destRect.bottom=g.getW()/6+g.getW()/6/5;
        canvas.drawBitmap(g.leiste.schatten,g.leiste.schattenObenRect,destRect,paint);

        // The panel starts at W/4 (W/6 plus W/12) and is W/4 high; for W=1080 it spans y 270 to
        // 540.
        int y = g.getW() / 6 + g.getW() / 12, h = g.getW() / 4;

        canvas.drawRoundRect(new RectF(g.getW() / 20, y, g.getW() - g.getW() / 20, y + h), g.getW() / 20, g.getW() / 20, paint);

        destRect.left = g.getW() / 13;
        // The icon is inset by h/6 at top and bottom, so it is 2h/3 high, and it gets the same
        // width, which keeps it square.
        destRect.right = g.getW() / 13 + h - h * 2 / 6;
        destRect.top = h / 6 + y;
        destRect.bottom = y + h - h / 6;

        canvas.drawBitmap(legendaryscrapbitmap, srcRect, destRect, paint);

        paint.setTextSize(g.getW() / 8);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.argb(255, 230, 230, 230));
        // The baseline sits two thirds down the panel (h/2 + h/6); the number is drawn with locale
        // grouping separators.
        canvas.drawText(NumberFormat.getInstance().format(anzahlLegendaererSchrott), g.getW() / 4, h / 2 + y + h / 6, paint);

        //Shop
        if (g.laden.shopbitmap == null) {
            g.laden.loadBitmap(g);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Width / 12);
        // When getRatio() is below 1.52 the heading sits W/20 above the vertical middle, otherwise
        // W/10 above it.
        if (g.getRatio()<1.52f) {
            canvas.drawText("Upgrades", Width / 2, Height / 2 - g.getW() / 20, paint);
        } else {
            canvas.drawText("Upgrades", Width / 2, Height / 2 - g.getW() / 10, paint);
        }

        // Buttons for the first two upgrades, each given its current level, the cap and the price
        // of the next level.
        LadenMethoden.drawKnopfLegendary(canvas,paint,2,2,3,upgradeLevel1,maxUpgradeLevel,getKosten(upgradeLevel1),g);
        LadenMethoden.drawKnopfLegendary(canvas,paint,3,-1,0,upgradeLevel2,maxUpgradeLevel,getKosten(upgradeLevel2),g);

        //Leiste
        {
            // The bar is drawn last, so it covers anything drawn beneath it.
            paint.setColor(Color.rgb(0, 200, 83));
            canvas.drawRect(0, 0, Width, Width / 6, paint);
            destRect.left = 0;
            destRect.top = 0;
            destRect.right = Width;
            destRect.bottom = Width / 6;
            if (g.leiste.leistebitmap != null) {
                canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect, destRect, paint);
            }

            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Width / 14);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("" + g.getResources().getText(R.string.legendaryscrap), Width - Width / 30, Width / 6 - Width / 17, paint);

            // Translucent white over the left quarter of the bar while it is held, as press
            // feedback.
            paint.setARGB(100, 255, 255, 255);
            if (gedrueckt1)
                canvas.drawRect(0, 0, Width / 4, Width / 6, paint);
        }
    }

    public void touch(float x, float y, GameView g) {
        // The left quarter of the top bar is the back area; Endetouch needs this flag before it
        // closes.
        if (y < g.getW() / 6 && x< g.getW()/4) {
            gedrueckt1 = true;
        }
        // Rows start at W/3 and are W/4 tall, shifted by LadenMethoden.extraY; e.g. W=1080,
        // extraY=0 and y=900 give Y=540 and row 2, while y=1200 gives row 3.
        int Y = (int) (y - g.getW() / 3) - LadenMethoden.extraY;
        int Y2 = Y/(g.getW() / 4);
        // Only the left five sixths of a row count as the button, and the bottom bar area is
        // excluded.
        if(Y>0&&x<g.getW()-g.getW()/6&&y<g.getHeight()-g.getW()/6)
            buttonGedrueckt=Y2;
        else
            buttonGedrueckt=-1;
        // The right sixth of a row is the question-mark column.
        if(Y>0&&x>g.getW()-g.getW()/6)
            frageZeichenButtonGedrueckt=Y2;
        else
            frageZeichenButtonGedrueckt=-1;
    }

    public void drag(float x, float y, int Width, int Height) {
    }

    public void Endetouch(float x, float y, int Width, int Height, GameView g) {
        // Closes only if the press also started in the back area.
        if (y < Width / 6 && x < Width / 4&&gedrueckt1)
            offen = false;
        int Y = (int) (y - g.getW() / 3) - LadenMethoden.extraY;
        int Y2 = Y/(g.getW() / 4);
        // A purchase or info dialog fires only when the release row equals the row stored by
        // touch, so sliding to another row cancels it.
        if(y>g.getW()/6*2&&y<Height-g.getW()/6&&x<Width-Width/6&&Y2==buttonGedrueckt)
            upgrade(g,Y2);
        if(y>g.getW()/6*2&&y<Height-g.getW()/6&&x>Width-Width/6&&Y2==frageZeichenButtonGedrueckt)
            showInfo(g,Y2);
        // Press state is cleared on every release, whatever happened.
        gedrueckt1 = false;
        buttonGedrueckt=-1;
        frageZeichenButtonGedrueckt=-1;
    }

    private void upgrade(GameView g, int y2) {
        // Row 2 buys upgrade 1 and row 3 buys upgrade 2; other rows do nothing. The price is read
        // before the level rises, so going from level 0 to 1 costs 1.
        if(y2==2){
            if(upgradeLevel1<maxUpgradeLevel){
                // An unaffordable purchase, or one at the cap, changes nothing and plays no sound.
                if(anzahlLegendaererSchrott>=getKosten(upgradeLevel1)){
                    anzahlLegendaererSchrott-=getKosten(upgradeLevel1);
                    upgradeLevel1++;
                    g.ma.playKaufSound();
                }
            }
        }
        else
        if(y2==3){
            if(upgradeLevel2<maxUpgradeLevel){
                if(anzahlLegendaererSchrott>=getKosten(upgradeLevel2)){
                    anzahlLegendaererSchrott-=getKosten(upgradeLevel2);
                    upgradeLevel2++;
                    g.ma.playKaufSound();
                }
            }
        }
    }


    private void showInfo(GameView g,int y2) {
        // Info dialogs exist only for rows 2 and 3.
        if(y2==2)
            g.dialog.open(true,3,g.getResources().getString(R.string.legendaryupgrade1));
        else
        if(y2==3)
            g.dialog.open(true,3,g.getResources().getString(R.string.legendaryupgrade2));
    }

    public void save(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("ALS", anzahlLegendaererSchrott);
        editor.putLong("LS1", upgradeLevel1);
        editor.putLong("LS2", upgradeLevel2);
        editor.putLong("LS3", upgradeLevel3);


        // apply writes in the background without waiting for the result.
        editor.apply();
    }
    public void read(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);

        // Missing keys fall back to 0, so a fresh install starts locked.
        anzahlLegendaererSchrott = pref.getLong("ALS",0);
        upgradeLevel1 = pref.getLong("LS1",0);
        upgradeLevel2 = pref.getLong("LS2",0);
        upgradeLevel3 = pref.getLong("LS3",0);
    }
    public long getKosten(long level) {
        // Fallback for any level outside 0 to 19, including 20 and negative values.
        long kosten=999999;
        // The long is narrowed to int before matching; e.g. level 3 costs 10, and buying every
        // level from 0 up to 20 costs 1,423 in total.
        switch ((int) level) {
            case (0):
                kosten=1;
                break;
            case (1):
                kosten=2;
                break;
            case (2):
                kosten=5;
                break;
            case (3):
                kosten=10;
                break;
            case (4):
                kosten=15;
                break;
            case (5):
                kosten=20;
                break;
            case (6):
                kosten=25;
                break;
            case (7):
                kosten=30;
                break;
            case (8):
                kosten=40;
                break;
            case (9):
                kosten=50;
                break;
            case (10):
                kosten=60;
                break;
            case (11):
                kosten=70;
                break;
            case (12):
                kosten=80;
                break;
            case (13):
                kosten=90;
                break;
            case (14):
                kosten=100;
                break;
            // Levels 14 and 15 share the price 100.
            case (15):
                kosten=100;
                break;
            case (16):
                kosten=125;
                break;
            case (17):
                kosten=150;
                break;
            case (18):
                kosten=200;
                break;
            case (19):
                kosten=250;
                break;
        }
        return kosten;
    }
}
