/*
 * Runs a barrel-merging minigame on a 4×4 grid, driven by a host GameView that calls draw each
 * frame, tick with the elapsed milliseconds, and touch, drag and Endetouch for input. Barrels
 * spawn into empty cells on a timer, earn money once per second by level, and merge into the next
 * level when one is dragged onto an equal one. The cell array felder and selectedTonneID carry a
 * drag across touch, click and tick. Money buys three upgrades or is converted into golden scrap
 * on a third screen. Grid, money and upgrade levels persist through save and read in
 * SharedPreferences.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.LadenMethoden;
import example.de.schrotttonne.schrott.TextAnimation;

import java.text.NumberFormat;
import java.util.Random;

public class Tonnensammlung {
    private GameView g;
    public Rect destRect;
    public Rect srcRect;
    Paint paint;
    public long geld;
    /**
     * True while the collection screen is shown; the back button in the header sets it false, and
     * tick uses it to decide whether the game keeps running.
     */
    boolean offen = false;
    /**
     * gedrueckt1 marks a press that started on the back button area; gedrueckt2 is true from any
     * touch down until Endetouch, and tick relies on it to tell a drag in progress from a finished
     * one.
     */
    boolean gedrueckt1 = false, gedrueckt2 = false;
    boolean convertButtonGedrueckt = false;
    /**
     * Timestamp in milliseconds of the last automatic conversion; touch sets it 600 ms into the
     * future so holding the convert button repeats only after a delay.
     */
    public long convertButtonGedruecktTime = 0;
    //bildschirme
    final int B_TONNEN = 0;
    final int B_UPGRADES = 1;
    final int B_MONEY = 2;
    /**
     * Selects which of the three screens draw renders; its value also indexes the footer tab, each
     * a third of the width.
     */
    int bildschirm = B_TONNEN;
    /**
     * Footer tab under the finger at touch down, or -1; a screen switch only happens if the finger
     * is released on the same tab.
     */
    int bildschirmGedrueckt = -1;

    //upgrades
    public long zeitUpgradeLevel = 0;
    public long bessereTonnenUpgradeLevel = 0;
    public long bessereTonnenUpgradeLevel2 = 0;
    /**
     * Prices indexed by the current level, so each entry is the cost of reaching the next level;
     * kosten serves the spawn-time upgrade, kosten2 the better-barrels upgrade, kosten3 the
     * minimum-level upgrade.
     */
    int[] kosten = new int[]{2000, 10000, 50000, 300000, 2000000, 10000000, 50000000, 200000000};
    int[] kosten2 = new int[]{300000, 2000000, 10000000, 25000000, 100000000, 250000000, 1000000000};
    final long mrd = 1000000000;
    long[] kosten3 = new long[]{30000000L, 100000000L, 200000000L, 500000000L, 1000000000L, 2500000000L, 6000000000L, 15000000000L, 30000000000L, 60000000000L, 140000000000L, 300000000000L, 700000000000L, 2000000000000L, 5000000000000L, 15000000000000L, 50000000000000L};
    /**
     * Level caps; each cost array has more entries than its cap, so looking up the price at the
     * capped level for the button label stays in range.
     */
    private long maxLevelZeitUpgradeLevel = 6;
    private long maxLevelBessereTonnen = 5;
    private long maxLevelBessereTonnen2 = 10;
    /**
     * Upgrade row pressed at touch down and question-mark row pressed, each -1 when none;
     * Endetouch acts only if the release lands in the same row.
     */
    public int buttonGedrueckt = -1;
    public int frageZeichenButtonGedrueckt = -1;
    //tonnen
    public long maxTonneFreigeschaltet = 0;
    private int geldDauer = 0;
    private int selectedTonneID = 0; //Weil 0 nur als platzhalter gesetzt wird
    private int selectedTonneX = 0;
    private int selectedTonneY = 0;
    /**
     * Highest barrel level a merge can produce; equal barrels at this level no longer combine.
     */
    private final int maxTONNE = 25;
    private final int spawnTONNE = 1;
    /**
     * Base spawn interval in milliseconds; each spawn-time upgrade level removes 1000, so at the
     * cap of 6 a barrel appears every 4000 ms.
     */
    private int maxWait = 10000;
    private int wait = 0;
    public final int sizex = 4;
    public final int sizey = 4;
    /**
     * Cell contents indexed [x][y]: 0 is empty, a positive value is a barrel level, and -1 marks
     * the cell a barrel was lifted from during a drag.
     */
    public long[][] felder;
    /**
     * Sprite strip of square frames whose side equals the bitmap height: frames 0 to 2 are the
     * footer icons, and a barrel of level n uses frame n + 3, so level 0 shows frame 3.
     */
    public Bitmap tonnen;
    private int animationsX = 0;
    private int animationsY = 0;
    /**
     * Frames left in the merge pop effect for the cell at animationsX, animationsY; draw counts it
     * down from maxAnimationsTime.
     */
    private int animationsTime = 0;
    private int maxAnimationsTime = 10;
    /**
     * Base dollars per second for each barrel level, index 0 being an empty cell; getGeldProS
     * scales these by the legendary-scrap bonus.
     */
    private long[] geldWert = new long[]{0, 1, 3, 7, 16, 35, 80, 170, 350, 720, 1450, 2900, 6000, 13 * 1000, 26500, 54 * 1000, 110 * 1000, 230 * 1000, 475 * 1000, 1 * 1000000, 2200 * 1000, 4500 * 1000, 10 * 1000000, 20 * 1000000, 40 * 1000000, 80 * 1000000, 160 * 1000000, 320 * 1000000};

    // legendaryAnimation
    private long animationLegendary;
    /**
     * Number of drawn frames the "+1 legendary scrap" notice stays up while fading out.
     */
    private final long maxAnimationLegendary = 60;
    //schrott umwandeln
    private final int DollarProUmwandlung = 1000000;
    private int AnzahlGoldenScrap = 200;
    Random r;
    /**
     * Vertical offsets for the money screen, set in drawMoneyScreen by screen ratio and reused by
     * touch, Endetouch and convert so hit areas and floating text line up with what was drawn.
     */
    int yStart = 0, yStart2 = 0;

    /**
     * Delay in milliseconds between automatic conversions while the convert button is held; it
     * shrinks by one per repeat and convertCounter picks ever larger batches.
     */
    private int waitTime = 100;
    private int convertCounter = 0;


    /**
     * Decodes the sprite strip once and creates the floating-text animation used for conversion
     * feedback; the grid starts all zero, that is empty, until read fills it.
     */
    public Tonnensammlung(GameView g) {
        this.g = g;
        destRect = new Rect();
        srcRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        felder = new long[sizex][sizey];
        tonnen = BitmapFactory.decodeResource(g.getResources(), R.drawable.tonnen);
        r = new Random();
        animation = new TextAnimation();
        animation.setAnimationScale(0.8f);

    }

    /**
     * Draws the active screen first, then the spawn-timer bar, header, money display and footer
     * over it, so the header and footer always cover the screen content.
     */
    public void draw(Canvas canvas, int Width, int Height, GameView g) {
        // Recomputed every frame so a change in the legendary-scrap upgrade shows up at once: 200
        // plus 75 per level, e.g. level 2 gives 350 golden scrap per conversion.
        AnzahlGoldenScrap = (int) ((g.v.legendaryScrap.upgradeLevel2 * 75) + 200);

        //game
        paint.setAlpha(255);
        paint.setColor(Color.DKGRAY);
        if (bildschirm == B_TONNEN) drawTonnen(g, canvas);
        else if (bildschirm == B_UPGRADES) drawUpgrades(g, canvas);
        else if (bildschirm == B_MONEY) drawMoneyScreen(g, canvas);


        //drawWait

        paint.setColor(Color.argb(255, 100, 100, 100));
        // Grey track and blue fill just below the header; the fill width is wait divided by the
        // current spawn interval, e.g. 2000 ms waited at upgrade level 6 fills half the width.
        canvas.drawRect(0, Width / 6, Width, Width / 6 + Width / 30, paint);
        paint.setColor(Color.argb(255, 0, 100, 230));
        canvas.drawRect(0, Width / 6, wait * Width / (maxWait - zeitUpgradeLevel * 1000), Width / 6 + Width / 30, paint);
        //drawShadow
        destRect.left = 0;
        destRect.right = Width;
        destRect.top = Width / 6 + Width / 30;
        destRect.bottom = Width / 6 + Width / 6 / 5 + Width / 30;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);

        //drawBack
        paint.setColor(Color.rgb(0, 200, 83));
        canvas.drawRect(0, 0, Width, Width / 6, paint);
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = Width;
        destRect.bottom = Width / 6;
        if (g.leiste.leistebitmap != null)
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect, destRect, paint);
        //money
        paint.setColor(Color.DKGRAY);
        // While a legendary-scrap notice is running it replaces the money text; alpha is 255 times
        // frames left over 60, so 30 frames left draws at alpha 127.
        if (animationLegendary > 0) {
            animationLegendary--;
            paint.setTextSize(Width / 14);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setARGB((int) (255l * animationLegendary / maxAnimationLegendary), 100, 100, 100);
            canvas.drawText("+1 " + g.getResources().getText(R.string.legendaryscrap), Width - Width / 22, Width / 6 - Width / 20, paint);
        } else if (geld < mrd) {
            // Amounts below one billion get a larger font; from mrd upward the font shrinks to
            // Width/12 so the longer number still fits.
            paint.setTextSize(Width / 10);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(NumberFormat.getInstance().format(geld) + " $", Width - Width / 22, Width / 6 - Width / 25, paint);
        } else {
            paint.setTextSize(Width / 12);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(NumberFormat.getInstance().format(geld) + " $", Width - Width / 22, Width / 6 - Width / 23, paint);
        }
        //zurueck Zurueck MenuKnopf
        paint.setARGB(100, 255, 255, 255);
        // Translucent highlight over the back button while it is held.
        if (gedrueckt1)
            canvas.drawRect(0, 0, Width / 4, Width / 6, paint);


        //footer
        destRect.left = bildschirm * Width / 3;
        // The shadow strip is drawn over the active tab, just above the footer.
        destRect.right = (bildschirm + 1) * Width / 3;
        destRect.top = Height - Width / 6 - Width / 6 / 5;
        destRect.bottom = Height - Width / 6;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenUntenRect, destRect, paint);
        destRect.left = 0;
        destRect.top = Height - Width / 6;
        destRect.right = Width;
        destRect.bottom = Height;
        paint.setColor(g.bg2);
        canvas.drawRect(destRect, paint);
        int bSize = Width / 8;
        // Inactive tabs get a darker green over the footer background, leaving the active third in
        // g.bg2.
        paint.setColor(Color.argb(255, 20, 90, 20));
        if (bildschirm == B_TONNEN)
            canvas.drawRect(Width / 3, Height - Width / 6, Width, Height, paint);
        else if (bildschirm == B_UPGRADES) {
            canvas.drawRect(0, Height - Width / 6, Width / 3, Height, paint);
            canvas.drawRect(Width * 2 / 3, Height - Width / 6, Width, Height, paint);
        } else if (bildschirm == B_MONEY) {
            canvas.drawRect(0, Height - Width / 6, Width * 2 / 3, Height, paint);
        }
        // Footer icons come from sprite frames 0, 1 and 2, each centred in its third as a square
        // of Width/8.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.bottom = tonnen.getHeight();
        srcRect.right = srcRect.left + tonnen.getHeight();
        destRect.left = (Width / 3 - bSize) / 2;
        destRect.top = Height - Width / 6 + (Width / 6 - bSize) / 2;
        destRect.right = destRect.left + bSize;
        destRect.bottom = destRect.top + bSize;
        canvas.drawBitmap(tonnen, srcRect, destRect, paint);
        srcRect.left = tonnen.getHeight();
        srcRect.top = 0;
        srcRect.bottom = tonnen.getHeight();
        srcRect.right = srcRect.left + tonnen.getHeight();
        destRect.left = Width / 3 + (Width / 3 - bSize) / 2;
        destRect.top = Height - Width / 6 + (Width / 6 - bSize) / 2;
        destRect.right = destRect.left + bSize;
        destRect.bottom = destRect.top + bSize;
        canvas.drawBitmap(tonnen, srcRect, destRect, paint);
        srcRect.left = tonnen.getHeight() * 2;
        srcRect.top = 0;
        srcRect.bottom = tonnen.getHeight();
        srcRect.right = srcRect.left + tonnen.getHeight();
        destRect.left = Width * 2 / 3 + (Width / 3 - bSize) / 2;
        destRect.top = Height - Width / 6 + (Width / 6 - bSize) / 2;
        destRect.right = destRect.left + bSize;
        destRect.bottom = destRect.top + bSize;
        canvas.drawBitmap(tonnen, srcRect, destRect, paint);
// zeichne runterdrueckkeffekt
        if (bildschirmGedrueckt != -1 && bildschirmGedrueckt != bildschirm) {
            // Press highlight only on a tab other than the active one, since pressing the active
            // tab changes nothing.
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawRect(bildschirmGedrueckt * Width / 3, Height - Width / 6, (bildschirmGedrueckt + 1) * Width / 3, Height, paint);
            paint.setAlpha(255);
        }
    }

    /**
     * Lays out the conversion offer, the convert button, a divider and a panel with the current
     * golden scrap total, then draws the floating "+N" texts that convert queued.
     */
    private void drawMoneyScreen(GameView g, Canvas canvas) {
        yStart = 0;
        yStart2 = 0;
        // On ratios at or below 1.6 the content moves up by Width/15, and at or below 1.5 by
        // Width/12 with the lower panel moved a further Width/15.
        if (g.getRatio() <= 1.6f) yStart = -g.getW() / 15;
        if (g.getRatio() <= 1.5f) {
            yStart = -g.getW() / 12;
            yStart2 = -g.getW() / 15;
        }

        int y, w, h;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW() / 12);
        // Only this heading is chosen by the language resource, comparing it with "DEU"; the other
        // strings come from resources.
        if (g.getResources().getString(R.string.language).equals("DEU"))
            canvas.drawText("Du kannst umwandeln:", g.getW() / 2, g.getW() * 23 / 60 + yStart, paint);
        else
            canvas.drawText("You can convert:", g.getW() / 2, g.getW() * 23 / 60 + yStart, paint);
        // The trailing spaces keep the centred line clear of the gold barrel icon drawn on the
        // same line at 80% of the width.
        canvas.drawText(NumberFormat.getInstance().format(DollarProUmwandlung) + " $" + " in " + AnzahlGoldenScrap + "       ", g.getW() / 2, g.getW() * 3 / 6 + yStart, paint);
        y = g.getW() / 6 + g.getW() * 3 / 12 + g.getW() / 150 + yStart;

        w = g.getW() / 15;
        h = g.getW() / 10;
        destRect.left = g.getW() * 80 / (100);
        destRect.right = destRect.left + w;
        destRect.top = y;
        destRect.bottom = destRect.top + h;
        g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeGold);
        paint.setTextSize(g.getW() / 15);
        int ygedrueckt = 0;
        // While held, the button is inset by Width/100 on each side to look pressed.
        if (convertButtonGedrueckt) ygedrueckt = g.getW() / 100;
        destRect.left = g.getW() / 20 + ygedrueckt;
        destRect.top = g.getW() / 6 + g.getW() * 3 / 6 + ygedrueckt + yStart;
        destRect.right = g.getW() - g.getW() / 20 - ygedrueckt;
        destRect.bottom = destRect.top + g.getW() / (6);
        if (g.leiste.leistebitmap != null)
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);

        paint.setColor(Color.DKGRAY);
        // Red label when money is below one conversion price.
        if (geld < DollarProUmwandlung) paint.setColor(Color.RED);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("" + g.getResources().getText(R.string.convert), g.getW() / 2, destRect.bottom - g.getW() / 18, paint);
        paint.setColor(Color.DKGRAY);
        h = g.getW() * 58 / 60 + yStart + yStart2;
        canvas.drawRect(g.getW() / 15, h, g.getW() - g.getW() / 15, g.getW() / 100 + h, paint);
        paint.setTextSize(g.getW() / 15);
        canvas.drawText(g.getResources().getText(R.string.goldenScrap) + ":", g.getW() / 2, g.getW() * 65 / 60 + yStart + yStart2, paint);
        y = g.getW() / 6 + g.getW() * 115 / 120 + yStart + yStart2;
        h = g.getW() / 4;
        // Rounded panel that holds the gold barrel icon and the total of golden scrap.
        canvas.drawRoundRect(new RectF(g.getW() / 20, y, g.getW() - g.getW() / 20, y + h), g.getW() / 20, g.getW() / 20, paint);

        destRect.left = g.getW() / 13;
        destRect.right = g.getW() / 13 + g.getW() / 10;
        destRect.top = h / 5 + y;
        destRect.bottom = y + h - h / 5;
        g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeGold);
        paint.setTextSize(g.getW() / 12);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.YELLOW);
        canvas.drawText(NumberFormat.getInstance().format(g.maschine.goldeneFabrik.goldenerSchrott), g.getW() / 5, h / 2 + y + h / 8, paint);
        // Draws last so the floating texts sit on top of the panel.
        animation.draw(g,canvas,paint);
    }

    /**
     * Draws a heading and three upgrade rows; the spawn-time row is labelled with the current
     * interval, 10 minus its level in seconds, matching maxWait less 1000 ms per level.
     */
    private void drawUpgrades(GameView g, Canvas canvas) {
        // The shop bitmap is loaded lazily on the first visit to this screen.
        if (g.laden.shopbitmap == null)
            g.laden.loadBitmap(g);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW() / 12);
        canvas.drawText("Upgrades", g.getW() / 2, g.getW() * 2 / 6 - g.getW() / 60, paint);
        LadenMethoden.drawKnopfTonnensammlung(canvas, paint, 0, 1, 3, zeitUpgradeLevel, maxLevelZeitUpgradeLevel, getKosten(zeitUpgradeLevel), g, 10 - zeitUpgradeLevel + "s");
        LadenMethoden.drawKnopfTonnensammlung(canvas, paint, 1, 2, 3, bessereTonnenUpgradeLevel, maxLevelBessereTonnen, getKosten2(bessereTonnenUpgradeLevel), g, "" + bessereTonnenUpgradeLevel);
        LadenMethoden.drawKnopfTonnensammlung(canvas, paint, 2, 3, 3, bessereTonnenUpgradeLevel2, maxLevelBessereTonnen2, getKosten3(bessereTonnenUpgradeLevel2), g, "" + bessereTonnenUpgradeLevel2);
    }

    /**
     * Returns the price of the next level given the current one, e.g. level 0 costs 2000 and level
     * 1 costs 10000.
     */
    private long getKosten(long level) {
        return kosten[(int) level];
    }

    private long getKosten2(long level) {
        return kosten2[(int) level];
    }

    private long getKosten3(long level) {
        return kosten3[(int) level];
    }

    /**
     * Lays out the grid from screen size, draws each cell's barrel with its income label, and
     * draws a carried barrel under the finger last so it appears on top.
     */
    private void drawTonnen(GameView g, Canvas canvas) {
        // Cells are Width/5 wide and (Height - Width/3)/5 tall, spaced Width/4 and tonneSizeY
        // apart; for 1080×1920 that is 216×312 cells, pitch 270×357, xLinks 27 and yOben 70.
        int tonneSizeW = g.getW() / 5;
        int tonneSizeH = ((g.getH() - g.getW() * 2 / 6)) / 5;
        int tonneSizeX = g.getW() / 4;
        int tonneSizeY = (g.getH() - g.getW() / 6 - tonneSizeH) / 4;
        int xLinks = (g.getW() - (tonneSizeX * 3 + tonneSizeW)) / 2;
        int yOben = (g.getH() - (g.getW() * 2 / 6 + g.getW() / 6 / 5 + tonneSizeY * 3 + tonneSizeH)) / 2;

        int x2 = 0;
        int y2 = 0;
        int w = 0;
        int h = 0;
        w = tonneSizeW;
        h = tonneSizeH;
        // The barrel is drawn as a square of the smaller side, centred by x2 or y2; in the
        // 1080×1920 case h becomes 216 and y2 is 48.
        if (h > w) {
            y2 = (h - w) / 2;
            h = w;
        } else {
            x2 = (w - h) / 2;
            w = h;
        }
        long id;
        for (int x = 0; x < sizex; x++) {
            for (int y = 0; y < sizey; y++) {
                destRect.left = tonneSizeX * x + xLinks;
                destRect.right = destRect.left + tonneSizeW;
                destRect.top = g.getW() / 6 + yOben + g.getW() / 6 / 5 + tonneSizeY * y;
                destRect.bottom = destRect.top + tonneSizeH;
                destRect.left = destRect.left + x2;
                destRect.top = destRect.top + y2;
                destRect.right = destRect.left + w;
                destRect.bottom = destRect.top + h;

                // The merged cell draws its sprite, then a second copy moved in and shrunk by up
                // to a fifth of the cell, the offset falling to zero as animationsTime counts
                // down.
                if (x == animationsX && y == animationsY && animationsTime > 0) {
                    animationsTime--;
                    id = felder[x][y] + 3;
                    if (id < 3) id = 3;
                    srcRect.left = (int) (tonnen.getHeight() * id);
                    srcRect.top = 0;
                    srcRect.bottom = tonnen.getHeight();
                    srcRect.right = srcRect.left + tonnen.getHeight();
                    canvas.drawBitmap(tonnen, srcRect, destRect, paint);
                    destRect.left = tonneSizeX * x + xLinks + animationsTime * tonneSizeW / maxAnimationsTime / 5;
                    destRect.top = g.getW() / 6 + yOben + g.getW() / 6 / 5 + tonneSizeY * y + animationsTime * tonneSizeH / maxAnimationsTime / 5;
                    destRect.left = destRect.left + x2;
                    destRect.top = destRect.top + y2;
                    destRect.right = destRect.left + w - tonneSizeW * 2 * animationsTime / maxAnimationsTime / 5;
                    destRect.bottom = destRect.top + h - tonneSizeH * 2 * animationsTime / maxAnimationsTime / 5;
                    canvas.drawBitmap(tonnen, srcRect, destRect, paint);
                } else {
                    // An empty cell (0) or a lifted cell (-1) both map to frame 3.
                    id = felder[x][y] + 3;
                    if (id <= 2) id = 3;
                    srcRect.left = (int) (tonnen.getHeight() * id);
                    srcRect.top = 0;
                    srcRect.bottom = tonnen.getHeight();
                    srcRect.right = srcRect.left + tonnen.getHeight();
                    canvas.drawBitmap(tonnen, srcRect, destRect, paint);
                }
                // Income label on top of each occupied cell, in a smaller font from one million
                // dollars per second upward.
                if (felder[x][y] > 0) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextAlign(Paint.Align.CENTER);
                    if (getGeldProS(felder[x][y]) < 1000000)
                        paint.setTextSize(h / 5);
                    else paint.setTextSize(h / 6);
                    canvas.drawText(NumberFormat.getInstance().format(getGeldProS(felder[x][y])) + " $" + " / s", tonneSizeX * x + xLinks + tonneSizeW / 2, g.getW() / 6 + yOben + g.getW() / 6 / 5 + tonneSizeY * y, paint);
                }
            }
        }
        // A carried barrel is drawn centred on the finger horizontally with its top three quarters
        // of its height above the touch point.
        if (selectedTonneID > 0) {
            destRect.left = selectedTonneX + x2 - w / 2;
            destRect.top = selectedTonneY + y2 - h * 3 / 4;
            destRect.right = destRect.left + w;
            destRect.bottom = destRect.top + h;

            srcRect.left = (selectedTonneID + 3) * tonnen.getHeight();
            srcRect.top = 0;
            srcRect.bottom = tonnen.getHeight();
            srcRect.right = srcRect.left + tonnen.getHeight();
            canvas.drawBitmap(tonnen, srcRect, destRect, paint);
        }
    }

    /**
     * Floating "+N" texts from conversions, advanced in tick and drawn on the money screen.
     */
    TextAnimation animation;

    /**
     * Advances the game by dauer milliseconds: held-button conversion, spawn timer, minimum-level
     * upgrade, income once per second and cleanup of a finished drag.
     */
    public void tick(long dauer, GameView g) {


        // Leaving the screen drops a held convert button so it does not keep converting.
        if (convertButtonGedrueckt && !offen) {
            convertButtonGedrueckt = false;
        }
        // && binds tighter than ||, so the game runs while open, or while closed once the shop
        // reports Tonnenlevel 150 or more and money is non-zero.
        if (offen || g.laden.Tonnenlevel >= 150 && geld != 0) {
            // Repeats only after waitTime has passed since the last conversion or, on the first
            // repeat, 600 ms more after the press.
            if (convertButtonGedrueckt && System.currentTimeMillis() - convertButtonGedruecktTime > waitTime) {
                if (waitTime > 1) waitTime--;
                convertCounter++;
                // Batch size grows with the number of repeats: 1 for the first 49, then 10 up to
                // 99, 100 up to 299, 1000 up to 449, and 10000 after that.
                if (convertCounter < 50) convert(g, 1);
                else if (convertCounter < 100) convert(g, 10);
                else if (convertCounter < 300) convert(g, 100);
                else if (convertCounter < 450) convert(g, 1000);
                else convert(g, 10000);

                // Restarts the repeat delay from now.
                convertButtonGedruecktTime = System.currentTimeMillis();
            } else if (!convertButtonGedrueckt) {
                // When the button is not held, the repeat speed and batch size return to their
                // start values.
                waitTime = 100;
                convertCounter = 0;
            }
            animation.tick((int) dauer);

            // wait is reset only after a barrel actually spawns, so with a full grid it keeps
            // growing and the next tick after a cell frees up spawns at once.
            wait += dauer;
            if (wait >= maxWait - zeitUpgradeLevel * 1000) {
                if (spawnTonne()) {
                    wait = 0;
                }


            }
            // Runs every tick so barrels spawned or merged below the minimum level are raised
            // straight away.
            checkUpgrade3();
            // geldDauer resets to 0, not by subtracting 1000, so time beyond a full second in one
            // tick is dropped.
            geldDauer += dauer;
            if (geldDauer >= 1000) {
                geldGeben();
                geldDauer = 0;
            }
            // A carried barrel still held once the finger is up, such as after a drop outside the
            // grid, goes back to its origin cell.
            if (!gedrueckt2 && selectedTonneID > 0) {
                removeM1(selectedTonneID);
                selectedTonneID = 0;
            }
            // Clears the -1 marker left when an empty cell was picked up, which makes
            // selectedTonneID 0.
            if (!gedrueckt2) removeM1(0);
        }
    }

    /**
     * Raises every occupied cell below bessereTonnenUpgradeLevel2 + 1 to that level; empty and
     * lifted cells stay as they are.
     */
    private void checkUpgrade3() {

        for (int y = 0; y < sizey; y++) {
            for (int x = 0; x < sizex; x++) {
                if (felder[x][y] > 0 && felder[x][y] < bessereTonnenUpgradeLevel2 + 1) {
                    felder[x][y] = bessereTonnenUpgradeLevel2 + 1;
                }
            }
        }
    }

    /**
     * Adds one second of income for every cell; cells of 0 add nothing since geldWert[0] is 0.
     */
    private void geldGeben() {
        for (int y = 0; y < sizey; y++) {
            for (int x = 0; x < sizex; x++) {
                // The check skips the -1 marker of a lifted cell, which would be an invalid index
                // into geldWert.
                if (felder[x][y] >= 0) {
                    geld += getGeldProS(felder[x][y]);

                }
            }
        }
    }

    /**
     * Same sum as geldGeben, returned instead of added to geld.
     */
    public long getMoneyPerSecond() {
        long mps = 0;
        for (int y = 0; y < sizey; y++) {
            for (int x = 0; x < sizex; x++) {
                if (felder[x][y] >= 0) {
                    mps += getGeldProS(felder[x][y]);

                }
            }
        }
        return mps;
    }

    /**
     * Scales the base value by 10% per legendary-scrap level: level 5 (35 $) with upgradeLevel1 2
     * gives 35 × 120 / 100 = 42.
     */
    private long getGeldProS(long tonnenId) {
        return geldWert[(int) tonnenId] * (g.v.legendaryScrap.upgradeLevel1 * 10 + 100) / 100;
    }

    /**
     * Fills the first empty cell, scanning row y = 0 left to right first, and returns false when
     * no cell is empty.
     */
    private boolean spawnTonne() {
        for (int y = 0; y < sizey; y++) {
            for (int x = 0; x < sizex; x++) {
                if (felder[x][y] == 0) {
                    // Level is drawn uniformly from 1 to bessereTonnenUpgradeLevel + 1, e.g. 1 to
                    // 3 at upgrade level 2.
                    int tonne = r.nextInt((int) bessereTonnenUpgradeLevel + 1) + 1;
                    felder[x][y] = tonne;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces every lifted-cell marker with id: the carried level to put a barrel back, or 0 to
     * empty the origin after the barrel has been placed elsewhere.
     */
    private void removeM1(int id) {
        for (int y = 0; y < sizey; y++) {
            for (int x = 0; x < sizex; x++) {
                if (felder[x][y] == -1)
                    felder[x][y] = id;
            }
        }
    }

    /**
     * Records a touch down: flags a press on the back button, marks the finger as down, then
     * starts a drag, marks an upgrade row or the convert button, depending on the screen.
     */
    public void touch(float x, float y, GameView g) {
        if (y < g.getW() / 6 && x < g.getW() / 4) {
            gedrueckt1 = true;
        }
        // Set before click so tick does not treat the new drag as already released.
        gedrueckt2 = true;
        if (bildschirm == B_TONNEN) {
            click(g, x, y, true);
        } else if (bildschirm == B_UPGRADES) {
            // Rows start at Width/3, moved by the shop's scroll offset, and are Width/4 tall; for
            // Width 1080, y 700 and offset 0 that gives Y 340 and row 1.
            int Y = (int) (y - (g.getW() / 3)) - LadenMethoden.extraY;
            int Y2 = (int) Y / (g.getW() / 4);
            // The right Width/6 strip is the question-mark column and the footer is excluded, so a
            // row press counts only in the main part of the button.
            if (Y > 0 && x < (g.getW() - g.getW() / 6) && y < (g.getHeight() - g.getW() / 6))
                buttonGedrueckt = Y2;
            else buttonGedrueckt = -1;
            if (Y > 0 && x > (g.getW() - g.getW() / 6)) frageZeichenButtonGedrueckt = Y2;
            else frageZeichenButtonGedrueckt = -1;
        } else if (bildschirm == B_MONEY) {
            destRect.left = g.getW() / 20;
            destRect.top = g.getW() / 6 + g.getW() * 3 / 6 + yStart;
            destRect.right = g.getW() - g.getW() / 20;
            destRect.bottom = destRect.top + g.getW() / 6;
            if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom) {
                convertButtonGedrueckt = true;
                // Adds 600 ms so automatic repeating starts only after the press has been held
                // that long plus waitTime.
                convertButtonGedruecktTime = System.currentTimeMillis() + 600;
            }

        }

        //footer
        if (y > g.getH() - g.getW() / 6)
            bildschirmGedrueckt = (int) (x / (g.getW() / 3));
    }

    /**
     * Handles release: closes the screen if the back button was both pressed and released,
     * switches tab if released on the pressed tab, completes a drop, an upgrade, an info dialog or
     * a single conversion, then clears all press state.
     */
    public void Endetouch(float x, float y, GameView g) {
        // Both press and release must lie in the back button area, so sliding off cancels.
        if (y < g.getW() / 6 && x < g.getW() / 4 && gedrueckt1) {
            offen = false;
        }
        gedrueckt1 = false;
        gedrueckt2 = false;


        // The tab switch happens before the screen-specific handling below, which therefore sees
        // the new screen.
        if (y > g.getH() - g.getW() / 6 && bildschirmGedrueckt == (int) (x / (g.getW() / 3))) {
            bildschirm = bildschirmGedrueckt;
        }

        if (bildschirm == B_TONNEN) {
            click(g, x, y, false);
        } else if (bildschirm == B_UPGRADES) {
            int Y = (int) (y - (g.getW() / 3)) - LadenMethoden.extraY;
            int Y2 = (int) Y / (g.getW() / 4);
            // Buys only if the release row matches the press row, so sliding between rows cancels
            // the purchase.
            if (y > (g.getW() / 6) * 2 && y < g.getH() - g.getW() / 6 && x < (g.getW() - g.getW() / 6) && Y2 == buttonGedrueckt) {
                upgrade(g, Y2);
            }
            if (y > (g.getW() / 6) * 2 && y < g.getH() - g.getW() / 6 && x > (g.getW() - g.getW() / 6) && Y2 == frageZeichenButtonGedrueckt) {
                showInfo(g, Y2);
            }
        } else if (bildschirm == B_MONEY) {
            // Same button bounds as in touch, without the pressed inset.
            destRect.left = g.getW() / 20;
            destRect.top = g.getW() / 6 + g.getW() * 3 / 6 + yStart;
            destRect.right = g.getW() - g.getW() / 20;
            destRect.bottom = destRect.top + g.getW() / 6;
            if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom && convertButtonGedrueckt) {
                convert(g, 1);
            }
        }


        // Clearing every press marker here keeps a later release from acting on an old press.
        bildschirmGedrueckt = -1;
        frageZeichenButtonGedrueckt = -1;
        buttonGedrueckt = -1;
        convertButtonGedrueckt = false;
    }

    /**
     * Converts anzahl units at once, each costing DollarProUmwandlung dollars and yielding
     * AnzahlGoldenScrap golden scrap, and floats a yellow "+N" text; with not enough money nothing
     * changes.
     */
    private void convert(GameView g, int anzahl) {
        // Requires strictly more money than the total price: with exactly 1,000,000 $ one
        // conversion does not happen, and batch 10 needs over 10,000,000 $.
        if (geld > (long) DollarProUmwandlung * anzahl) {

            geld -= (long) DollarProUmwandlung * anzahl;
            g.maschine.goldeneFabrik.addGoldenerSchrott(g, AnzahlGoldenScrap * anzahl);
            // The floating text starts just above the golden scrap panel, using the offsets from
            // the last draw.
            int y2 = g.getW() / 6 + g.getW() * 110 / 120 + yStart + yStart2;
            if (anzahl == 1)
                animation.addText(g.getW() * 70 / 100, y2, "+" + AnzahlGoldenScrap, Color.YELLOW, 1000);
            else
                animation.addText(g.getW() * 70 / 100, y2, "        +" + AnzahlGoldenScrap + " x" + anzahl, Color.YELLOW, 1000);
        }

    }

    /**
     * Only the carried barrel position changes; click and tick handle where it lands.
     */
    public void drag(float x, float y, int Width, int Height) {
        selectedTonneX = (int) x;
        selectedTonneY = (int) y;
    }

    /**
     * Row 0 buys spawn time, row 1 better spawned barrels, row 2 a higher minimum level; each buys
     * only below its cap and with enough money, paying the price of the current level.
     */
    private void upgrade(GameView g, int y2) {
        if (y2 == 0) {//zeitupgrade
            if (zeitUpgradeLevel < maxLevelZeitUpgradeLevel) {
                if (geld >= getKosten(zeitUpgradeLevel)) {
                    geld -= getKosten(zeitUpgradeLevel);
                    zeitUpgradeLevel++;
                    g.ma.playKaufSound();
                }
            }
        } else if (y2 == 1) {
            if (bessereTonnenUpgradeLevel < maxLevelBessereTonnen) {
                if (geld >= getKosten2(bessereTonnenUpgradeLevel)) {
                    geld -= getKosten2(bessereTonnenUpgradeLevel);
                    bessereTonnenUpgradeLevel++;
                    g.ma.playKaufSound();
                }
            }
        } else if (y2 == 2) {
            if (bessereTonnenUpgradeLevel2 < maxLevelBessereTonnen2) {
                if (geld >= getKosten3(bessereTonnenUpgradeLevel2)) {
                    geld -= getKosten3(bessereTonnenUpgradeLevel2);
                    bessereTonnenUpgradeLevel2++;
                    g.ma.playKaufSound();
                }
            }
        }
    }

    /**
     * Opens a help dialog for the row whose question mark was tapped; rows 0 and 1 use fixed
     * resource texts.
     */
    private void showInfo(GameView g, int y2) {
        if (y2 == 0)
            g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextSchnellererTonnenSpawn));
        else if (y2 == 1)
            g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextBessereTonnen));
        else if (y2 == 2) {
            // tonneId + 2 equals bessereTonnenUpgradeLevel2 + 1, so the text quotes the per-second
            // value of the level checkUpgrade3 currently raises barrels to.
            int tonneId = (int) bessereTonnenUpgradeLevel2;
            tonneId--;

            String text;
            if (g.getResources().getString(R.string.language).equals("DEU")) {
                text = "Durch dieses Upgrade werden alle Tonnen unter " + getGeldProS(tonneId + 2) + " $/s automatisch zu " + getGeldProS(tonneId + 2) + " $/s  - Tonnen verbessert";
            } else {
                text = "This Upgrade automatically upgrades every barrel below " + getGeldProS(tonneId + 2) + " $/s to a " + getGeldProS(tonneId + 2) + " $/s - Barrel";
            }

            g.dialog.open(true, 4, text);
        }
    }

    /**
     * Finds the cell under the point; on down it lifts that cell's content, on release it places,
     * merges or returns the carried barrel.
     */
    public void click(GameView g, float X, float Y, boolean down) {
        int tonneSizeW = g.getW() / 5;
        int tonneSizeH = ((g.getH() - g.getW() * 2 / 6)) / 5;
        int tonneSizeX = g.getW() / 4;
        int tonneSizeY = (g.getH() - g.getW() / 6 - tonneSizeH) / 4;
        int xLinks = (g.getW() - (tonneSizeX * 3 + tonneSizeW)) / 2;
        int yOben = (g.getH() - (g.getW() * 2 / 6 + g.getW() / 6 / 5 + tonneSizeY * 3 + tonneSizeH)) / 2;
        for (int x = 0; x < sizex; x++) {
            for (int y = 0; y < sizey; y++) {
                // Hit areas span the full cell pitch rather than the drawn barrel, so the grid has
                // no gaps between cells.
                destRect.left = tonneSizeX * x + xLinks;
                destRect.right = destRect.left + tonneSizeX;
                destRect.top = g.getW() / 6 + yOben + g.getW() / 6 / 5 + tonneSizeY * y;
                destRect.bottom = destRect.top + tonneSizeY;

                if (X >= destRect.left && X <= destRect.right && Y >= destRect.top && Y <= destRect.bottom) {
                    // Lifting marks the cell -1; an empty cell gives selectedTonneID 0, which tick
                    // then undoes.
                    if (down && selectedTonneID == 0) {
                        selectedTonneID = (int) felder[x][y];
                        selectedTonneX = (int) X;
                        selectedTonneY = (int) Y;
                        felder[x][y] = -1;
                    }
                    // A drop on an empty cell or back on the origin clears the origin marker first
                    // and then places the barrel.
                    if (!down && selectedTonneID > 0) {
                        if (felder[x][y] <= 0) {
                            removeM1(0);
                            felder[x][y] = selectedTonneID;
                            selectedTonneID = 0;
                        } else if (felder[x][y] == selectedTonneID && selectedTonneID < maxTONNE) {
                            // Merge: the target gains one level, the pop effect starts, and the
                            // carried barrel is consumed by emptying its origin cell.
                            felder[x][y]++;
                            animationsX = x;
                            animationsY = y;
                            animationsTime = maxAnimationsTime;
                            // nextInt(1000) is 0 to 999, so a chance of 5 per thousand succeeds in
                            // 5 of 1000 merges and adds one legendary scrap with its notice.
                            if (g.v.schrottplatz.getChanceMal1000() > r.nextInt(1000)) {
                                g.v.legendaryScrap.anzahlLegendaererSchrott++;
                                animationLegendary = maxAnimationLegendary;
                            }

                            // Tracks the highest level reached by merging; spawned barrels do not
                            // change it.
                            if (felder[x][y] > maxTonneFreigeschaltet)
                                maxTonneFreigeschaltet = felder[x][y];
                            removeM1(0);
                            selectedTonneID = 0;
                        }
                        // Any other drop, on a different level or on two barrels at maxTONNE,
                        // returns the barrel to its origin.
                        if (selectedTonneID > 0) {
                            removeM1(selectedTonneID);
                            selectedTonneID = 0;
                        }
                    }
                }
            }
        }


    }

    /**
     * Writes money, upgrade levels and every cell under keys "tlx<x>y<y>"; apply writes
     * asynchronously.
     */
    public void save(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("maxTonne", maxTonneFreigeschaltet);
        editor.putLong("tonnengeld", geld);
        editor.putLong("tupgrade1", zeitUpgradeLevel);
        editor.putLong("tupgrade2", bessereTonnenUpgradeLevel);
        editor.putLong("tupgrade3", bessereTonnenUpgradeLevel2);

        for (int x = 0; x < sizex; x++) {
            for (int y = 0; y < sizey; y++) {
                // A barrel still carried is put back into its origin cell before saving, so it is
                // stored there.
                if (felder[x][y] == -1 && selectedTonneID != 0) {
                    felder[x][y] = selectedTonneID;
                    selectedTonneID = 0;
                }
                editor.putLong("tlx" + x + "y" + y, felder[x][y]);
            }

        }
        editor.apply();
    }

    /**
     * Restores everything save wrote; missing keys read as 0, giving an empty grid and no
     * upgrades.
     */
    public void read(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        maxTonneFreigeschaltet = pref.getLong("maxTonne", 0);
        geld = pref.getLong("tonnengeld", 0);
        zeitUpgradeLevel = pref.getLong("tupgrade1", 0);
        bessereTonnenUpgradeLevel = pref.getLong("tupgrade2", 0);
        bessereTonnenUpgradeLevel2 = pref.getLong("tupgrade3", 0);
        for (int x = 0; x < sizex; x++) {
            for (int y = 0; y < sizey; y++) {
                // Key format must match save exactly.
                felder[x][y] = pref.getLong("tlx" + x + "y" + y, 0);
            }

        }
    }


}
