/*
 * Models the clickable scrap bin. Every hit, whether a direct touch, a queued brown-bin touch or a
 * timed autoclick, goes through tonnenKlick, which adds a power-of-two scrap amount with random
 * tenfold, golden and bonus-factor boosts to schrott and queues a floating text. tick moves the
 * brown bin, runs the autoclick timer and times the press animation, while draw renders the
 * tinted, possibly spinning bin, the bonus bar and the autoclick hand from one sprite sheet. A
 * thread started in the constructor drains the klicks counter that brown-bin touches fill, and
 * save and read persist the counters, golden flag and colour.
 */
package example.de.schrotttonne;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.Text;
import example.de.schrotttonne.schrott.TextAnimation;

import java.text.NumberFormat;
import java.util.Random;

public class Tonne implements Runnable{
   
    /**
     * Sprite sheet that every source rectangle below cuts into; draw may replace it once with a
     * copy scaled to the screen width.
     */
    public Bitmap tonnebitmap;
    public Rect bitmapRect;
    public Rect bitmapRect2;
    public Rect bitmapHand;
    public Rect bitmapAnimation;
    public Rect bitmapCoin;
    public Rect bitmapSchrottfabrik;
    /**
     * Set by the first draw after the source rectangles are computed, so scaling and slicing
     * happen only once.
     */
    public boolean tonnebitmapGeladen = false;
    boolean gedruekt = false;
    boolean gedruektVonAutoklick = false;
    public BigNumber schrott = new BigNumber();
    public long tonnenschlag = 0;
    public long gesamtklicks = 0;
    /**
     * Shared scratch rectangle: draw places the bin in it, then reuses it for the hand and the
     * shadow, so its contents are only valid right after each assignment.
     */
    public Rect destRect;
    /**
     * Hit and draw area of the brown bin, rewritten by tick on every frame while the colour is
     * FarbeBraun.
     */
    public Rect brauneTonne;
    private int TonnenFarbe;
    public boolean goldeneTonne= false;
    /**
     * Clicks counted toward the next bonus; it is reset to 0 when it reaches getKlicksBisBonus and
     * also drives the width of the blue progress bar.
     */
    public int bonus = 0;
    public int anzahlBoni = 0;
    /**
     * Frames left of the bonus banner fade-out; set to 50 when a bonus is paid.
     */
    int bonusanimation = 0;
    /**
     * Current rotation angle in degrees, fed each frame by the countdown in drehen.
     */
    float dreh = 0;
    int drehen = 0;

    /**
     * Colour codes stored in TonnenFarbe and persisted under FARBE; drawTonne maps each one except
     * FarbeGrau to a tint.
     */
    public static final int FarbeGrau = 0;
    public static final int FarbeGold = 1;
    public static final int FarbeRot = 2;
    public static final int FarbeGruen = 3;
    public static final int FarbeBlau = 4;
    public static final int FarbeBraun = 5;
    public static final int FarbeGelb = 6;
    public static final int FarbeLila = 7;

    public Random r = new Random();
    /**
     * Top-left corner of the bouncing brown bin; nachLinks and nachOben hold its current
     * direction.
     */
    int tonneXBraun = 0;
    int tonneYBraun = 0;
    boolean nachLinks = false;
    boolean nachOben = false;
    boolean running = true;
    /**
     * Pending brown-bin hits; touch adds to it and run works it off one hit per millisecond.
     */
    int klicks = 0;

    synchronized void tonnenKlick(GameView g, boolean autoKlick) {
        // Recomputes the base amount 2^Tonnenlevel only when the level or the boost state has
        // changed. For example, level 3 gives 8, and 40 with the x5 boost.
        if (tonnenLevelKlick == null || (level != g.laden.Tonnenlevel)|| (boost != g.isX5BoostActivated())) {
            level = g.laden.Tonnenlevel;
            boost = g.isX5BoostActivated();
            tonnenLevelKlick = new BigNumber(2L);
            tonnenLevelKlick.pow(g.laden.Tonnenlevel);
            if(g.isX5BoostActivated())
                tonnenLevelKlick.multiply(5L);
        }

        boolean mal10Bonus = false;
        // Rolls a percentage: with a chance of 5, the values 0 to 4 out of 0 to 99 hit, so 5 in
        // 100 clicks.
        if(r.nextInt(100)< g.laden.getGoldeneTonneChance())
        {
            mal10Bonus = true;
        }
        BigNumber schrottPlus = new BigNumber();
        schrottPlus.add(tonnenLevelKlick);
        int zufall = r.nextInt(10);
      

        // Manual clicks always get the tenfold amount on a hit, while autoclicks get it only if
        // goldenerAutoklickLevel exceeds a 0 to 9 roll. A level of 3 lets 3 of 10 qualifying
        // autoclicks through.
        if (mal10Bonus && (!autoKlick || g.v.magnete.goldenerAutoklickLevel > zufall)) {
            schrottPlus.multiply(new BigNumber(10L));
        }

        if (goldeneTonne) {
            schrottPlus.multiply(1000000L);
        }
      
        // The extra share is a copy of the amount multiplied by getBonusFaktor and then passed
        // twice through divideDurch10, and it is added on top of the base.
        BigNumber extra = new BigNumber();
        extra.add(schrottPlus);
        extra.multiply(g.getBonusFaktor());
        extra.divideDurch10();
        extra.divideDurch10();

        schrottPlus.add(extra);

       schrott.add(schrottPlus);
	if(g.Bildschirm == 0&&!g.v.o.optionenOffen)
    {
        g.ma.playTonneSound();
    }

        // Text starts at a random x within a band W/10 wide centred on the screen, for example 450
        // to 549 when W is 1000. The ternary keeps nextInt from getting 0 on very narrow views.
        int xPos = (r.nextInt(g.getW() / 10 > 0 ? g.getW() / 10 : 1)) + g.getW() / 2 - g.getW() / 20;
        int yPos = g.getH() / 2 - g.getH() / 4 - g.getH() / 17;
		int color = Color.DKGRAY;
        // Repeats the tenfold condition with the same roll so that the yellow text matches the
        // amount actually paid.
        if(mal10Bonus&& (!autoKlick || g.v.magnete.goldenerAutoklickLevel > zufall))
        {
            color = Color.YELLOW;
        }
        animation.addText(xPos, yPos, "+" + schrottPlus.getNumberAsString(),color, 500);
		// Only manual clicks count as bin hits; autoclicks still advance the bonus counter below.
		if(!autoKlick)
		{
			tonnenschlag++;
			g.ma.eventTonnenklicks++;
		}

        bonus++;
        if (g.laden != null && bonus >= g.laden.getKlicksBisBonus()) {
            bonus =0;
            anzahlBoni++;
            bonusanimation =50;
            // The bonus is tonnenLevelKlick times Bonuslevel plus the same bonus-factor share. It
            // ignores the tenfold and golden multipliers of the click that triggered it.
            bonusNumber = new BigNumber();
            bonusNumber.add(tonnenLevelKlick);
            bonusNumber.multiply(new BigNumber((int)g.laden.Bonuslevel));

            BigNumber bonusExtra = new BigNumber();
            bonusExtra.add(bonusNumber);
            bonusExtra.multiply(g.getBonusFaktor());
            bonusExtra.divideDurch10();
            bonusExtra.divideDurch10();
            bonusNumber.add(bonusExtra);
            schrott.add(bonusNumber);
        }
    }
	
	public void setTonnenFarbe(int farbe)
	{
		this.TonnenFarbe = farbe;
	}
    public int getTonnenFarbe() {
        return TonnenFarbe;
    }
	GameView g;
   /**
    * Starts the click-draining thread right away and takes the grouping and decimal separators
    * from the default locale. In "1,000" the character at index 1 is the grouping mark, and in
    * "1.1" it is the decimal mark.
    */
   public Tonne(GameView g, Resources resources)
    {
        tonnebitmap = BitmapFactory.decodeResource(resources, R.drawable.tonne);
        destRect = new Rect(0, 0, 0, 0);
        brauneTonne = new Rect(0, 0, 0, 0);
       
        this.g = g;
        Thread klickThread = new Thread(this);
        klickThread.start();
        animation = new TextAnimation();
		String trennzeichen = NumberFormat.getInstance().format(1000).substring(1,2);
        String trennzeichen2 = NumberFormat.getInstance().format(1.1f).substring(1,2);
		BigNumber.setTrennzeichen(trennzeichen, trennzeichen2);
    }
	long level = -1;
	BigNumber tonnenLevelKlick;

    TextAnimation animation;

	
    BigNumber bonusNumber = new BigNumber();

    /**
     * Draws one frame of the bin area. The bin is rotated about the screen centre and the rotation
     * is undone before the bar, the texts, the hand and the shadow, so those stay upright.
     */
    public void draw(Canvas canvas, int Width, int Height,GameView g)
    {
        if (!tonnebitmapGeladen)
        {
            // Shrinks the sheet to a Width by Width square when it is wider than the screen; the
            // fractional rectangles below then scale with it.
            if (tonnebitmap.getWidth() > Width)
            {
                tonnebitmap = Bitmap.createScaledBitmap(tonnebitmap, Width, Width, true);
            }
            bitmapRect = new Rect(0, 0, tonnebitmap.getWidth() / 3, tonnebitmap.getHeight() / 2);
            bitmapRect2 = new Rect((tonnebitmap.getWidth() / 3) , 0, tonnebitmap.getWidth() * 2 / 3 + tonnebitmap.getWidth() / 30, tonnebitmap.getHeight() / 2+tonnebitmap.getHeight() / 20);
            bitmapHand = new Rect(tonnebitmap.getWidth() * 21 / 30, 0, tonnebitmap.getWidth(), tonnebitmap.getHeight() / 4);
            bitmapAnimation = new Rect(tonnebitmap.getHeight() / 37, tonnebitmap.getHeight() / 2 + tonnebitmap.getHeight() / 37
                    , tonnebitmap.getWidth() / 2 - tonnebitmap.getHeight() / 37,
                    tonnebitmap.getHeight() - tonnebitmap.getHeight() / 37);
            bitmapCoin = new Rect(tonnebitmap.getWidth()*21 / 30, tonnebitmap.getHeight() / 4, tonnebitmap.getWidth() - tonnebitmap.getWidth() / 20, tonnebitmap.getHeight() / 2);
            bitmapSchrottfabrik = new Rect(tonnebitmap.getWidth() * 16 / 30, tonnebitmap.getHeight()*11 / 20, tonnebitmap.getWidth(), tonnebitmap.getHeight());
            tonnebitmapGeladen = true;

        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
		
		// The spin slows down: each frame adds the shrinking drehen to the angle, and the angle
		// wraps to 0 once it passes 360.
		if(drehen > 0)
		{
			drehen--;
			if(dreh>360)
				dreh = 0;
			dreh += drehen;

		}
        // Only red and green bins keep a spin; every other colour cancels it at once.
        if((getTonnenFarbe() != FarbeRot )  &&   (getTonnenFarbe() != FarbeGruen))
		{
			dreh = 0;
			drehen = 0;
		}
		canvas.rotate(dreh, Width/2, Height/2);
        int Xdruck = 0;
        int Ydruck = 0;
        // While the bin is pressed it shrinks evenly on every side. With Width 1080, Xdruck is 27,
        // the left edge moves in by 27 and the right edge by 27 because twice the offset is taken
        // off the width.
        if (gedruekt || gedruektVonAutoklick)
        {
            Xdruck = Width / 40;
            Ydruck = Height / 44;
        }
        int tonneW = Width * 11 / 30;
        // Height is 1.6 times the width; with Width 1080 this is 396 by 633 pixels.
        int tonneH = (int) ((tonneW) * 1.6f);
        int tonneX = Width / 2 - tonneW / 2 + Xdruck;
        int tonneY = Height / 2 - tonneH / 2 + Ydruck;

        destRect.left = tonneX;
        destRect.top = tonneY;
        destRect.right = destRect.left+tonneW - Xdruck*2;
        destRect.bottom = destRect.top + tonneH - Ydruck*2;

       
        if (goldeneTonne) {
            drawTonne(canvas, paint, destRect, FarbeGold);
        } else if (getTonnenFarbe() == FarbeBraun) {
            drawTonne(canvas, paint, brauneTonne, getTonnenFarbe());
        } else {
            drawTonne(canvas, paint, destRect, getTonnenFarbe());
        }
        
		canvas.rotate(-dreh, Width/2, Height/2);
        //oben
        paint.setColor(Color.argb(255, 100, 100, 100));
        canvas.drawRect(0, Width / 6, Width, Width / 6 + Width / 30, paint);
        paint.setColor(Color.argb(255, 0, 100, 230));
        // The filled part is bonus / getKlicksBisBonus of the width; 5 of 20 clicks on a 1080-wide
        // screen fill 270 pixels.
        canvas.drawRect(0, Width / 6, bonus * Width / g.laden.getKlicksBisBonus(), Width / 6 + Width / 30, paint);
        paint.setColor(Color.DKGRAY);
        if (bonusanimation > 0) {
            bonusanimation--;
            // Alpha falls from 125 to 0 over the 50 frames, while the y offset shrinks so the text
            // rises toward the bar.
            paint.setAlpha((int) (bonusanimation * 2.5f));
            String ausgabe = "+" + bonusNumber.getNumberAsString() + " ";
            Text.drawText(ausgabe, Width / 10, Width / 24 + Width / 6 + bonusanimation * Width / 6 / 100, Width - Width / 40 - Width / 10, Width / 14, canvas, paint, Paint.Align.RIGHT);
        }
        animation.draw(g, canvas, paint);
        // An autoclick shows the hand sprite for its 200 ms at the random point picked in
        // autoKlick.
        if (animationZeit > 0)
		{
          
            {
                int breite = g.getW()*3 / 12;
                int hohe = (g.getW()*3 / 16);

                destRect.left = animationx - breite / 2;
                destRect.right = animationx + breite / 2;
                destRect.top = animationy - hohe / 2;
                destRect.bottom = animationy + hohe / 2;
                canvas.drawBitmap(tonnebitmap, bitmapHand, destRect, paint);
            }
        }
		 paint.setAlpha(255);
        //rahmen durch einen schatten ersetzen
        destRect.left = 0;
        destRect.right = Width;
        destRect.top = Width / 6 + Width / 30;
        destRect.bottom = Width / 6 + (Width / 6) / 5+ Width / 30;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);
    }

    /**
     * Draws the body from bitmapRect and then bitmapRect2 into a rectangle enlarged by a tenth to
     * the right and down. At the end it restores right and bottom because the caller reuses
     * destRect.
     */
    public void drawTonne(Canvas canvas, Paint paint, Rect destRect, int Tonnenfarbe)
    {
        int rechts = destRect.right;
        int unten = destRect.bottom;

        if (Tonnenfarbe == FarbeGrau)
        {
            canvas.drawBitmap(tonnebitmap, bitmapRect, destRect, paint);
            destRect.right += (destRect.right - destRect.left) / 10;
            destRect.bottom += (destRect.bottom - destRect.top) / 10;
            canvas.drawBitmap(tonnebitmap, bitmapRect2, destRect, paint);
        } else
        {
            // SRC_ATOP tints only the opaque pixels of the body. The old filter is put back before
            // the second part, so that part is never tinted.
            ColorFilter old = paint.getColorFilter();
            // An unknown colour code keeps this fully transparent tint, which leaves the body
            // looking grey.
            int color = Color.argb(0, 0, 0, 0);

            if (Tonnenfarbe == FarbeGold)
            {
                color = Color.argb(150, 240, 240, 0);
            } else if (Tonnenfarbe == FarbeRot)
            {
                color = Color.argb(150, 255, 50, 50);
            } else if (Tonnenfarbe == FarbeGruen)
            {
                color = Color.argb(150, 20, 190, 20);
            } else if (Tonnenfarbe == FarbeBraun)
            {
                color = Color.argb(170, 200, 100, 50);
            } else if (Tonnenfarbe == FarbeBlau)
            {
                color = Color.argb(150, 20, 20, 190);
            } else if (Tonnenfarbe == FarbeGelb)
            {
                color = Color.argb(150, 255, 200, 0);
            } else if (Tonnenfarbe == FarbeLila)
            {
                color = Color.argb(150, 200, 0, 200);
            }

            ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            paint.setColorFilter(filter);
            canvas.drawBitmap(tonnebitmap, bitmapRect, destRect, paint);
            paint.setColorFilter(old);

            destRect.right += (destRect.right - destRect.left) / 10;
            destRect.bottom += (destRect.bottom - destRect.top) / 10;
            canvas.drawBitmap(tonnebitmap, bitmapRect2, destRect, paint);


        }

        destRect.right = rechts;
        destRect.bottom = unten;
    }

    /**
     * Hit test for a touch. A brown bin only queues hits in klicks for the background thread,
     * while any other colour is clicked at once.
     */
    public void touch(float x, float y, int Width, int Height, MainActivity ma)
    {
        // Fixed hit box, half the width wide and 1.7 times that tall, centred on the screen: 540
        // by 918 pixels for Width 1080.
        int tonneW = Width / 2;
        int tonneH = (int) (tonneW * 1.7f);
        int tonneX = Width / 2 - tonneW / 2;
        int tonneY = Height / 2 - tonneH / 2;

        if (getTonnenFarbe() == FarbeBraun)
        {
            if (x >= brauneTonne.left && x <= brauneTonne.right)
            {
                if (y >= brauneTonne.top && y <= brauneTonne.bottom)
                {
                    gedruekt = true;
                    klicks += ma.g.laden.getKlicksBrauneTonne();
                }
            }
        } else
        {
            if (x > tonneX && x < tonneX + tonneW)
            {
                if (y > tonneY && y < tonneY + tonneH)
                {
                    gedruekt = true;
                    tonnenKlick(ma.g, false);
                }
            }
        }
    }

    long time;
    int animationx;
    int animationy;
    boolean boost;
    @Override
    public void run() {
        while (running) {
            if (klicks > 0) {
                // Under the holder's lock, as touch adds to klicks and the loop draws under it.
                synchronized (g.getHolder()) {
                    klicks--;
                    tonnenKlick(g, false);
                }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
            }
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Any release clears both press flags, including one set by an autoclick animation.
     */
    public void Endetouch(float x, float y, int Width, int Height, MainActivity ma)
    {
        gedruekt = false;
        gedruektVonAutoklick = false;
    }

    int animationZeit = 0;

    /**
     * Advances timed state by dauer milliseconds; the hand and autoclick timers below depend on
     * the caller passing real elapsed time.
     */
    public void tick(long dauer,GameView g)
    {
        int Xdruck = 0;
        int Ydruck = 0;
        if (gedruekt || gedruektVonAutoklick)
        {
            Xdruck = g.getW() / 40;
            Ydruck = g.getH() / 44;
        }
        int tonneW =g.getW() * 11 / 30;
        int tonneH = (int) (tonneW * 1.6f);


        // braune Bewegung
        if (getTonnenFarbe() == FarbeBraun)
        {
            int bW = tonneW / 2;
            int bH = tonneH / 2;
            if (!nachLinks)
            {
                // The brown bin crosses the full width in one second and the height in 800 ms. At
                // W 1080 and dauer 16, x moves 17 pixels per tick.
                tonneXBraun += (int) (g.getW() * dauer / 1000);
                if (tonneXBraun + bW >= g.getW())
                {
                    tonneXBraun = g.getW() - bW;
                    nachLinks = true;
                }
            } else
            {
                tonneXBraun -= (int) (g.getW() * dauer / 1000);
                if (tonneXBraun <= 0)
                {
                    tonneXBraun = 0;
                    nachLinks = false;
                }
            }

            if (!nachOben)
            {
                tonneYBraun += (int) (g.getH() * dauer / 800);
                // Bounces vertically between H/6 and H - H/6 - bH, so it stays clear of the top
                // and bottom sixth of the screen.
                if (tonneYBraun >= g.getH() - g.getH() / 6 - bH)
                {
                    tonneYBraun = g.getH() - g.getH() / 6 - bH;
                    nachOben = true;
                }
            } else
            {
                tonneYBraun -= (int) (g.getH() * dauer / 800);
                if (tonneYBraun <= g.getH() / 6)
                {
                    tonneYBraun = g.getH() / 6;
                    nachOben = false;
                }
            }
            brauneTonne.left = tonneXBraun;
            brauneTonne.top = tonneYBraun;
            brauneTonne.right = brauneTonne.left + bW - Xdruck*2;
            brauneTonne.bottom = brauneTonne.top + bH - Ydruck*2;
        }

        animation.tick((int)dauer);


        if (g.laden.getZeitInMsZwischenAutoklick() > 0) {
            time += dauer;
            // Caps the backlog at two intervals and fires at most one autoclick per tick. With a
            // 500 ms interval and a 1200 ms tick, time is cut to 1000, one click fires, and 500 is
            // carried over.
            if (time > g.laden.getZeitInMsZwischenAutoklick() * 2) {
                time = g.laden.getZeitInMsZwischenAutoklick() * 2;
            }
            if (time > g.laden.getZeitInMsZwischenAutoklick()) {
                if(g.v.o.autoclicker)
					autoKlick(g);
                // Time is consumed even when the autoclicker option is off, so turning it on later
                // does not release stored clicks.
                time -= g.laden.getZeitInMsZwischenAutoklick();
            }
        }
        if (animationZeit > 0) {
            animationZeit -= dauer;
            gedruektVonAutoklick = true;
            if (animationZeit <= 0) {
                animationZeit = 0;
                gedruektVonAutoklick = false;
            }
        }
    }

    /**
     * Starts a 200 ms press animation at a random spot in a band W/10 wide and H/9 tall around the
     * centre, then pays the click as an autoclick.
     */
    private void autoKlick(GameView g) {
        animationZeit = 200;
        animationx = g.getW() / 2 - g.getW() / 20 + (r.nextInt(g.getW() / 10));
        animationy = g.getH() / 2 - g.getH() / 18 + (r.nextInt(g.getH() / 9));
        tonnenKlick(g, true);
    }





    /**
     * Writes the counters, golden flag, colour and the game loop's gesamtZeit to the SCHROTTGAME
     * preferences; apply writes in the background.
     */
    public void save(MainActivity m) {
        SharedPreferences pref = m.getSharedPreferences
                ("SCHROTTGAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        schrott.save(editor, "SCHROTT");
        editor.putLong("TONNENSCHLAG", tonnenschlag);
        editor.putLong("GESAMTKLICKS", gesamtklicks);
        editor.putBoolean("GOLDENETONNE", goldeneTonne);
        editor.putInt("BONUS", bonus);
        editor.putInt("BONUS2", anzahlBoni);
        editor.putInt("FARBE", getTonnenFarbe());
        editor.putLong("T", m.g.gameLoop.gesamtZeit);
        editor.apply();
    }

    /**
     * Reads back the keys written by save, with 0, false or FarbeGrau when a key is absent;
     * gameLoop must already exist on m.g.
     */
    public void read(MainActivity m) {

        // load data
        SharedPreferences pref = m.getSharedPreferences
                ("SCHROTTGAME", Context.MODE_PRIVATE);

        schrott.load(pref, "SCHROTT");
        tonnenschlag = pref.getLong("TONNENSCHLAG", 0);
        gesamtklicks = pref.getLong("GESAMTKLICKS", 0);
        goldeneTonne = pref.getBoolean("GOLDENETONNE", false);
        bonus = pref.getInt("BONUS", 0);
        anzahlBoni = pref.getInt("BONUS2", 0);
		m.g.gameLoop.gesamtZeit = pref.getLong("T",  0);
        // Once the stored gesamtZeit exceeds 900, the banner is hidden.
        if(m.g.gameLoop.gesamtZeit > 15*60)
        {
            m.adManager.changeBannerVisibility(false);
        }

        //Teile von den Optionen werden auch hier gelesen
        setTonnenFarbe(pref.getInt("FARBE", FarbeGrau));
    }
}
