/*
 * Shows the magnet screen and runs its two upgrades, both paid for with a magnet count. draw
 * paints a panel with the current count and two upgrade buttons under a header bar. touch records
 * which header area, upgrade row or info button is pressed. Endetouch buys the upgrade or opens
 * its help dialog only if the finger lifts on the same row it went down on, and then clears all
 * press state. getKosten sets the price for each level, and save/read keep the count and both
 * levels in the "SCHROTTGAME" preferences.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.LadenMethoden;

import java.text.NumberFormat;

public class Magnete {
	
	/**
	 * Closed by a release on the header area or by the back key in MainActivity.
	 */
	boolean magneteOffen = false;
	public long anzahlMagnete;
	public long goldenerAutoklickLevel;
	/**
	 * A level equal to this maximum cannot be bought further, because upgrade requires level <
	 * max.
	 */
	public final long maxGoldenerAutoklickLevel = 10;
	public long autoCollectBunteTonnenLevel;
	public final long maxAutoCollectBunteTonnenLevel = 10;
	public Rect destRect = new Rect();
	public Rect srcRect = new Rect();
	/**
	 * One Paint is shared by every draw step, so each step sets its own colour, alpha, size and
	 * alignment first.
	 */
	Paint paint;
	
	/**
	 * Row index pressed in touch, or -1. Endetouch compares it with the release row, so dragging
	 * onto another row buys nothing.
	 */
	public int buttonGedrueckt;
	public int frageZeichenButtonGedrueckt;
	
	/**
	 * Set while the header area (top-left quarter, W/6 high) is held. draw uses it for the
	 * highlight and Endetouch uses it to close.
	 */
	boolean gedrueckt1;

	public Magnete(GameView g) {
		//contructor
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public void draw(Canvas canvas, int Width, int Height, GameView g) {
		
		paint.setAlpha(255);
		paint.setColor(Color.DKGRAY);
		destRect.left = 0;
		destRect.right = g.getW();
		// The shadow strip sits right under the header bar, which is W/6 high, and is one fifth of
		// that height.
		destRect.top = g.getW()/6;
		destRect.bottom = g.getW()/6+g.getW()/6/5;
		canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);
		
		int y = g.getW()/6 + g.getW()/12;
		int h = g.getW()/4;
		//rect
		canvas.drawRoundRect(new RectF(g.getW()/20, y, g.getW()-g.getW()/20, y+h), g.getW()/20, g.getW()/20, paint);
		//magnet
		destRect.left = g.getW()/13;
		destRect.right = g.getW()/13+h-h*2/6;
		destRect.top = (int) (h/6+y);
		destRect.bottom = (int) (y+h-h/6);
		canvas.drawBitmap(g.v.buttons, g.v.magnetRect, destRect, paint);
		//anzahlMagnete
		paint.setTextSize(g.getW()/8);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.argb(255, 230, 230, 230));
		canvas.drawText(""+NumberFormat.getInstance().format(anzahlMagnete), g.getW()/4, h/2+y+h/6, paint);
		
		//upgrades
		if(g.laden.shopbitmap == null)
			g.laden.loadBitmap(g);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Width/12);
		if(g.getRatio() < 1.52f)
			canvas.drawText("Upgrades", Width/2, Height/2-g.getW()/20, paint);
		else
			canvas.drawText("Upgrades", Width/2, Height/2-g.getW()/10, paint);
		
		// The two buttons match the rows that upgrade and showInfo handle. autoCollect is row 2
		// and goldenerAutoklick is row 3. Each shows the price of its next level.
		LadenMethoden.drawKnopf(canvas, paint, 2, 3, 2, autoCollectBunteTonnenLevel, maxAutoCollectBunteTonnenLevel, getKosten(autoCollectBunteTonnenLevel), g, true);
		LadenMethoden.drawKnopf(canvas, paint, 3, 2, 2, goldenerAutoklickLevel, maxGoldenerAutoklickLevel, getKosten(goldenerAutoklickLevel), g, true);
		
		// The header is painted after the list, so it covers anything drawn under it.
		paint.setColor(Color.rgb(0, 200, 83));
		canvas.drawRect(0, 0, Width, Width/6, paint);
		
		destRect.left = 0;
		destRect.top = 0;
		destRect.right = Width;
		destRect.bottom = Width/6;
		if(g.leiste.leistebitmap != null)
			canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect, destRect, paint);
		
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(Width/9);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(""+g.getResources().getText(R.string.magnets), Width-Width/22, Width/6-Width/25, paint);
		
		paint.setARGB(100, 255, 255, 255);
		if(gedrueckt1)
			canvas.drawRect(0, 0, Width/4, Width/6, paint);
	}
	
	public void touch(float x, float y, GameView g) {
		
		if(y < g.getW()/6 && x < g.getW()/4){
			gedrueckt1 = true;
		}
		
		// Row index: 0 at W/3 from the top, one row per W/4, moved by the list's scroll offset.
		// For example, with W=1080, y=900 and extraY=0: Y=540 and Y2=2, which is the auto-collect
		// row.
		int Y = (int) (y-g.getW()/3)-LadenMethoden.extraY;
		int Y2 = (int)(Y/(g.getW()/4));
		if(Y > 0 && x < g.getW()-g.getW()/6 && y < g.getHeight()-g.getW()/6)
			buttonGedrueckt = Y2;
		else
			buttonGedrueckt = -1;
		// The rightmost sixth of the width is the question-mark column, so the same row there
		// opens help rather than buying.
		if(Y > 0 && x > g.getW()-g.getW()/6)
			frageZeichenButtonGedrueckt = Y2;
		else
			frageZeichenButtonGedrueckt = -1;
	}
	
	public void drag(float x, float y, int Width, int Height) {
		
	}
	
	public void Endetouch(float x, float y, int Width, int Height, GameView g) {
		
		if(y < Width/6 && x < Width/4 && gedrueckt1)
			magneteOffen = false;
		
		int Y = (int) (y-g.getW()/3)-LadenMethoden.extraY;
		int Y2 = (int)(Y/(g.getW()/4));
		// Both parts are needed. The release must fall inside the list area, and it must be on the
		// row pressed in touch.
		if(y > g.getW()/6*2 && y < Height-g.getW()/6 && x < Width-Width/6 && Y2 == buttonGedrueckt)
			upgrade(g, Y2);
		if(y > g.getW()/6*2 && y < Height-g.getW()/6 && x > Width-Width/6 && Y2 == frageZeichenButtonGedrueckt)
			showInfo(g, Y2);
		
		gedrueckt1 = false;
		buttonGedrueckt = -1;
		frageZeichenButtonGedrueckt = -1;
	}
	
	private void upgrade(GameView g, int y2) {
		//Upgrades
		if(y2 == 2){
			// The price is taken at the current level before the increment. For example, at level
			// 3 the upgrade costs 50 and raises the level to 4. If there are too few magnets,
			// nothing changes and no sound plays.
			if(autoCollectBunteTonnenLevel < maxAutoCollectBunteTonnenLevel && anzahlMagnete >= getKosten(autoCollectBunteTonnenLevel)){
				anzahlMagnete -= getKosten(autoCollectBunteTonnenLevel);
				autoCollectBunteTonnenLevel++;
				g.ma.playKaufSound();
			}
		}else if(y2 == 3){
			if(goldenerAutoklickLevel < maxGoldenerAutoklickLevel && anzahlMagnete >= getKosten(goldenerAutoklickLevel)){
				anzahlMagnete -= getKosten(goldenerAutoklickLevel);
				goldenerAutoklickLevel++;
				g.ma.playKaufSound();
			}
		}
	}
	
	private void showInfo(GameView g, int y2) {
        if(y2 == 2)
            g.dialog.open(true, 5, g.getResources().getString(R.string.hilfeTextAutoEinsammelnBunteTonnen));
        else if(y2 == 3)
            g.dialog.open(true, 5, g.getResources().getString(R.string.hilfeTextGoldenerAutoklicker));
	}
	
	public void save(MainActivity m) {
		// Uses the same preference file and mode 0 as MainActivity's crash flags. Only these three
		// keys are written here.
		SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("AM", anzahlMagnete);
		editor.putLong("GA", goldenerAutoklickLevel);
		editor.putLong("CB", autoCollectBunteTonnenLevel);
		editor.apply();
	}
	
	public void read(MainActivity m) {
		SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
		// If a key is missing, for example on a first run, the value becomes 0.
		anzahlMagnete = pref.getLong("AM", 0);
		goldenerAutoklickLevel = pref.getLong("GA", 0);
		autoCollectBunteTonnenLevel = pref.getLong("CB", 0);
	}
	
	/**
	 * Levels 0 to 9 map to fixed prices (for example, level 4 costs 100). Any other level falls
	 * through to 999999. Both upgrades stop at level 10 anyway.
	 */
	public long getKosten(long level) {
		long kosten = 999999;
		switch((int)level){
		case 0: 
			kosten = 10;
			break;
		case 1: 
			kosten = 20;
			break;
		case 2: 
			kosten = 40;
			break;
		case 3: 
			kosten = 50;
			break;
		case 4: 
			kosten = 100;
			break;
		case 5: 
			kosten = 200;
			break;
		case 6: 
			kosten = 400;
			break;
		case 7: 
			kosten = 500;
			break;
		case 8: 
			kosten = 1000;
			break;
		case 9: 
			kosten = 2000;
			break;
		}
		return kosten;
	}
	
}
