/*
 * Runs the scrap yard screen, where holding a finger on the page keeps spending scrap to raise a
 * level. There are two pages: page 0 spends normal scrap from g.tonne at a cost of 2^level, and
 * page 1 spends golden scrap from g.maschine.goldeneFabrik at a cost of 2^(levelGold-1). touch
 * records which area was pressed. tick performs the spending on a cooldown while the press lasts.
 * Endetouch resolves the release: leaving the screen, switching pages or showing help. Each level
 * takes 100 spends, counted down in restschrott or restschrottGold, and save and read persist both
 * pairs of values.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.Text;
import example.de.schrotttonne.schrott.TextAnimation;

import java.text.NumberFormat;

public class Schrottplatz {

    /**
     * Cleared by a release on the back area; tick also drops the spending press while this is
     * false.
     */
    boolean offen = false;
    /**
     * Press on the back area in the top-left quarter of the top bar; while set, spending and the
     * too-little-scrap warning are suppressed.
     */
    private boolean gedrueckt1 = false;
    private boolean gedrueckt2 = false; //links button
    private boolean fragezeichenGedrueckt = false;

    /**
     * restschrott counts spends left until the next level, from 100 down to 0, at which point it
     * resets to 100 and level rises.
     */
    public long level = 1;
    public long restschrott = 100;

    public long levelGold = 1;
    public long restschrottGold = 100;

    /**
     * 0 shows the normal page and 1 shows the golden page; bildschirmGedrueckt holds the pressed
     * half of the bottom bar, or -1 when nothing is pressed.
     */
    private int bildschirm = 0;
    private int bildschirmGedrueckt = 0;



    /**
     * Cooldown between spends, in the units of tick's dauer.
     */
    private int zeitBisNaechsterSchrott = 50;

    /**
     * Cache for getScrapCost, so the 2^level BigNumber is rebuilt only when level changes.
     */
    private long lastLevel = -1;
    private BigNumber number;

    public Rect destRect = new Rect();
    public Rect srcRect = new Rect( );
    TextAnimation animation = new TextAnimation();
    Paint paint;

    /**
     * This class keeps its own anti-aliased Paint, which all its drawing methods share, so any
     * color filter or alpha change must be undone after use.
     */
    public Schrottplatz() {
        animation.setAnimationScale(-1);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    public void draw(Canvas canvas, int Width, int Height, GameView g) {

        // prevent level 0
        if(level == 0 && restschrott == 0){
            level = 1;
            restschrott = 100;
        }

        if(levelGold == 0 && restschrottGold == 0){
            levelGold = 1;
            restschrottGold = 100;
        }

        paint.setAlpha(255);

        // Schatten
        destRect.left = 0;
        destRect.right = g.getW();
        destRect.top =  g.getW() / 6;
        destRect.bottom =  g.getW() / 6 +  g.getW() / 6 / 5;

        canvas.drawBitmap(g.leiste.schatten,g.leiste.schattenObenRect,destRect,paint);

        // Schrottplatz
        animation.draw(g,canvas,paint);

        // The page is drawn before the top and bottom bars, so the bars cover anything that
        // overflows.
        if(bildschirm == 0) {
            drawSchrottplatz(g,canvas);
        }else{
            drawSchrottplatzGold(g,canvas);
        }

        // hellgrün
        paint.setColor(Color.rgb(0, 200, 83));
        canvas.drawRect(0, 0, Width, Width / 6, paint);

        // draw leiste ganz oben
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = Width;
        destRect.bottom = Width / 6;

        if(g.leiste.leistebitmap != null)
                canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect,destRect,paint);


        // Beschriftung Schrottplatz ganz oben rechts
       paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width / 10);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("" + g.getResources().getText(R.string.schrottplatz), Width - Width / 22, Width / 6 - Width / 25, paint);

        paint.setARGB(100, 255, 255, 255);
        if (gedrueckt1)
            canvas.drawRect(0, 0, Width / 4, Width / 6, paint);

        // draw Schatten
        destRect.left = bildschirm * Width / 2;
        destRect.right = (bildschirm+1) * Width / 2;
        destRect.top =  Height - Width / 6 -  Width / 6 / 5;
        destRect.bottom =  Height -  Width / 6;

        canvas.drawBitmap(g.leiste.schatten,g.leiste.schattenUntenRect,destRect,paint);

        // draw leiste ganz unten
        destRect.left = 0;
        destRect.top = Height - Width / 6;
        destRect.right = Width;
        destRect.bottom = Height;

        paint.setColor(g.bg2);
        canvas.drawRect(destRect,paint);

        // draw Auswahllleiste
        int bSize = Width/8;

        paint.setColor(Color.argb(255, 20, 90, 20));
        // marking the page not currently showing with darker background
        if(bildschirm == 0)
            canvas.drawRect(Width/2,Height - Width / 6,Width,Height,paint);
        else if(bildschirm == 1)
            canvas.drawRect(0,Height - Width / 6,Width/2,Height,paint);

        int k = Width/50;
        destRect.left = (Width / 2-bSize)/2 + k;
        destRect.top = Height - Width / 6 + (Width / 6-bSize)/2;
        destRect.right = destRect.left + bSize - k * 2;
        destRect.bottom = destRect.top + bSize;

        g.tonne.drawTonne(canvas,paint,destRect,Tonne.FarbeGrau);

        destRect.left = Width / 2 + (Width / 2-bSize)/2 + k;
        destRect.top = Height - Width / 6 + (Width / 6-bSize)/2;
        destRect.right = destRect.left + bSize - k * 2;
        destRect.bottom = destRect.top + bSize;

        g.tonne.drawTonne(canvas,paint,destRect,Tonne.FarbeGold);


        // touch feedback
        if(bildschirmGedrueckt != -1 && bildschirmGedrueckt != bildschirm){
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawRect(bildschirmGedrueckt * Width / 2,Height - Width / 6,(bildschirmGedrueckt+1) * Width / 2,Height,paint);
            paint.setAlpha(255);
        }
    }


    private void drawSchrottplatz(GameView g, Canvas canvas){

        // Tonne

        int gedrueckt = 0;
        // The shrink applies only to the spending press, not to a press on the back area.
        if(gedrueckt2 && !gedrueckt1)
            gedrueckt = g.getW() / 100;
        // The bin is a square as wide as the screen minus Width/7 on each side, centred H/40 below
        // mid-height.
        destRect.left = g.getW()/7 + gedrueckt;
        destRect.right = g.getW() - g.getW()/7 - gedrueckt*2;
        destRect.top =  g.getH() / 2 - (destRect.right - destRect.left ) / 2 +  g.getH()/40;
        destRect.bottom =  g.getH() / 2 + (destRect.right - destRect.left ) / 2 + g.getH()/40;

        canvas.drawBitmap(g.tonne.tonnebitmap,g.tonne.bitmapSchrottfabrik,destRect,paint);

        // Info
        paint.setColor(Color.DKGRAY);
        int y = (int) ( g.getW() / 6 +  g.getW() /10);
        int h = g.getW()/4;
        canvas.drawRoundRect(new RectF( g.getW()/20,y,g.getW()- g.getW()/20,y+h), g.getW()/20,  g.getW()/20,paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW()/10);
        paint.setColor(Color.argb(255,230,230,230));
        canvas.drawText("Level " + (level), g.getW()/2, y+h*9/20, paint);

        paint.setTextSize(g.getW()/14);
        canvas.drawText("(" + (restschrott) + ")", g.getW()/2, y+h*8/10, paint);

        BigNumber tempNumber = getScrapCost();
        // warnung zuwenig schrott
        if(tempNumber.isGreaterThan(g.tonne.schrott) && animation.getAnzahlTexte() == 0 && gedrueckt2 && !gedrueckt1){
            paint.setColor(Color.argb(255,200,0,0));
            paint.setTextSize(g.getW()/14);
            canvas.drawText(g.getResources().getText(R.string.nichtGenugSchrott) + "", g.getW()/2, g.getH()/2 - g.getW()*15/80, paint);
            Text.drawText("(" + tempNumber.getNumberAsString() + ")", g.getW() / 2 - g.getWidth()*4/10 , g.getH() / 2 - g.getW()*13/80, g.getWidth()*4/5, g.getWidth()/18, canvas, paint, Paint.Align.CENTER);

            paint.setTextSize(g.getW()/14);
        }

        // Zeige Bonus
        paint.setColor(Color.DKGRAY);
        // getProzentBonusMal100 is in hundredths of a percent, so 600 shows as +6%.
        canvas.drawText("Boost: +" + NumberFormat.getInstance().format(getProzentBonusMal100()/100f) + "%", g.getW()/2, g.getH() - g.getW()/10 - g.getW()/6, paint);
    }






    private void drawSchrottplatzGold(GameView g, Canvas canvas){

        // Tonne

        int gedrueckt = 0;
        if(gedrueckt2 && !gedrueckt1)
            gedrueckt = g.getW() / 100;



        destRect.left = g.getW()/7 + gedrueckt;
        destRect.right = g.getW() - g.getW()/7 - gedrueckt*2;
        destRect.top =  g.getH() / 2 - (destRect.right - destRect.left ) / 2 +  g.getH()/40;
        destRect.bottom =  g.getH() / 2 + (destRect.right - destRect.left ) / 2 + g.getH()/40;

        // The yellow multiply filter tints only the bin; restoring the old filter keeps the shared
        // paint's later draws untinted.
        ColorFilter old = paint.getColorFilter();
        ColorFilter filter = new PorterDuffColorFilter(Color.argb(200,255,255,0), PorterDuff.Mode.MULTIPLY);

        paint.setColorFilter(filter);
        canvas.drawBitmap(g.tonne.tonnebitmap,g.tonne.bitmapSchrottfabrik,destRect,paint);
        paint.setColorFilter(old);

        // Info
        paint.setColor(Color.DKGRAY);
        int y = (int) ( g.getW() / 6 +  g.getW() /10);
        int h = g.getW()/4;
        canvas.drawRoundRect(new RectF( g.getW()/20,y,g.getW()- g.getW()/20,y+h), g.getW()/20,  g.getW()/20,paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW()/10);
        paint.setColor(Color.argb(200,255,255,0));
        canvas.drawText("Level " + (levelGold), g.getW()/2, y+h*9/20, paint);

        paint.setTextSize(g.getW()/14);
        canvas.drawText("(" + (restschrottGold) + ")", g.getW()/2, y+h*8/10, paint);



        // warnung zuwenig Goldener Schrott
        if(getGoldenScrapCost() > g.maschine.goldeneFabrik.goldenerSchrott && animation.getAnzahlTexte() == 0 && gedrueckt2 && !gedrueckt1){
            paint.setColor(Color.argb(255,200,0,0));
            paint.setTextSize(g.getW()/14);
            canvas.drawText(g.getResources().getText(R.string.nichtGenugGoldenerSchrott) + "", g.getW()/2, g.getH()/2 - g.getW()*15/80, paint);
            Text.drawText("(" + (NumberFormat.getInstance().format(getGoldenScrapCost())) + ")", g.getW() / 2 - g.getWidth()*4/10 , g.getH() / 2 - g.getW()*13/80, g.getWidth()*4/5, g.getWidth()/18, canvas, paint, Paint.Align.CENTER);

            paint.setTextSize(g.getW()/14);
        }

        // Zeige Chance
        paint.setColor(Color.DKGRAY);
        // getChanceMal1000 is in tenths of a percent, so 10 shows as 1%.
        canvas.drawText("Chance: " + NumberFormat.getInstance().format(getChanceMal1000()/10f) + "%", g.getW()/2, g.getH() - g.getW()/10 - g.getW()/6, paint);

        // Fragezeichen
        int groesser = 0;
        // The pressed icon grows by Width/100 on every side, while touch tests the unenlarged
        // square.
        if(fragezeichenGedrueckt)
            groesser = g.getWidth() / 100;
        destRect.left = g.getW()*75 / 100 - groesser;
        destRect.top = g.getH() - g.getW()/10 - g.getW()/6 - g.getW()*7/100 - groesser;
        destRect.right = destRect.left + g.getW() / 10 + groesser*2;
        destRect.bottom = destRect.top + g.getW() / 10 + groesser*2;
        canvas.drawBitmap(g.v.erfolge.erfolgebitmap,g.v.erfolge.fragezeichenRect,destRect,paint);

    }



    public void touch(float x, float y, GameView g) {
        // The back press also falls through to the spending branch below, and the !gedrueckt1
        // checks in tick and draw keep it from spending.
        if (y < g.getW() / 6 && x < g.getW() / 4) {
            gedrueckt1 = true;
        }

        destRect.left = g.getW()*75 / 100;
        destRect.top = g.getH() - g.getW()/10 - g.getW()/6 - g.getW()*7/100;
        destRect.right = destRect.left + g.getW() / 10;
        destRect.bottom = destRect.top + g.getW() / 10;

        if (y > g.getH() - g.getW() / 6) {
            // Dividing by half the width maps the left half to 0 and the right half to 1.
            bildschirmGedrueckt = (int) (x/(g.getW()/2));
        }else if(x > destRect.left && x < destRect.right && y > destRect.top && y < destRect.bottom && bildschirm == 1){
            fragezeichenGedrueckt = true;
        }
        else {
            gedrueckt2 = true;

        }
    }

    public void drag(float x, float y, int Width, int Height){

    }

    public void Endetouch(float x, float y, GameView g) {

        if (y < g.getW() / 6 && x < g.getW() / 4 && gedrueckt1) {
            offen = false;
        }

        destRect.left = g.getW()*75 / 100;
        destRect.top = g.getH() - g.getW()/10 - g.getW()/6 - g.getW()*7/100;
        destRect.right = destRect.left + g.getW() / 10;
        destRect.bottom = destRect.top + g.getW() / 10;

        // Bildschirm wechseln unten
        if(y > g.getH() - g.getW() / 6) {
            // A page changes only when the release is in the same half as the press.
            if(bildschirmGedrueckt == (int) (x / (g.getW() / 2))) {
                // The golden page stays locked behind a dialog while Tonnenlevel is below 200,
                // unless levelGold has already passed 1.
                if (bildschirmGedrueckt != 0 && g.laden.Tonnenlevel < 200 && levelGold <= 1)
                    g.dialog.open(true, 3, g.getResources().getString(R.string.unlock200));
                else
                    bildschirm = bildschirmGedrueckt;
            }
        }

        if(x > destRect.left && x < destRect.right && y > destRect.top && y < destRect.bottom && fragezeichenGedrueckt){
            g.dialog.open(true,3, g.getResources().getString(R.string.gschance));
        }

        // All press state is cleared on every release, wherever it lands.
        gedrueckt1 = false;
        gedrueckt2 = false;
        bildschirmGedrueckt = -1;
        fragezeichenGedrueckt = false;
    }


    public void save(MainActivity m){

        SharedPreferences pref;
        pref = m.getSharedPreferences("SCHROTTGAME", 0); // 0 - for private mode
        SharedPreferences.Editor  editor = pref.edit();
        // Stored in the same SCHROTTGAME file as Recycler's counts, under separate keys.
        editor.putLong("SLEVEL", level);
        editor.putLong("RESTS", restschrott);
        editor.putLong("SLEVEL2", levelGold);
        editor.putLong("RESTS2", restschrottGold);
        editor.apply();
    }

    public void read(MainActivity m){
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        // Missing keys fall back to the start values, level 1 with 100 spends left.
        level = pref.getLong("SLEVEL",1);
        restschrott = pref.getLong("RESTS",100);
        levelGold = pref.getLong("SLEVEL2",1);
        restschrottGold = pref.getLong("RESTS2",100);
    }


    public void tick(long dauer, GameView g) {
        // Druck zuruecksetzen, wenn der Schrottplatz geschlossen ist

        if(!offen && gedrueckt2)
            gedrueckt2 = false;

        animation.tick((int)dauer);
        if(!gedrueckt1 && gedrueckt2) {
            // button cooldown

            zeitBisNaechsterSchrott -= dauer;

            if(bildschirm == 0) {

                // With the timer checked first, subtract runs only after the cooldown ends, so
                // scrap is not taken early.
                if (zeitBisNaechsterSchrott <= 0 && g.tonne.schrott.subtract(getScrapCost())) {

                    // Resetting to 50 rather than adding allows at most one spend per tick, e.g.
                    // dauer 16 gives 34, 18, 2 and then -14, so it spends on every fourth tick.
                    zeitBisNaechsterSchrott = 50;
                    // The floating cost text starts at a random x within Width/12 of the centre.
                    int xPos = g.getW() / 2 + g.tonne.r.nextInt(g.getW() / 6) - g.getW() / 12;
                    int yPos = g.getH() / 2 - g.getH() / 15;
                    animation.addText(xPos, yPos, "-" + getScrapCost().getNumberAsString(), Color.DKGRAY, 500);
                    restschrott--;

                    if (restschrott <= 0) {
                        restschrott = 100;
                        level++;
                    }
                }
            } else {
                // Golden scrap is a plain long, so the amount is checked before it is subtracted
                // here.
                if (zeitBisNaechsterSchrott <= 0 && g.maschine.goldeneFabrik.goldenerSchrott >= getGoldenScrapCost()) {
                    zeitBisNaechsterSchrott = 50;
                    g.maschine.goldeneFabrik.goldenerSchrott -= getGoldenScrapCost();
                    int xPos = g.getW() / 2 + g.tonne.r.nextInt(g.getW() / 6) - g.getW() / 12;
                    int yPos = g.getH() / 2 - g.getH() / 15;
                    animation.addText(xPos, yPos, "-" + getGoldenScrapCost(), Color.YELLOW, 500);
                    restschrottGold--;

                    if (restschrottGold <= 0) {
                        restschrottGold = 100;
                        levelGold++;
                    }
                }

            }
        }
    }


    int getProzentBonusMal100(){
        int bonus = 0;
        int i = 1;
        // The loop adds level for each i from 1 to level-1, giving level*(level-1), e.g. level 3
        // gives 6, shown as 0.06%.
        while(i < level){
            bonus += level;
            i++;
        }
        return bonus;
    }

    /**
     * The same cached BigNumber object is returned on each call until level changes.
     */
    private BigNumber getScrapCost() {
        BigNumber number;
        if(level == lastLevel && this.number != null) {
            number = this.number;
        }else {
            number = new BigNumber(2L);
            number.pow(level);
            lastLevel = level;
            this.number = number;
        }

        return number;
    }

    private long getGoldenScrapCost() {
        // Level 1 costs 1, level 2 costs 2 and level 3 costs 4.
        return (long)Math.pow(2,levelGold-1);
    }

    int getChanceMal1000(){
        return (int)((levelGold-1)*5); //level*5 bringt etwa 0,5% mehr pro level
    }

    public long getGoldenScrapSpend() {
        // The total is 100 full spends for each completed level plus the spends made in the
        // current one, e.g. levelGold 3 with 40 left gives 100*1 + 100*2 + 60*4 = 540.
        long g = 0;
        for (int i = 1; i < levelGold; i++) {
            long cost = (long)Math.pow(2,i-1);
            g += 100*cost;
        }
        g += (100 - restschrottGold)*getGoldenScrapCost();
        return g;
    }
}
