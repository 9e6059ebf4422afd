/*
 * Runs the shop screen of the scrap game: it holds every upgrade level and the six coloured-bin
 * counts, prices upgrades as BigNumber values, draws four tabs of buttons, and turns touch
 * gestures into purchases, info dialogs, tab switches or a bin colour choice. A gesture runs
 * touch, then any number of drag calls, then Endetouch; touch records which row, info button,
 * colour cell and tab were pressed, and Endetouch acts only when the release lands on the same
 * one. The scroll offset yVerschiebung and dragSpeed are shared by drag and draw, and draw eases
 * them back each frame. save and read persist the state through SharedPreferences, and read adds
 * the scrap the factory earned while the app was closed.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.LadenMethoden;

import java.text.NumberFormat;

public class Laden {

	/**
	 * The resources argument is unused; all state comes from field initialisers, and from read
	 * once a save exists.
	 */
	public Laden(Resources resources) {

	}

	/**
	 * Puts the eleven shop levels back to their starting values, with Bonuslevel starting at 1 and
	 * not 0. Coloured-bin counts and the six colour levels are left unchanged.
	 */
	void restartGame()
	{
			Bonuslevel = 1;
			Recyclerlevel = 0;
			Maschinenlevel = 0;
			Tonnenlevel = 0;
			FabrikMalZweiLevel = 0;
			Autoklicklevel = 0;
			GoldeneTonneChanceLevel = 0;
			schnellererBonuslevel = 0;
			BunteTonnenlevel = 0;
			GoldeneFabrikLevel = 0;
			mehrGeschenkInhaltlevel = 0;
	}

	/**
	 * Clamps every main upgrade level to its cap, so a stored Tonnenlevel of 700 becomes 600. draw
	 * calls this every frame. The six colour levels are not clamped here; their purchase check
	 * against maxBunteTonnenUpgradesLevel keeps them in range.
	 */
	void checkUpgrades()
	{
			if(Tonnenlevel > maxTonnenlevel)
			{
				Tonnenlevel = maxTonnenlevel;
			}
			if(Maschinenlevel > maxMaschinenlevel)
			{
				Maschinenlevel = maxMaschinenlevel;
			}
			if(FabrikMalZweiLevel > maxFabrikMalZweiLevel)
			{
				FabrikMalZweiLevel = maxFabrikMalZweiLevel;
			}
			if(Recyclerlevel > maxRecyclerlevel)
			{
				Recyclerlevel = maxRecyclerlevel;
			}
			if(Bonuslevel > maxBonuslevel)
			{
				Bonuslevel = maxBonuslevel;
			}
			if(Autoklicklevel > maxAutoklicklevel)
			{
				Autoklicklevel = maxAutoklicklevel;
			}
			if(GoldeneTonneChanceLevel > maxGoldeneTonneChanceLevel)
			{
				GoldeneTonneChanceLevel = maxGoldeneTonneChanceLevel;
			}
			if(schnellererBonuslevel > maxSchnellererBonuslevel)
			{
				schnellererBonuslevel = maxSchnellererBonuslevel;
			}
		if(BunteTonnenlevel > maxBunteTonnenlevel)
		{
			BunteTonnenlevel = maxBunteTonnenlevel;
		}
		if(GoldeneFabrikLevel > maxGoldeneFabrikLevel)
		{
			GoldeneFabrikLevel = maxGoldeneFabrikLevel;
		}
		if(mehrGeschenkInhaltlevel > maxMehrGeschenkInhaltlevel)
		{
			mehrGeschenkInhaltlevel = maxMehrGeschenkInhaltlevel;
		}
	}

	/**
	 * Factory output per second: 2^FabrikMalZweiLevel times Maschinenlevel, plus a copy of that
	 * scaled by the bonus factor and passed twice through divideDurch10. For example,
	 * FabrikMalZweiLevel 3 and Maschinenlevel 5 give a base of 8 * 5 = 40 before the bonus share
	 * is added.
	 */
	public BigNumber getSchrottProSekundeDurchFabrik(GameView g)
	{
			BigNumber b = new BigNumber(2L);
	        b.pow(FabrikMalZweiLevel);
	        b.multiply((int)Maschinenlevel);

	        BigNumber extra = new BigNumber();
	        // b has to stay unscaled until it is added back on the last step, so the bonus share
	        // is built on a separate BigNumber.
	        extra.add(b); //get rid of refference
	        extra.multiply(g.getBonusFaktor());
	        extra.divideDurch10();
	        extra.divideDurch10();
	        b.add(extra);
	        return b;
	}

	/**
	 * Same calculation as getSchrottProSekundeDurchFabrik, then multiplied by five.
	 */
	public BigNumber getSchrottProSekundeDurchFabrikX5(GameView g)
	{
		BigNumber b = new BigNumber(2L);
		b.pow(FabrikMalZweiLevel);
		b.multiply((int)Maschinenlevel);

		BigNumber extra = new BigNumber();
		extra.add(b); //get rid of refference
		extra.multiply(g.getBonusFaktor());
		extra.divideDurch10();
		extra.divideDurch10();
		b.add(extra);
		b.multiply(5L);
		return b;
	}

	/**
	 * Returns -1 when no autoclick is bought, otherwise 10000 / level milliseconds with integer
	 * division. Level 4 gives 2500 ms, and the cap of 60 gives 166 ms.
	 */
	public int getZeitInMsZwischenAutoklick()
	{
		if(Autoklicklevel == 0)
		{
			return -1;
		}
		return (int) (10000/ Autoklicklevel);
	}

	/**
	 * Chance in percent, since showInfo appends "%". Level 0 gives 0, level 1 jumps to 5, and the
	 * cap of 96 gives 100.
	 */
	public int getGoldeneTonneChance()
	{
		if(GoldeneTonneChanceLevel == 0)
		{
			return 0;
		}
		return (int) (4 + GoldeneTonneChanceLevel);
	}

	/**
	 * Level 0 needs 100 clicks; each level removes one click, down to 25 at the cap of 75.
	 */
	public int getKlicksBisBonus()
	{
		return (int) (100 - schnellererBonuslevel);
	}

	/**
	 * Decodes the shop bitmap and scales it to a W x W square only once. The source rect is
	 * rebuilt on every call as the top fifth of the bitmap.
	 */
	public void loadBitmap(GameView g) {
		if(shopbitmap == null) {
			shopbitmap = BitmapFactory.decodeResource(g.getResources(), R.drawable.shop);
			shopbitmap = Bitmap.createScaledBitmap(shopbitmap, g.getW(), g.getW(), true);
		}

		bitmapRect1 = new Rect(0, 0, shopbitmap.getWidth(), shopbitmap.getHeight()/5);
	}

	public void draw(Canvas canvas, GameView g)
	{
		//Um nicht weit nach unten geschaut zu sein:
		if((offenerTab != 3 || (BunteTonnenlevel == 0 && g.maschine.goldeneFabrik.AktiverGoldenerSchrott == 0)) && !(offenerTab == 1 && g.getRatio() <= 1.54f))
		{
			// Scrolling is reset unless the tab is scrollable. That means tab 3 with coloured bins
			// bought or golden scrap active, or tab 1 on screens whose ratio is at most 1.54. drag
			// uses the same test.
			yVerschiebung = 0;
		}

		// Clamping runs before any button is drawn, so no button shows a level above its cap.
		checkUpgrades();
		loadBitmap(g);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		//Schatten
		destRect.left = 0;
		// destRect is reused for every rectangle drawn here. This one is the shadow strip under
		// the tab bar; for W = 1080 it spans y 360 to 396.
		destRect.right = g.getW();
		destRect.top = g.getW() * 2 /6;
		destRect.bottom = g.getW() * 2 /6 + g.getW() / 6 / 5;
		canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);

		// The buttons are drawn before the tab bar, so rows scrolled up under the bar are painted
		// over by it.
		maleButtonsJeNachTab(canvas, paint, g);

		destRect.left = 0;
		destRect.right = g.getW();
		destRect.top = g.getW() /6;
		destRect.bottom = destRect.top + g.getW() /6;
		paint.setColor(g.bg2);
		canvas.drawRect(destRect.left, destRect.top, destRect.right, destRect.bottom, paint);
		paint.setColor(g.color3);
		// Highlights the quarter of the bar that belongs to the open tab. For W = 1080, tab 2
		// covers x 540 to 810.
		canvas.drawRect(destRect.left + offenerTab * g.getW() /4, destRect.top, (offenerTab + 1) * g.getW() /4,destRect.bottom, paint);
        // A tab that is held but not yet released is highlighted as well; -1 means no tab is held.
        if(tabGedrueckt != -1) {
            canvas.drawRect(destRect.left + tabGedrueckt * g.getW() / 4, destRect.top, (tabGedrueckt + 1) * g.getW() / 4, destRect.bottom, paint);
        }

		paint.setColor(Color.DKGRAY);
		paint.setTextSize(g.getW() /7);
		paint.setTextAlign(Align.LEFT);
		paint.setTextScaleX(1.0f);
		canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.shopRect, destRect, paint);


		// After release, a positive overscroll shrinks each frame by a fifth plus H/200. With an
		// offset of 100 and H = 2000 it becomes 100 - (20 + 10) = 70. dragSpeed is zeroed so
		// momentum cannot push the list further down.
		if(yVerschiebung > 0 && !gedrueckt)
		{
			yVerschiebung-=yVerschiebung/5+g.getH()/200;
			if(yVerschiebung < 0)
			{
				yVerschiebung=0;
			}
			dragSpeed=0;
		}

		// The content height is 10 rows of W/4, or 5 rows on tab 1.
		int anzahlLadenItems = 10;
		if(offenerTab == 1)
		{
			anzahlLadenItems = 5;
		}
		// maxY is the lowest allowed offset. With W = 1080, H = 1920 and 10 rows it is -2700 +
		// 1920 - 360 = -1140.
		int maxY = - anzahlLadenItems*(g.getW() /4)+g.getH()-g.getW() * 2 /6;

		if(yVerschiebung < maxY&& !gedrueckt)
		{
			// abstand is negative here, so the offset grows by a quarter of the gap plus H/200.
			// For example, -1300 with maxY -1140 and H = 1920 moves to -1300 + 40 + 9 = -1251.
			int abstand = yVerschiebung - maxY;
			yVerschiebung -=abstand/4-g.getH()/200;


		// Stops the ease-back from overshooting past maxY.
		if(yVerschiebung > maxY)
		{
			yVerschiebung = maxY;
		 }
		}




		// Momentum decays by a factor of 1.2 per frame, truncated to int, so 30 becomes 25 and
		// then 20. It moves the list only while no finger is down.
		dragSpeed =  (int) (dragSpeed / 1.2f);
		if(!gedrueckt)
		{
			yVerschiebung +=dragSpeed;
		}

	}

	/**
	 * Draws the rows of the open tab. The first index after paint is the row number, and it is the
	 * same number that upgrade and showInfo receive from Endetouch as Y2. Changing a row here
	 * needs the same change in those handlers.
	 */
	private void maleButtonsJeNachTab(Canvas canvas, Paint paint, GameView g)
	{
		if(offenerTab == 0)
		{
			LadenMethoden.drawKnopf(this, canvas, paint, 0, 0, 0, Tonnenlevel, maxTonnenlevel, getKostenTonnenUpgrade(), g, false);  //Upgrade Tonnenstärke
			LadenMethoden.drawKnopf(this, canvas, paint, 1, 1, 1, Autoklicklevel, maxAutoklicklevel, getKostenAutoklickUpgrade(), g, false); //Upgrade Autmatischer Klick
			LadenMethoden.drawKnopf(this, canvas, paint, 2, 2, 1, GoldeneTonneChanceLevel, maxGoldeneTonneChanceLevel, getKostenGoldeneTonneChanceUpgrade(), g, false); //Goldene Tonne
		}
		else if(offenerTab == 1)
		{
			LadenMethoden.drawKnopf(this, canvas, paint, 0, 3, 0, Maschinenlevel, maxMaschinenlevel, getKostenFabrikUpgrade(), g, true); //Upgrade Fabrik
			LadenMethoden.drawKnopf(this, canvas, paint, 1, 0, 1, FabrikMalZweiLevel, maxFabrikMalZweiLevel, getKostenFabrikMalZweiUpgrade(), g, false); //Fabrik mal 2
			LadenMethoden.drawKnopf(this, canvas, paint, 2, 2, 0, Recyclerlevel, maxRecyclerlevel, getKostenRecyclerUpgrade(), g, true); //Upgrade Recycler
			LadenMethoden.drawKnopf(this, canvas, paint, 3, 1, 2, GoldeneFabrikLevel, maxGoldeneFabrikLevel, getKostenGoldeneFabrikLevelUpgrade(), g, true); //Mehr goldene Fabrik
		}
		else if(offenerTab == 2)
		{
			LadenMethoden.drawKnopf(this, canvas, paint, 0, 1, 0, Bonuslevel, maxBonuslevel, getKostenBonusUpgrade(), g, false); //Mehr Bonus
			LadenMethoden.drawKnopf(this, canvas, paint, 1, 3, 1, schnellererBonuslevel, maxSchnellererBonuslevel, getKostenSchnellererBonusUpgrade(), g, false); //Schnellerer bonus
			LadenMethoden.drawKnopf(this, canvas, paint, 2, 0, 3, mehrGeschenkInhaltlevel, maxMehrGeschenkInhaltlevel, getKostenMehrGeschenkInhaltlevel(), g, false); //Mehr geschenk inhalt
		}
		else if(offenerTab == 3)
		{
			// Row 0 is skipped once the list is scrolled up by more than a quarter of the width.
			if(yVerschiebung > -g.getW()/4) {
				LadenMethoden.drawKnopf(this, canvas, paint, 0, 0, 2, BunteTonnenlevel, maxBunteTonnenlevel, getKostenBunteTonnenlevelUpgrade(), g, false); //Bunte Tonnen
			}
			// The bin statistics and the six colour rows appear only after coloured bins are
			// bought or while golden scrap is active.
			if(BunteTonnenlevel > 0 || g.maschine.goldeneFabrik.AktiverGoldenerSchrott > 0) // Bunte Tonne
			{
				if(yVerschiebung > -g.getW()*3/4) {
					maleBunteTonnenTab(canvas, paint, g);
				}
				// Rows 3 to 8 are the six colours. Their price is a plain count of collected bins
				// of that colour, not scrap. Endetouch maps row Y2 to bin colour Y2 - 1.
				LadenMethoden.drawKnopf(this, canvas, paint, 3, 2, RoteTonneLevel, maxBunteTonnenUpgradesLevel, anzahlRoteTonne, getKostenBunteTonnenUpgrade(RoteTonneLevel), g, false);
				LadenMethoden.drawKnopf(this, canvas, paint, 4, 3, GrueneTonneLevel, maxBunteTonnenUpgradesLevel, anzahlGrueneTonne, getKostenBunteTonnenUpgrade(GrueneTonneLevel), g, false);
				LadenMethoden.drawKnopf(this, canvas, paint, 5, 4, BlaueTonneLevel, maxBunteTonnenUpgradesLevel, anzahlBlaueTonne, getKostenBunteTonnenUpgrade(BlaueTonneLevel), g, false);
				// The lower colour rows are drawn only once the list has been scrolled up past the
				// given thresholds.
				if(yVerschiebung < -g.getW()/5) {
					LadenMethoden.drawKnopf(this, canvas, paint, 6, 5, BrauneTonneLevel, maxBunteTonnenUpgradesLevel, anzahlBrauneTonne, getKostenBunteTonnenUpgrade(BrauneTonneLevel), g, false);
				}
				if(yVerschiebung < -g.getW()/4) {
					LadenMethoden.drawKnopf(this, canvas, paint, 7, 6, GelbeTonneLevel, maxBunteTonnenUpgradesLevel, anzahlGelbeTonne, getKostenBunteTonnenUpgrade(GelbeTonneLevel), g, false);
				}
				if(yVerschiebung < -g.getW()*2/4) {
					LadenMethoden.drawKnopf(this, canvas, paint, 8, 7, LilaTonneLevel, maxBunteTonnenUpgradesLevel, anzahlLilaTonne, getKostenBunteTonnenUpgrade(LilaTonneLevel), g, false);
				}
			}

		}
	}

	/**
	 * Draws a 2 x 3 grid of bin icons with the number of bins collected of each colour. With W =
	 * 1080 and no scroll the grid starts at y = 720 + 108 = 828. Columns are W/3 apart, and the
	 * second line sits W*18/150 = 129 px lower.
	 */
	private void maleBunteTonnenTab(Canvas canvas, Paint paint, GameView g)
	{
		paint.setTextScaleX(1.0f);
		int yStart = g.getW() / 6 * 4 + g.getW() / 10 + yVerschiebung;
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(g.getW() /18);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(g.getResources().getString(R.string.eigesammelteTonnen),g.getW()/2, yStart - g.getW() /24,paint);
		paint.setTextSize(g.getW() /15);
		paint.setTextAlign(Align.LEFT);

		//1
		destRect.left = g.getW()/50;
		destRect.right = destRect.left + g.getW() /15;
		destRect.top = yStart;
		destRect.bottom = destRect.top + g.getW() * 16 / 150;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeRot);
		// The count is drawn W/12 right of the icon's left edge and a third of the icon height
		// above its bottom. NumberFormat groups digits for the default locale.
		canvas.drawText(NumberFormat.getInstance().format(anzahlRoteTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);

		//2
		destRect.left = destRect.left + g.getW()/3;
		destRect.right = destRect.left +g.getW() /15;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeGruen);
		canvas.drawText(NumberFormat.getInstance().format(anzahlGrueneTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);

		//3
		destRect.left = destRect.left + g.getW()/3;
		destRect.right = destRect.left +g.getW() /15;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeBlau);
		canvas.drawText(NumberFormat.getInstance().format(anzahlBlaueTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);

		//4
		destRect.left = g.getW()/50;
		destRect.right = destRect.left +g.getW() /15;
		destRect.top = g.getW() * 18 /150 + yStart;
		destRect.bottom = destRect.top  + g.getW() * 16 / 150;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeBraun);
		canvas.drawText(NumberFormat.getInstance().format(anzahlBrauneTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);

		//5
		destRect.left = destRect.left + g.getW()/3;
		destRect.right = destRect.left + g.getW() /15;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeGelb);
		canvas.drawText(NumberFormat.getInstance().format(anzahlGelbeTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);

		//6
		destRect.left = destRect.left + g.getW()/3;
		destRect.right = destRect.left +g.getW() /15;
		g.tonne.drawTonne(canvas, paint, destRect, Tonne.FarbeLila);
		canvas.drawText(NumberFormat.getInstance().format(anzahlLilaTonne) ,destRect.left +g.getW() /12,destRect.bottom - (destRect.bottom - destRect.top)/3,paint);


	}

	/**
	 * Starts a gesture. Y is the touch height relative to the content start at W/3, corrected for
	 * scroll and LadenMethoden.extraY, and Y2 is the row of height W/4. With W = 1080, y = 700 and
	 * no offset, Y = 340 and Y2 = 1.
	 */
	public void touch(float x, float y, int Width, int Height, GameView g)
	{
		dragDauer = 0;
		gedrueckt = true;
		ytouch = y;

		int Y = (int) (y - Width / 3) - yVerschiebung - LadenMethoden.extraY;
		int Y2 = Y/(Width/4);

		if(offenerTab != 3) { //normal
			// The button area excludes the right sixth, where the info button is, and the bottom
			// W/6 strip.
			if (Y > 0 && x < Width - Width / 6 && y < g.getH() - g.getW() / 6) {
				buttonGedrueckt = Y2;
			} else {
				buttonGedrueckt = -1;
			}
		}
		else//Tab für bunte Tonnen
		{
			// On the colour tab the left fifth is reserved for choosing a bin colour, so upgrade
			// presses must start to the right of it.
			if (Y > 0 && y < g.getH() - g.getW() / 6 && x < Width - Width / 6 && x > Width/5)
			{
				buttonGedrueckt = Y2;
			} else {
				buttonGedrueckt = -1;
			}

			// A colour can only be chosen on rows 3 to 8, the six colour rows.
			if(Y > 0 && x < Width/5 && y <  g.getH() - g.getW() /6 && Y2 >= 3 && Y2 <= 8)
			{
				tonneAuswaehlenGedrueckt = Y2;
			}
		}


		// The right sixth of each row is its info button.
		if (Y > 0 && x > Width - Width / 6) {
			frageZeichenButtonGedrueckt = Y2;
		} else {
			frageZeichenButtonGedrueckt = -1;
		}

		// The band W/6 to 2W/6 is the tab bar, split into four equal tabs. x = 600 on a 1080-wide
		// screen gives tab 2.
		if (y > Width / 6 && y < Width/6 *2) {
			tabGedrueckt = (int) (4*x/Width);
		}

	}

	/**
	 * Ends a gesture. If drag had marked it as a scroll, the pressed indices are cleared first, so
	 * the release triggers no purchase, info dialog or colour change.
	 */
	public void Endetouch(float x, float y, int Width, int Height, GameView g)
	{
			if(knopfeAutomatischLosgelassen)
			{
					buttonGedrueckt = -1;
					frageZeichenButtonGedrueckt = -1;
					tonneAuswaehlenGedrueckt = -1;
					gedruektDauer = -20;
			}
			knopfeAutomatischLosgelassen = false;
			dragDauer = 0;
		int Y = (int) (y - g.getW()/ 3) - yVerschiebung - LadenMethoden.extraY;
		// The row is recomputed the same way as in touch. An action fires only when the release
		// row equals the pressed row.
		int Y2 = Y/(g.getW()/4);
			if (y > g.getW()/6*2 &&  y < Height -g.getW()/6 &&  x < Width - Width / 6)
			{
				if (Y2 == buttonGedrueckt)
				{
					upgrade(g, Y2);
				}
			}

		if(y > g.getW()/6*2 && y < Height -g.getW()/6  && x > Width-Width / 6)
		{
			if(Y2 == frageZeichenButtonGedrueckt) {
				showInfo(g, Y2);
			}
		}
		// A tab opens only when press and release fall on the same quarter of the bar.
		if(y > Width/6 && y <Width/6 *2)
		{
			int tabGedrueckt2 = (int) (4*x/Width);

			if(tabGedrueckt2 == tabGedrueckt)
			{
				offenerTab = tabGedrueckt;
			}
		}

		if(offenerTab == 3)
		{
			if(Y > 0 && x < Width/5 && y < g.getH() - g.getW() /6 && Y2 >= 3 && Y2 <= 8) {
				if (tonneAuswaehlenGedrueckt == Y2) {
					// Tapping the colour that is already active switches back to grey; any other
					// colour row selects colour Y2 - 1.
					if (Y2 - 1 != g.tonne.getTonnenFarbe()) {

						g.tonne.setTonnenFarbe(Y2 - 1);
					} else {
						g.tonne.setTonnenFarbe(Tonne.FarbeGrau);
					}
				}
			}
		}


		// Clears all press state so the next gesture starts fresh. The purchase counter on
		// gameLoop is reset to 0 at the same time.
		buttonGedrueckt = -1;
		frageZeichenButtonGedrueckt = -1;
		tonneAuswaehlenGedrueckt = -1;

		ytouch = 0;
		gedrueckt = false;
		tabGedrueckt = -1;
		gedruektDauer = - 20;
		g.gameLoop.anzahlKaeufe = 0;

	}
	public void drag(float x, float y, int Width, int Height, GameView g)
	{
		// ydifferenz is the movement since the previous event. ytouch is updated on every call, so
		// the differences add up to the total drag.
		float ydifferenz = y - ytouch;
		//Nur scrollen, wenn der Tab mehr Inhalt hat als auf den Bildschirm passt
		if((offenerTab == 3 && (BunteTonnenlevel > 0 || g.maschine.goldeneFabrik.AktiverGoldenerSchrott > 0)) || (offenerTab == 1 && g.getRatio() <= 1.54f))
		{
			// The list moves only while the finger is inside the content band and no tab is held.
			// Adding the float to the int offset truncates it. dragSpeed collects the movement for
			// momentum after release.
			if (y > Width / 6 * 2 && y < Height - Width / 6 && tabGedrueckt == -1) {
				yVerschiebung += ydifferenz;
			}
			dragSpeed += ydifferenz;
		}
		ytouch = y;


				// dragDauer adds up absolute movement, plus 1 for each event without movement.
				// Once it passes H/30, which is 64 px for H = 1920, the gesture counts as a scroll
				// and Endetouch skips the button action.
				if(ydifferenz < 0)
				{
					ydifferenz *= -1;
				}
				dragDauer += ydifferenz;
				if(ydifferenz == 0)
				{
					dragDauer++;
				}
				if(dragDauer>Height/30)
				{
					knopfeAutomatischLosgelassen = true;
				}
	}

	/**
	 * Opens the help dialog for the given tab and row. Some texts get a live value appended: the
	 * gold chance in percent, the red-bin value 10 + 2*level (level 3 gives 16), the blue-bin rate
	 * 250 + 15*level, and the yellow boost 100 + 100*level percent.
	 */
	private void showInfo(GameView g, int yPos)
	{
		if(offenerTab == 0)
		{
			//Upgrade Button
			if(yPos == 0)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextTonne1));
			}
			//Upgrade Button2
			else if(yPos == 1)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextTonne2));
			}//Upgrade Button3
			else if(yPos == 2)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextTonne3) + " " + getGoldeneTonneChance() + "%");
			}
		}
		else if(offenerTab == 1)
		{
			//Upgrade Button
			if(yPos == 0)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextFabrik1));
			}
			//Upgrade Button2
			 if(yPos == 1)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextFabrik2));
			}
			 if(yPos == 2) {
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextRecycler));
			}
			 if(yPos == 3) {
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextGoldeneFabrik));
			}

		}
		else if(offenerTab == 2)
		{
			//Upgrade Button
			 if(yPos == 0)
			{
				g.dialog.open(true, 4,g.getResources().getString(R.string.hilfeTextBonus));
			}
			 if(yPos == 1)
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextBonus2));
			}
			 if(yPos == 2) {
				g.dialog.open(true, 4,
						g.getResources().getString(R.string.hilfeTextGeschenke));
			}

		}else if(offenerTab == 3)
		{
			if(yPos == 0) //Bunte Tonnen
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextBunteTonnen));
			}

			//Rote Tonne
			if(yPos ==3)
			{
				g.dialog.open(true, 5, g.getResources().getString(R.string.hilfeTextRoteTonne) + " " + (10 + RoteTonneLevel*2));
			}
			//Grüne Tonne
			if(yPos ==4)
			{
				g.dialog.open(true, 5, g.getResources().getString(R.string.hilfeTextGrueneTonne));
			}
			//Blaue Tonne
			if(yPos ==5)
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextBlaueTonne) + " " + (250 + 15* BlaueTonneLevel));
			}
			//Braune Tonne
			if(yPos ==6)
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextBrauneTonne));
			}
			//Gelbe Tonne
			if(yPos ==7)
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextGelbeTonne) + " " + (100 + 100*GelbeTonneLevel) + "%");
			}
			//Lila Tonne
			if(yPos ==8)
			{
				g.dialog.open(true, 4, g.getResources().getString(R.string.hilfeTextLilaTonne));
			}
		}

	}

	/**
	 * Turns the blue-bin rate into milliseconds between clicks, treating it as clicks per minute.
	 * Level 0 gives 60000/250 = 240 ms, and level 10 gives 60000/400 = 150 ms.
	 */
	public long getMsZwischenTonnenklicksBlaueTonne()
	{
		return 60000/(250 + 15*BlaueTonneLevel);
	}

	/**
	 * The golden-scrap boost applies only while the yellow bin is the active colour. Level 2 gives
	 * 300, and any other colour gives 0.
	 */
	public int getGoldenScrapBoost(GameView g)
	{
		if(g.tonne.getTonnenFarbe() == Tonne.FarbeGelb)
			return (int)GelbeTonneLevel*100+100; //Gelbe Tonne
		return 0;
	}

	/**
	 * Sends the purchase to the open tab's handler. The upgrade flag is cleared first and set only
	 * by a successful purchase, so the buy sound plays only when something was bought.
	 */
	public void upgrade(GameView g, int yPos)
	{
		upgrade = false;

		if(offenerTab == 0) {
			upgradeTabTonne(g, yPos);
		}
		else if(offenerTab == 1)
		{
			upgradeTabFabrik(g, yPos);
		}
		else if(offenerTab == 2)
		{
			upgradeTabExtras(g, yPos);
		}
		else if(offenerTab == 3)
		{
			upgradeTabBunteTonnen(g, yPos);
		}
		if(upgrade )
		{
			g.ma.playKaufSound();
		}
	}

	/**
	 * Each purchase needs the level to be below its cap and schrott.subtract to return true. The
	 * level rises only when subtract returns true.
	 */
	private void upgradeTabTonne(GameView g, int yPos)
	{
		if(yPos ==0) //Upgrade Button
		{
			if(Tonnenlevel < maxTonnenlevel) {
				if(g.tonne.schrott.subtract(getKostenTonnenUpgrade())){
					Tonnenlevel++;
					upgrade = true;
				}
			}
		}
		else if(yPos ==1) //Upgrade Button2
		{
			if(Autoklicklevel < maxAutoklicklevel) {
				if(g.tonne.schrott.subtract(getKostenAutoklickUpgrade()))
				{
					Autoklicklevel++;
					upgrade = true;
				}
			}
		}
		else if(yPos ==2) //Upgrade Button3
		{
			if(GoldeneTonneChanceLevel < maxGoldeneTonneChanceLevel) {
				if(g.tonne.schrott.subtract(getKostenGoldeneTonneChanceUpgrade()))
				{
					GoldeneTonneChanceLevel++;
					upgrade = true;
				}
			}
		}
	}

	/**
	 * Factory tab rows: 0 machines, 1 doubling, 2 recycler, 3 golden factory. The order matches
	 * maleButtonsJeNachTab.
	 */
	private void upgradeTabFabrik(GameView g, int yPos)
	{
		if(yPos ==0)
		{
			if(Maschinenlevel < maxMaschinenlevel) {
				if(g.tonne.schrott.subtract(getKostenFabrikUpgrade()))
				{
					Maschinenlevel++;
					upgrade = true;
				}
			}
		}
		else if (yPos ==1) { //Fabrik mal 2
			if(FabrikMalZweiLevel < maxFabrikMalZweiLevel) {
				if(g.tonne.schrott.subtract(getKostenFabrikMalZweiUpgrade()))
				{
					FabrikMalZweiLevel++;
					upgrade = true;
				}
			}
		}
		else if (yPos ==2) { //Recycler
			if(Recyclerlevel < maxRecyclerlevel) {
				if(g.tonne.schrott.subtract(getKostenRecyclerUpgrade()))
				{
					Recyclerlevel++;
					upgrade = true;
				}
			}
		}
		else if (yPos ==3) { //Goldene Fabrik
			if(GoldeneFabrikLevel < maxGoldeneFabrikLevel) {
				if(g.tonne.schrott.subtract(getKostenGoldeneFabrikLevelUpgrade()))
				{
					GoldeneFabrikLevel++;
					upgrade = true;
				}
			}
		}
	}

	/**
	 * Extras tab rows: 0 bonus, 1 faster bonus, 2 gift contents.
	 */
	private void upgradeTabExtras(GameView g, int yPos)
	{
		//Bonuslevel
		if(yPos ==0)
		{
			if(Bonuslevel < maxBonuslevel) {
				if(g.tonne.schrott.subtract(getKostenBonusUpgrade()))
				{
					Bonuslevel++;
					upgrade = true;
				}
			}
		}
		else if (yPos ==1) { //Schnellerer bonus
			if(schnellererBonuslevel < maxSchnellererBonuslevel) {
				if(g.tonne.schrott.subtract(getKostenSchnellererBonusUpgrade()))
				{
					schnellererBonuslevel++;
					upgrade = true;
				}
			}
		}
		else if (yPos ==2) { // Mehr Geschenkinhalt
			if(mehrGeschenkInhaltlevel < maxMehrGeschenkInhaltlevel) {
				if(g.tonne.schrott.subtract(getKostenMehrGeschenkInhaltlevel()))
				{
					mehrGeschenkInhaltlevel++;
					upgrade = true;
				}
			}
		}
	}

	/**
	 * Row 0 is paid with scrap. Rows 3 to 8 are paid with collected bins of their own colour,
	 * checked with >= before the count is reduced.
	 */
	private void upgradeTabBunteTonnen(GameView g, int yPos)
	{
		//Bunte Tonne
		if(yPos ==0)
		{
			if(BunteTonnenlevel < maxBunteTonnenlevel) {
				if(g.tonne.schrott.subtract(getKostenBunteTonnenlevelUpgrade()))
				{
					BunteTonnenlevel++;
					upgrade = true;
				}
			}
		}//rote Tonne
		else if(yPos ==3)
		{
			if(RoteTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlRoteTonne >= getKostenBunteTonnenUpgrade(RoteTonneLevel))
				{
					anzahlRoteTonne -= getKostenBunteTonnenUpgrade(RoteTonneLevel);
					RoteTonneLevel++;
					upgrade = true;
				}
			}
		} else if(yPos ==4)// grüne Tonne
		{
			if(GrueneTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlGrueneTonne >= getKostenBunteTonnenUpgrade(GrueneTonneLevel))
				{
					anzahlGrueneTonne -= getKostenBunteTonnenUpgrade(GrueneTonneLevel);
					GrueneTonneLevel++;
					upgrade = true;
				}
			}
		}else if(yPos ==5) //Blaue Tonne
		{
			if(BlaueTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlBlaueTonne >= getKostenBunteTonnenUpgrade(BlaueTonneLevel))
				{
					anzahlBlaueTonne -= getKostenBunteTonnenUpgrade(BlaueTonneLevel);
					BlaueTonneLevel++;
					upgrade = true;
				}
			}
		}else if(yPos ==6) //Braune Tonne
		{
			if(BrauneTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlBrauneTonne >= getKostenBunteTonnenUpgrade(BrauneTonneLevel))
				{
					anzahlBrauneTonne -= getKostenBunteTonnenUpgrade(BrauneTonneLevel);
					BrauneTonneLevel++;
					upgrade = true;
				}
			}
		}else if(yPos ==7) // Gelbe Tonne
		{
			if(GelbeTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlGelbeTonne >= getKostenBunteTonnenUpgrade(GelbeTonneLevel))
				{
					anzahlGelbeTonne -= getKostenBunteTonnenUpgrade(GelbeTonneLevel);
					GelbeTonneLevel++;
					upgrade = true;
				}
			}
		}else if(yPos ==8) //Lila Tonne
		{
			if(LilaTonneLevel < maxBunteTonnenUpgradesLevel) {
				if(anzahlLilaTonne >= getKostenBunteTonnenUpgrade(LilaTonneLevel))
				{
					anzahlLilaTonne -= getKostenBunteTonnenUpgrade(LilaTonneLevel);
					LilaTonneLevel++;
					upgrade = true;
				}
			}
		}
	}

		/**
		 * The cost is recomputed only when Tonnenlevel differs from the level of the cached value.
		 * The cached instance itself is returned, so callers must not modify it. Base formula: 2^L
		 * * (100 + 30L), so L = 2 gives 4 * 130 = 520.
		 */
		public BigNumber getKostenTonnenUpgrade()
		{
			BigNumber b;
			if(cachedTonnenCost == null || lastTonnenlevel!=Tonnenlevel) {

				lastTonnenlevel = Tonnenlevel;
				b = new BigNumber(2L);
				b.pow(Tonnenlevel);
				b.multiply((int) (100 + Tonnenlevel * 30));

				// Extra steps scale the cost up at higher levels. At level 50 the factor is (50 -
				// 40)/5 = 2, and the factor keeps growing as the level rises.
				if(Tonnenlevel>=50) {
					b.multiply((int) (Tonnenlevel   -    40) / 5);
				}
				if(Tonnenlevel>=80) {
					b.multiply((int) (Tonnenlevel   -    70) / 5);
				}

				if(Tonnenlevel>=300) {
					b.multiply((int) (Tonnenlevel   -    290) / 5);
				}
				if(Tonnenlevel>=350) {
					b.multiply((int) (Tonnenlevel   -    340) / 5);
				}
				if(Tonnenlevel>=450) {
					b.multiply((int) (Tonnenlevel   -    440) / 5);
				}

				// From level 490, each further step of ten doubles the cost again, up to six
				// doublings at level 540.
				if(Tonnenlevel>=490) {
					b.multiply(2L);
				}

				if(Tonnenlevel>=500) {
					b.multiply(2L);
				}

				if(Tonnenlevel>=510) {
					b.multiply(2L);
				}
				if(Tonnenlevel>=520) {
					b.multiply(2L);
				}
				if(Tonnenlevel>=530) {
					b.multiply(2L);
				}
				if(Tonnenlevel>=540) {
					b.multiply(2L);
				}

				cachedTonnenCost = b;
			}else
			{
				b = cachedTonnenCost;
			}
			return b;
		}

		/**
		 * Costs 4^L * 1,000,000, so level 1 costs 4,000,000.
		 */
		public BigNumber getKostenGoldeneTonneChanceUpgrade()
		{
			BigNumber b;
			if(cachedGoldeneTonneChanceCost == null || lastGoldeneTonneChanceLevel != GoldeneTonneChanceLevel )
			{
				lastGoldeneTonneChanceLevel = GoldeneTonneChanceLevel;
				b  = new BigNumber(4L);
				b.pow(GoldeneTonneChanceLevel);
				b.multiply(1000000L);
				cachedGoldeneTonneChanceCost = b;
			}else
			{
				b = cachedGoldeneTonneChanceCost;
			}
			return b;
		}

		/**
		 * The exponent is L * 1.385, truncated. Level 3 gives 2^4 * 100 = 1600.
		 */
		public BigNumber getKostenAutoklickUpgrade() {
			BigNumber b;
			if(cachedAutoklickCost == null || lastAutoklicklevel!=Autoklicklevel) {
				lastAutoklicklevel = Autoklicklevel;
				b = new BigNumber(2L);
				b.pow((int) (Autoklicklevel * 1.385f));
				b.multiply(100L);
				cachedAutoklickCost = b;
			}
			else
			{
				b = cachedAutoklickCost;
			}
			return b;
		}

	/**
	 * Not cached. The first machine costs 100, and after that the cost is 3600 times the current
	 * level, so level 2 costs 7200.
	 */
	public BigNumber getKostenFabrikUpgrade()
	{
		BigNumber b;

	        if(Maschinenlevel == 0)
	        {
	                b = new BigNumber(100L);
	        }else
	        {
	        	b = new BigNumber(3600L);
	        	b.multiply((int)Maschinenlevel);
	        }
	        return b;
	}

		/**
		 * Costs 2^L * (5,000,000 + 1,500,000L), so level 1 costs 2 * 6,500,000 = 13,000,000. Above
		 * level 50, stepped factors apply as in getKostenTonnenUpgrade.
		 */
		public BigNumber getKostenFabrikMalZweiUpgrade()
		{
			BigNumber b;
			if(cachedFabrikMalZweiCost == null || lastFabrikMalZweiLevel!=FabrikMalZweiLevel) {
				lastFabrikMalZweiLevel = FabrikMalZweiLevel;
				b = new BigNumber(2L);
				b.pow((int) (FabrikMalZweiLevel));

				b.multiply(5000000 + FabrikMalZweiLevel*1500000 );

				if(FabrikMalZweiLevel>=50) {
					b.multiply((int) (FabrikMalZweiLevel   -    40) / 5);
				}
				if(FabrikMalZweiLevel>=80) {
					b.multiply((int) (FabrikMalZweiLevel   -    70) / 5);
				}

				if(FabrikMalZweiLevel>=300) {
					b.multiply((int) (FabrikMalZweiLevel   -    290) / 5);
				}
				if(FabrikMalZweiLevel>=350) {
					b.multiply((int) (FabrikMalZweiLevel   -    340) / 5);
				}

				cachedFabrikMalZweiCost = b;
			}
			else
			{
				b = cachedFabrikMalZweiCost;
			}
			return b;
		}

	       /**
	        * The exponent is (L + 4)/4.2, truncated, so level 1 costs 2 and level 200 costs 2^48.
	        * Beyond level 200 it is multiplied by (L - 190)/10, and beyond 250 by (L - 240)/10.
	        */
	       public  BigNumber getKostenBonusUpgrade()
	{
		BigNumber b;
		if(cachedBonusCost == null || lastBonuslevel != Bonuslevel)
		{
			lastBonuslevel = Bonuslevel;
			b = new BigNumber(2L);
			b.pow((int)((Bonuslevel+4)/4.2f));

			if(Bonuslevel > 200)
			{
				b.multiply((int) (Bonuslevel - 190)/10);
			}

			if(Bonuslevel > 250)
			{
				b.multiply((int) (Bonuslevel - 240)/10);
			}
			cachedBonusCost = b;
		}
		else
		{
			b = cachedBonusCost;
		}
		return b;
	}

		/**
		 * Costs 2^L * 10^9, with extra factors from level 70, so level 70 is 10 times higher.
		 * Level 74 gets a further factor of 80.
		 */
		public  BigNumber getKostenSchnellererBonusUpgrade()
		{
			BigNumber b;
			if(cachedSchnellererBonusCost == null || lastSchnellererBonuslevel != schnellererBonuslevel) {
				lastSchnellererBonuslevel = schnellererBonuslevel;
				b = new BigNumber(2L);
				b.pow(schnellererBonuslevel);
				b.multiply(1000000000L);

				if(schnellererBonuslevel >= 70) {
					b.multiply((int) (schnellererBonuslevel   -    69)* 10);
				}

				if(schnellererBonuslevel >= 72) {
					b.multiply((int) (schnellererBonuslevel   -    71)* 40);
				}

				if(schnellererBonuslevel == 74)
				{
					b.multiply(80L);
				}

				cachedSchnellererBonusCost = b;
			}
			else
			{
				b = cachedSchnellererBonusCost;
			}
			return b;
		}

	/**
	 * Not cached. Costs 30,000,000 * (L + 1) * (L/2 + 1), so level 3 costs 30,000,000 * 4 * 2 =
	 * 240,000,000.
	 */
	public BigNumber getKostenRecyclerUpgrade()
	{
			BigNumber b = new BigNumber(30000000L);

			b.multiply((int)Recyclerlevel+1);
			b.multiply((int)Recyclerlevel / 2 +1);

			return b;
	}

		/**
		 * The price in collected bins is 10 + 5*level, capped at 100. Level 3 costs 25, and level
		 * 18 or higher costs 100.
		 */
		public long getKostenBunteTonnenUpgrade(long level)
	{
		long kosten = 10+5*level;

		if(kosten > 100)
		{
			kosten = 100;
		}
		return kosten;
	}

		/**
		 * Not cached. Costs 2^L * 10^7 * 10^8, so the first level already costs 10^15.
		 */
		public BigNumber getKostenBunteTonnenlevelUpgrade()
		{
			BigNumber b = new BigNumber(2L);
			b.pow(BunteTonnenlevel);
			b.multiply(10000000L);

			b.multiply(100000000L);

			return b;
		}

		/**
		 * Costs 2^L * 1000 times four shrinking factors, each 1000 divided by level/n + 1 with
		 * integer level/n. At level 12 the first factor is 1000/3 = 333 and the others stay 1000.
		 */
		private  BigNumber getKostenGoldeneFabrikLevelUpgrade()
		{
			BigNumber b;
			if(cachedGoldeneFabrikCost == null || lastGoldeneFabrikLevel != GoldeneFabrikLevel)
		{

			lastGoldeneFabrikLevel = GoldeneFabrikLevel;
			b = new BigNumber(2L);
			b.pow(GoldeneFabrikLevel);

			b.multiply(1000L);

			b.multiply((int)(1000/(GoldeneFabrikLevel/5+1f)));

			b.multiply((int)(1000/(GoldeneFabrikLevel/30+1)));

			b.multiply((int)(1000/(GoldeneFabrikLevel/100+1)));
			b.multiply((int)(1000/(GoldeneFabrikLevel/150+1)));

			// From level 200 the last factor becomes 1,000,000/((L - 199) * 2), so level 200 gives
			// 500,000 instead of 1,000,000.
			if(GoldeneFabrikLevel>=200)
				b.multiply((int)(1000000/((GoldeneFabrikLevel-199)*2f)));
			else
				b.multiply(1000000L);


			cachedGoldeneFabrikCost = b;
			}
		else
		{
			b = cachedGoldeneFabrikCost;
		}
		return b;
		}

		/**
		 * Costs 10^L * 10^9, so each level is ten times the last.
		 */
		private  BigNumber getKostenMehrGeschenkInhaltlevel()
		{
			BigNumber b;

			if(cachedMehrGeschenkCost == null || lastMehrGeschenkInhaltlevel != mehrGeschenkInhaltlevel)
			{
				lastMehrGeschenkInhaltlevel = mehrGeschenkInhaltlevel;
				b  = new BigNumber(10L);
				b.pow(mehrGeschenkInhaltlevel);
				b.multiply(1000000000L);
				cachedMehrGeschenkCost = b;
			}else
			{
				b = cachedMehrGeschenkCost;
			}
			return b;
		}

	/**
	 * Adds one collected bin of the given colour. Values that match none of the six colours are
	 * ignored.
	 */
	public void bunteTonneGefunden(int tonnenfarbe)
	{
		if(tonnenfarbe == Tonne.FarbeRot) {
			anzahlRoteTonne++;
		}else if(tonnenfarbe == Tonne.FarbeGruen) {
			anzahlGrueneTonne++;
		}else if(tonnenfarbe == Tonne.FarbeBlau) {
			anzahlBlaueTonne++;
		}else if(tonnenfarbe == Tonne.FarbeBraun) {
			anzahlBrauneTonne++;
		}else if(tonnenfarbe == Tonne.FarbeGelb) {
			anzahlGelbeTonne++;
		}else if(tonnenfarbe == Tonne.FarbeLila) {
			anzahlLilaTonne++;

		}
	}

	/**
	 * The brown bin needs one click more than its level, so level 0 gives 1.
	 */
	public int getKlicksBrauneTonne()
	{
		return (int)BrauneTonneLevel + 1;
	}

	//--------------------------------------------------------------------------------
	public void save(MainActivity m) {
		// The keys do not all follow the field names, for example MASCHINENLEVEL2 holds
		// FabrikMalZweiLevel. Renaming a key would lose existing saves. ZEIT stores the save time
		// in seconds for the offline earnings in read.
		SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("TONNENLEVEL", Tonnenlevel);
		editor.putLong("MASCHINENLEVEL", Maschinenlevel);
		editor.putLong("MASCHINENLEVEL2", FabrikMalZweiLevel);
		editor.putLong("BONUSLEVEL2", Bonuslevel);
		editor.putLong("BONUSLEVEL3", schnellererBonuslevel);
		editor.putLong("RECYCLERLEVEL", Recyclerlevel);
		editor.putLong("AUTOKLICK", Autoklicklevel);
		editor.putLong("GOLDENETONNECHANCE", GoldeneTonneChanceLevel);
		editor.putLong("BUNTETONNEN", BunteTonnenlevel);
		editor.putLong("GOLDENEFABRIK", GoldeneFabrikLevel);

		editor.putLong("GESCHENKE", mehrGeschenkInhaltlevel);

		editor.putLong("ROT", anzahlRoteTonne);
		editor.putLong("GRUEN", anzahlGrueneTonne);
		editor.putLong("BLAU", anzahlBlaueTonne);
		editor.putLong("BRAUN", anzahlBrauneTonne);
		editor.putLong("GELB", anzahlGelbeTonne);
		editor.putLong("LILA", anzahlLilaTonne);

		editor.putLong("ROT2", RoteTonneLevel);
		editor.putLong("GRUEN2", GrueneTonneLevel);
		editor.putLong("BLAU2", BlaueTonneLevel);
		editor.putLong("BRAUN2", BrauneTonneLevel);
		editor.putLong("GELB2", GelbeTonneLevel);
		editor.putLong("LILA2", LilaTonneLevel);

		editor.putLong("ZEIT", System.currentTimeMillis()/1000);
		// apply writes asynchronously and does not report failure.
		editor.apply();
	}

	public void read(MainActivity m) {
		// The defaults match the field initialisers, including Bonuslevel 1. read does not clamp
		// the values; draw does that on its next frame through checkUpgrades.
		SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
		Tonnenlevel = pref.getLong("TONNENLEVEL", 0);
		Maschinenlevel = pref.getLong("MASCHINENLEVEL", 0);
		FabrikMalZweiLevel = pref.getLong("MASCHINENLEVEL2", 0);
		Bonuslevel = pref.getLong("BONUSLEVEL2", 1);
		schnellererBonuslevel = pref.getLong("BONUSLEVEL3", 0);
		Recyclerlevel = pref.getLong("RECYCLERLEVEL", 0);
		Autoklicklevel = pref.getLong("AUTOKLICK", 0);
		GoldeneTonneChanceLevel = pref.getLong("GOLDENETONNECHANCE", 0);
		BunteTonnenlevel = pref.getLong("BUNTETONNEN", 0);
		GoldeneFabrikLevel = pref.getLong("GOLDENEFABRIK", 0);
		mehrGeschenkInhaltlevel = pref.getLong("GESCHENKE", 0);

		anzahlRoteTonne = pref.getLong("ROT", 0);
		anzahlGrueneTonne = pref.getLong("GRUEN", 0);
		anzahlBlaueTonne = pref.getLong("BLAU", 0);
		anzahlBrauneTonne = pref.getLong("BRAUN", 0);
		anzahlGelbeTonne = pref.getLong("GELB", 0);
		anzahlLilaTonne = pref.getLong("LILA", 0);

		RoteTonneLevel = pref.getLong("ROT2", 0);
		GrueneTonneLevel = pref.getLong("GRUEN2", 0);
		BlaueTonneLevel = pref.getLong("BLAU2", 0);
		BrauneTonneLevel = pref.getLong("BRAUN2", 0);
		GelbeTonneLevel = pref.getLong("GELB2", 0);
		LilaTonneLevel = pref.getLong("LILA2", 0);

		// All levels are loaded before this point because the offline rate depends on
		// Maschinenlevel and FabrikMalZweiLevel. ZEIT 0 means nothing was saved yet.
		long Zeit = pref.getLong("ZEIT", 0);
		if(Zeit != 0)
		{
			long Dauer = System.currentTimeMillis()/1000 - Zeit;
			// A negative duration, where the clock is earlier than the save, adds nothing.
			// Otherwise the seconds are multiplied by the factory rate and added to scrap.
			if(Dauer >= 0 ) {
				BigNumber plusSchrott = getSchrottProSekundeDurchFabrik(m.g);
				plusSchrott.multiply((int)Dauer);
				m.g.tonne.schrott.add(plusSchrott);
				// The summary dialog appears only after more than two minutes away and only when
				// at least one machine is owned.
				if(Dauer > 2*60 && Maschinenlevel > 0)
				{
					m.g.dialog.openSchrott(plusSchrott.getNumberAsString(), m.g.texte.schrottGesammelt, m.g.texte.schrottGesammelt2);
				}
			}
		}

	}

	//Button-------------------------------------------------------------------------------------------------
	public Rect bitmapRect1;
	/**
	 * Momentum in pixels per frame. drag adds to it and draw decays it.
	 */
	int dragSpeed;
	public Bitmap shopbitmap;
	/**
	 * Pressed row, info button and colour row; -1 means none.
	 */
	public int buttonGedrueckt = -1;
	public int frageZeichenButtonGedrueckt = -1;
	public int tonneAuswaehlenGedrueckt = -1;
	/**
	 * Set to -20 on every release.
	 */
	public int gedruektDauer = 0;
	/**
	 * The y of the last touch event, used by drag to measure movement.
	 */
	float ytouch = 0;
	boolean gedrueckt = false;

	/**
	 * Scroll offset: 0 at the top, negative when scrolled up, and briefly positive while pulled
	 * past the top.
	 */
	public int yVerschiebung = 0;
	/**
	 * Open tab from 0 to 3: bins, factory, extras, coloured bins.
	 */
	int offenerTab = 0;
	int tabGedrueckt = -1;
	//Upgrades
	public long Tonnenlevel = 0;
	/**
	 * The max fields are caps enforced by checkUpgrades and the purchase handlers.
	 */
	public long maxTonnenlevel = 600;
	public long Autoklicklevel = 0;
	public long maxAutoklicklevel = 60;
	public long GoldeneTonneChanceLevel = 0;
	public long maxGoldeneTonneChanceLevel = 96;
	public long Maschinenlevel = 0;
	public long maxMaschinenlevel = 1000;
	public long FabrikMalZweiLevel = 0;
	public long maxFabrikMalZweiLevel = 400;

	public long Bonuslevel = 1;//Min
	public long maxBonuslevel = 500;

	public long schnellererBonuslevel = 0; //100 klicks bei level 0
	public long maxSchnellererBonuslevel = 75;

	public long mehrGeschenkInhaltlevel = 0;
	public long maxMehrGeschenkInhaltlevel = 150;

	public long Recyclerlevel = 0;
	public long maxRecyclerlevel = 1000;

	public long GoldeneFabrikLevel = 0;
	public long maxGoldeneFabrikLevel = 500;

	public long BunteTonnenlevel = 0;
	public long maxBunteTonnenlevel = 50;
	/**
	 * Collected bins per colour, spent as the currency for the colour upgrades.
	 */
	public long anzahlRoteTonne = 0;
	public long anzahlGrueneTonne = 0;
	public long anzahlBlaueTonne = 0;
	public long anzahlBrauneTonne = 0;;
	public long anzahlGelbeTonne = 0;;
	public long anzahlLilaTonne = 0;
	public long RoteTonneLevel = 0;
	public long GrueneTonneLevel = 0;
	public long BlaueTonneLevel = 0;
	public long BrauneTonneLevel = 0;
	public long GelbeTonneLevel = 0;
	public long LilaTonneLevel = 0;
	/**
	 * One shared cap for all six colour levels.
	 */
	public long maxBunteTonnenUpgradesLevel = 100;


	/**
	 * Total movement in the current gesture, compared against H/30 to tell a tap from a scroll.
	 */
	int dragDauer = 0;
	/**
	 * Set by drag when a gesture became a scroll, and consumed and cleared by Endetouch.
	 */
	boolean knopfeAutomatischLosgelassen = false;
	/**
	 * Set only by a successful purchase during the current upgrade call.
	 */
	boolean upgrade = false;

	/**
	 * Shared scratch rectangle, overwritten before each drawing step.
	 */
	public Rect destRect = new Rect(0,0,0,0);
	public Rect destRect2 = new Rect(0,0,0,0);
	public Rect scrRect = new Rect(0,0,0,0);


	/**
	 * Cost caches. The paired last fields start at -1 and the caches at null, so the first call
	 * always computes a fresh cost.
	 */
	BigNumber cachedTonnenCost = null;
	long lastTonnenlevel = -1;
	BigNumber cachedGoldeneTonneChanceCost = null;
	long lastGoldeneTonneChanceLevel = -1;
	BigNumber cachedAutoklickCost = null;
	long lastAutoklicklevel = -1;
	BigNumber cachedFabrikMalZweiCost = null;
	long lastFabrikMalZweiLevel = -1;
	BigNumber cachedBonusCost = null;
	long lastBonuslevel = -1;
	BigNumber cachedSchnellererBonusCost = null;
	long lastSchnellererBonuslevel = -1;
	BigNumber cachedGoldeneFabrikCost = null;
	long lastGoldeneFabrikLevel = -1;
	BigNumber cachedMehrGeschenkCost = null;
	long lastMehrGeschenkInhaltlevel = -1;

}
