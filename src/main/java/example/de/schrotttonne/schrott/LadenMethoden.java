/*
 * Draws rows of a vertical button list onto an Android Canvas, one row per integer position, each
 * with a background sprite, an icon at the left, a small sprite from erfolgebitmap at the right
 * edge, a title, a level label and a price. Every public method is one row variant; each calls
 * start first and then writes its layout into the two shared static Rects, so their contents only
 * hold for the duration of one call. Sizes come from the GameView width and height, so rows scale
 * with the view. Price text turns red when the stored amount is below the cost and the level is
 * not yet maxlevel.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.Laden;
import example.de.schrotttonne.R;
import example.de.schrotttonne.Tonne;

import java.text.NumberFormat;

public class LadenMethoden {

    /**
     * Scratch rectangle for the row itself; it is first set to the full row for the background,
     * then narrowed for the icon, and later reads use only its top, bottom and left.
     */
    private static Rect destRect;
	/**
	 * Second scratch rectangle, reassigned several times per row (icon inset, sprite at the right
	 * edge, bar under the icon), so each use must set all four sides first.
	 */
	private static Rect destRect2;
	/**
	 * Vertical offset added to every row's top and bottom; start recomputes it as width / 50, e.g.
	 * 21 for a width of 1080.
	 */
	public static int extraY;

	/**
	 * Must run at the start of every draw method: it refreshes extraY from the current width and
	 * creates the Rects only once, after which they are mutated field by field instead of
	 * reallocated on each frame.
	 */
	private static void start(GameView gameView){
		extraY = gameView.getWidth() / 50;
		if (destRect == null) {
			destRect = new Rect(0, 0, 0, 0);
		}
		if (destRect2 == null){
			destRect2 = new Rect(0,0,0,0);
		}
	}

	/**
	 * Row with a long price compared against magnete.anzahlMagnete; the level is shown out of 10
	 * and magnetRect from v.buttons is drawn next to the price.
	 */
	public static void drawKnopf(Canvas canvas, Paint paint, int position, int iconPosX, int iconPosY, long level, long maxlevel, long upgradekosten, GameView gameView, boolean buy){
		start(gameView);

		boolean gedrueckt = false;
		// The row counts as pressed when its position equals the stored buttonGedrueckt; the
		// separate frageZeichenButtonGedrueckt value only affects the sprite at the right edge.
		if(position == gameView.v.magnete.buttonGedrueckt)
			gedrueckt = true;
        boolean fragezeichenGedrueckt = false;
        if(position == gameView.v.magnete.frageZeichenButtonGedrueckt)
            fragezeichenGedrueckt = true;


		int druckx = 0;

		// A pressed row is drawn narrower: druckx is added to the left edge and subtracted from
		// the right, and text x positions also shift by it, e.g. 27 px at width 1080.
		if (gedrueckt)
			druckx = gameView.getWidth() / 40;

		destRect.left = gameView.getWidth() * 1 / 100 + druckx;
		// Worked example at 1080 x 1920, position 1: 360 + 270 + 21 + 21 = 672 for the top and 270
		// + 360 + 270 + 9 + 21 = 930 for the bottom, so each row is about a quarter of the width
		// tall and rows follow at width / 4 steps.
		destRect.top = (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 90) + extraY;
		destRect.right = (gameView.getWidth() * 110 / 100) - druckx;
		destRect.bottom = (gameView.getWidth() / 4) + (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 200) + extraY;
		// The background is drawn while destRect still spans the full row; the right edge is
		// changed afterwards for the icon.
		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.bitmapRect1, destRect, paint);

		int iconW = gameView.laden.shopbitmap.getWidth()/4;

		gameView.laden.scrRect.left = iconW * iconPosX;
		// shopbitmap is cut into a 4-column by 5-row grid whose first band is skipped, so iconPosY
		// 0 selects the second band. Example with a 400 x 500 bitmap, iconPosX 2, iconPosY 1: left
		// 200, top 100 + 100 = 200, right 300, bottom 300.
		gameView.laden.scrRect.top = gameView.laden.shopbitmap.getHeight() / 5 + (gameView.laden.shopbitmap.getHeight() / 5) * iconPosY;
		gameView.laden.scrRect.right = gameView.laden.scrRect.left + iconW;
		gameView.laden.scrRect.bottom = gameView.laden.scrRect.top + gameView.laden.shopbitmap.getHeight() / 5;

        // The icon occupies the left part of the row, from the row's left edge to width / 4.3.
        destRect.right=(int)(gameView.getWidth()/4.3f);

        int bottomSave = destRect.bottom;
        // The icon is made slightly shorter than the row (height / 1.05); the real bottom is saved
        // because the level and price positions below are computed from the full row height.
        destRect.bottom=destRect.top + (int)((destRect.bottom-destRect.top)/1.05f);

        canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.scrRect, destRect, paint);

        // Restoring the bottom matters: without it the text and currency icon would sit a little
        // higher than in the other rows.
        destRect.bottom=bottomSave;

        int groesser = 0;
        if (fragezeichenGedrueckt)
            groesser = gameView.getWidth()/100;
        // Square of width / 10 at the right screen edge, aligned with the row top; a pressed row
        // narrows it by druckx / 2, and frageZeichenButtonGedrueckt grows it by width / 100 on
        // every side, e.g. 10 px at width 1080.
        destRect2.left = gameView.getWidth() - gameView.getWidth()/10 - druckx/2 - groesser;
        destRect2.top = destRect.top - groesser;
        destRect2.right = destRect2.left + gameView.getWidth()/10 - druckx/2 + groesser*2;
        destRect2.bottom = destRect2.top + gameView.getWidth()/10 + groesser*2;

        canvas.drawBitmap(gameView.v.erfolge.erfolgebitmap,gameView.v.erfolge.fragezeichenRect,destRect2,paint);

		//Level
		paint.setTextSize(gameView.getHeight() / 25);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Level label is right-aligned, so its x is the right end of the text, and it sits
		// slightly above the row's vertical middle.
		canvas.drawText(level + "/10", gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 20 - druckx, (destRect.top + destRect.bottom) / 2 - gameView.getHeight() / 60, paint);

		//Text
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(gameView.getHeight() / 21);
		paint.setTextAlign(Paint.Align.CENTER);

		if (gedrueckt)
			paint.setTextScaleX(0.9f);
		else
			paint.setTextScaleX(1);

		String text = gameView.texte.upgrade;
		// The kaufen text replaces upgrade only while level is 0 and the caller passes buy as
		// true.
		if (buy && level == 0)
			text = gameView.texte.kaufen;

		canvas.drawText(text, gameView.getWidth() / 2 - gameView.getWidth() / 15, destRect.top + gameView.getHeight() / 16, paint);

        //preis
		if (level != maxlevel && gameView.v.magnete.anzahlMagnete < upgradekosten){
			//red for bad
			paint.setColor(Color.rgb(200,0,0));
		}
		// The paint may already be red from the check above, and that colour is what the price is
		// drawn in. When level equals maxlevel the price box reaches further right, because no
		// currency icon is drawn in that case.
		int xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 17) - druckx;
		if(level == maxlevel)
			xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + (int)(gameView.getWidth() / 8.5F)) - druckx;

        String ausgabe;
        // Any level at or above maxlevel shows MAX in a larger size tied to the width instead of
        // the height.
        if(level >= maxlevel ){
            ausgabe = "MAX";
            paint.setTextSize(gameView.getWidth() / 19.0F);
        } else {
            ausgabe = ""+upgradekosten;
        }

		// The price is passed to Text.drawText as a box that starts at width / 3.5, ends at xText,
		// sits just below the row middle and is a quarter of the row height tall, right-aligned.
		Text.drawText(ausgabe, (int)(gameView.getWidth() / 3.5F), (destRect.top + destRect.bottom) / 2 + (destRect.bottom - destRect.top) / 9, xText - (int)(gameView.getWidth() / 3.5F), (int)((float)(destRect.bottom - destRect.top) / 4), canvas, paint, Paint.Align.RIGHT);

        // The currency icon is a width / 14 square, placed to the right of the price just below
        // the row middle.
        if (level != maxlevel){
			int x = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 16) - druckx;
			int y = (destRect.top + destRect.bottom) / 2 + gameView.getHeight() / 100;
			int w = gameView.getWidth() / 14;
			int h = gameView.getWidth() / 14;
			Rect tonne = new Rect(x, y, x+w, y+h);
			canvas.drawBitmap(gameView.v.buttons,gameView.v.magnetRect, tonne, paint);
		}

		//zurücksetzen
		paint.setTextScaleX(1);
	}

	/**
	 * Same layout as the magnet row, but the pressed state, the stored amount and the currency
	 * sprite come from legendaryScrap, and the level is shown out of 20.
	 */
	public static void drawKnopfLegendary(Canvas canvas, Paint paint, int position, int iconPosX, int iconPosY, long level, long maxlevel, long upgradekosten, GameView gameView){
		start(gameView);

		boolean gedrueckt = false;
		if(position == gameView.v.legendaryScrap.buttonGedrueckt)
			gedrueckt = true;
		boolean fragezeichenGedrueckt = false;
		if(position == gameView.v.legendaryScrap.frageZeichenButtonGedrueckt)
			fragezeichenGedrueckt = true;


		int druckx = 0;

		if (gedrueckt)
			druckx = gameView.getWidth() / 40;

		destRect.left = gameView.getWidth() / 100 + druckx;
		destRect.top = (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 90) + extraY;
		destRect.right = (gameView.getWidth() * 110 / 100) - druckx;
		destRect.bottom = (gameView.getWidth() / 4) + (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 200) + extraY;
		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.bitmapRect1, destRect, paint);

		int iconW = gameView.laden.shopbitmap.getWidth()/4;

		gameView.laden.scrRect.left = iconW * iconPosX;
		gameView.laden.scrRect.top = gameView.laden.shopbitmap.getHeight() / 5 + (gameView.laden.shopbitmap.getHeight() / 5) * iconPosY;
		gameView.laden.scrRect.right = gameView.laden.scrRect.left + iconW;
		gameView.laden.scrRect.bottom = gameView.laden.scrRect.top + gameView.laden.shopbitmap.getHeight() / 5;

		destRect.right=(int)(gameView.getWidth()/4.3f);

		int bottomSave = destRect.bottom;
		destRect.bottom=destRect.top + (int)((destRect.bottom-destRect.top)/1.05f);

		// iconPosX -1 draws a gold item through tonne.drawTonne instead of a grid cell, inset by
		// width / 16 left and right and by width / 27 top and bottom from the icon area.
		if(iconPosX == -1){
			destRect2.right = (int)(gameView.getWidth()/4.3f) - gameView.getWidth()/16;
			destRect2.left = destRect.left + gameView.getWidth()/16;
			destRect2.top = destRect.top + gameView.getWidth()/27;
			destRect2.bottom = destRect.bottom - gameView.getWidth()/27;
			gameView.tonne.drawTonne(canvas,paint,destRect2,Tonne.FarbeGold);
		}else{
			canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.scrRect, destRect, paint);
		}

		// Restored before the destRect2 reuse below, because the right-edge sprite takes its top
		// from destRect.
		destRect.bottom=bottomSave;

		int groesser = 0;
		if (fragezeichenGedrueckt)
			groesser = gameView.getWidth()/100;
		destRect2.left = gameView.getWidth() - gameView.getWidth()/10 - druckx/2 - groesser;
		destRect2.top = destRect.top - groesser;
		destRect2.right = destRect2.left + gameView.getWidth()/10 - druckx/2 + groesser*2;
		destRect2.bottom = destRect2.top + gameView.getWidth()/10 + groesser*2;

		canvas.drawBitmap(gameView.v.erfolge.erfolgebitmap,gameView.v.erfolge.fragezeichenRect,destRect2,paint);

		//Level
		paint.setTextSize(gameView.getHeight() / 25);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(level + "/20", gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 20 - druckx, (destRect.top + destRect.bottom) / 2 - gameView.getHeight() / 60, paint);

		//Text
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(gameView.getHeight() / 21);
		paint.setTextAlign(Paint.Align.CENTER);

		if (gedrueckt)
			paint.setTextScaleX(0.9f);
		else
			paint.setTextScaleX(1);

		// This variant has no buy parameter, so the title is always the upgrade text.
		String text = gameView.texte.upgrade;

		canvas.drawText(text, gameView.getWidth() / 2 - gameView.getWidth() / 15, destRect.top + gameView.getHeight() / 16, paint);

		//preis
		if (level != maxlevel && gameView.v.legendaryScrap.anzahlLegendaererSchrott < upgradekosten){
			//red for bad
			paint.setColor(Color.rgb(200,0,0));
		}
		int xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 17) - druckx;
		if(level == maxlevel)
			xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + (int)(gameView.getWidth() / 8.5F)) - druckx;

		String ausgabe;
		if(level >= maxlevel ){
			ausgabe = "MAX";
			paint.setTextSize(gameView.getWidth() / 19.0F);
		} else {
			ausgabe = ""+upgradekosten;
		}

		Text.drawText(ausgabe, (int)(gameView.getWidth() / 3.5F), (destRect.top + destRect.bottom) / 2 + (destRect.bottom - destRect.top) / 9, xText - (int)(gameView.getWidth() / 3.5F), (int)((float)(destRect.bottom - destRect.top) / 4), canvas, paint, Paint.Align.RIGHT);

		if (level != maxlevel){
			int x = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 16) - druckx;
			int y = (destRect.top + destRect.bottom) / 2 + gameView.getHeight() / 100;
			int w = gameView.getWidth() / 14;
			int h = gameView.getWidth() / 14;
			Rect tonne = new Rect(x, y, x+w, y+h);
			// Currency icon uses srcRect of legendaryscrapbitmap, in the same square as the magnet
			// row.
			canvas.drawBitmap(gameView.v.legendaryScrap.legendaryscrapbitmap,gameView.v.legendaryScrap.srcRect, tonne, paint);
		}

		//zurücksetzen
		paint.setTextScaleX(1);
	}

	/**
	 * Variant compared against tonnen.geld; the caller supplies the finished level string, the
	 * price gets locale grouping and a dollar sign, and no currency icon is drawn.
	 */
	public static void drawKnopfTonnensammlung(Canvas canvas, Paint paint, int position, int iconPosX, int iconPosY, long level, long maxlevel, long upgradekosten, GameView gameView, String leveltext){
		start(gameView);

		boolean gedrueckt = false;
		if(position == gameView.v.tonnen.buttonGedrueckt)
			gedrueckt = true;
		boolean fragezeichenGedrueckt = false;
		if(position == gameView.v.tonnen.frageZeichenButtonGedrueckt)
			fragezeichenGedrueckt = true;


		int druckx = 0;

		if (gedrueckt)
			druckx = gameView.getWidth() / 40;

		destRect.left = gameView.getWidth() * 1 / 100 + druckx;
		destRect.top = (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 90) + extraY;
		destRect.right = (gameView.getWidth() * 110 / 100) - druckx;
		destRect.bottom = (gameView.getWidth() / 4) + (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 200) + extraY;
		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.bitmapRect1, destRect, paint);

		int iconW = gameView.laden.shopbitmap.getWidth()/4;

		gameView.laden.scrRect.left = iconW * iconPosX;
		gameView.laden.scrRect.top = gameView.laden.shopbitmap.getHeight() / 5 + (gameView.laden.shopbitmap.getHeight() / 5) * iconPosY;
		gameView.laden.scrRect.right = gameView.laden.scrRect.left + iconW;
		gameView.laden.scrRect.bottom = gameView.laden.scrRect.top + gameView.laden.shopbitmap.getHeight() / 5;

		destRect.right=(int)(gameView.getWidth()/4.3f);

		int bottomSave = destRect.bottom;
		destRect.bottom=destRect.top + (int)((destRect.bottom-destRect.top)/1.05f);

		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.scrRect, destRect, paint);

		destRect.bottom=bottomSave;

		int groesser = 0;
		if (fragezeichenGedrueckt)
			groesser = gameView.getWidth()/100;
		destRect2.left = gameView.getWidth() - gameView.getWidth()/10 - druckx/2 - groesser;
		destRect2.top = destRect.top - groesser;
		destRect2.right = destRect2.left + gameView.getWidth()/10 - druckx/2 + groesser*2;
		destRect2.bottom = destRect2.top + gameView.getWidth()/10 + groesser*2;

		canvas.drawBitmap(gameView.v.erfolge.erfolgebitmap,gameView.v.erfolge.fragezeichenRect,destRect2,paint);

		//Level
		paint.setTextSize(gameView.getHeight() / 25);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		// leveltext is drawn as given, so any suffix or maximum in it is up to the caller.
		canvas.drawText(leveltext, gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 20 - druckx, (destRect.top + destRect.bottom) / 2 - gameView.getHeight() / 60, paint);

		//Text
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(gameView.getHeight() / 21);
		paint.setTextAlign(Paint.Align.CENTER);

		if (gedrueckt)
			paint.setTextScaleX(0.9f);
		else
			paint.setTextScaleX(1);

		String text = gameView.texte.upgrade;

		canvas.drawText(text, gameView.getWidth() / 2 - gameView.getWidth() / 15, destRect.top + gameView.getHeight() / 16, paint);

		//preis
		if (level != maxlevel && gameView.v.tonnen.geld < upgradekosten){
			//red for bad
			paint.setColor(Color.rgb(200,0,0));
		}
		// With no currency icon, the price box always reaches the far right position that the
		// other variants use only at maxlevel.
		int xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + (int)(gameView.getWidth() / 8.5F)) - druckx;
		String ausgabe;
		if(level >= maxlevel ){
			ausgabe = "MAX";
			paint.setTextSize(gameView.getWidth() / 19.0F);
		} else {
			// NumberFormat.getInstance uses the default locale, e.g. 1234567 becomes "1,234,567$"
			// in an English locale and "1.234.567$" in a German one.
			ausgabe = NumberFormat.getInstance().format(upgradekosten)+"$";
		}

		Text.drawText(ausgabe, (int)(gameView.getWidth() / 3.5F), (destRect.top + destRect.bottom) / 2 + (destRect.bottom - destRect.top) / 9, xText - (int)(gameView.getWidth() / 3.5F), (int)((float)(destRect.bottom - destRect.top) / 4), canvas, paint, Paint.Align.RIGHT);

		//zurücksetzen
		paint.setTextScaleX(1);
	}

	/**
	 * Row whose pressed states come from the given laden and whose cost is a BigNumber checked
	 * against tonne.schrott; the whole row moves by laden.yVerschiebung.
	 */
	public static void drawKnopf(Laden laden, Canvas canvas, Paint paint, int position, int iconPosX, int iconPosY, long level, long maxlevel, BigNumber upgradekosten, GameView gameView, boolean buy) {
		start(gameView);

		boolean gedrueckt = false;
		if (position == laden.buttonGedrueckt)
			gedrueckt = true;
        boolean fragezeichenGedrueckt = false;
        if (position == laden.frageZeichenButtonGedrueckt)
            fragezeichenGedrueckt = true;

		int druckx = 0;

		if (gedrueckt)
			druckx = gameView.getWidth() / 40;

		destRect.left = gameView.getWidth() * 1 / 100 + druckx;
		// yVerschiebung is added to both top and bottom, so it moves the row vertically without
		// changing its height; the sprite at the right edge follows because it is placed from
		// destRect.top.
		destRect.top = (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 90) + laden.yVerschiebung + extraY;
		destRect.right = (gameView.getWidth() * 110 / 100) - druckx;
		destRect.bottom = (gameView.getWidth() / 4) + (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 200) + laden.yVerschiebung + extraY;
		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.bitmapRect1, destRect, paint);

		int iconW = gameView.laden.shopbitmap.getWidth()/4;

		gameView.laden.scrRect.left = iconW * iconPosX;
		gameView.laden.scrRect.top = gameView.laden.shopbitmap.getHeight() / 5 + (gameView.laden.shopbitmap.getHeight() / 5) * iconPosY;
		gameView.laden.scrRect.right = gameView.laden.scrRect.left + iconW;
		gameView.laden.scrRect.bottom = gameView.laden.scrRect.top + gameView.laden.shopbitmap.getHeight() / 5;

        destRect.right=(int)(gameView.getWidth()/4.3f);

        int bottomSave = destRect.bottom;
        destRect.bottom=destRect.top + (int)((destRect.bottom-destRect.top)/1.05f);

        canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.scrRect, destRect, paint);

        destRect.bottom=bottomSave;

        int groesser = 0;
        if (fragezeichenGedrueckt)
            groesser = gameView.getWidth()/100;
        destRect2.left = gameView.getWidth() - gameView.getWidth()/10 - druckx/2 - groesser;
        destRect2.top = destRect.top - groesser;
        destRect2.right = destRect2.left + gameView.getWidth()/10 - druckx/2 + groesser*2;
        destRect2.bottom = destRect2.top + gameView.getWidth()/10 + groesser*2;
        canvas.drawBitmap(gameView.v.erfolge.erfolgebitmap,gameView.v.erfolge.fragezeichenRect,destRect2,paint);

		//Text
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(gameView.getHeight() / 21);
		paint.setTextAlign(Paint.Align.CENTER);

		if (gedrueckt)
			paint.setTextScaleX(0.9f);
		else
			paint.setTextScaleX(1);

		String text = gameView.texte.upgrade;
		if (buy && level == 0)
			text = gameView.texte.kaufen;

		canvas.drawText(text, gameView.getWidth() / 2 - gameView.getWidth() / 15, destRect.top + gameView.getHeight() / 16, paint);

		//Level
		paint.setTextSize(gameView.getHeight() / 25);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Here the level is shown as a bare number with no maximum after it, and it is drawn after
		// the title.
		canvas.drawText(level+"", gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 20 - druckx, (destRect.top + destRect.bottom) / 2 - gameView.getHeight() / 60, paint);

		//preis
		if (level != maxlevel && !gameView.tonne.schrott.isGreaterThanOrEquals(upgradekosten)){
			//red for bad
			paint.setColor(Color.rgb(200,0,0));
		}
		int xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 17) - druckx;
        if(level == maxlevel)
			xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + (int)(gameView.getWidth() / 8.5F)) - druckx;

		String ausgabe;
		if(level >= maxlevel ){
			ausgabe = "MAX";
			paint.setTextSize(gameView.getWidth() / 19.0F);
		} else {
			// The cost is turned into text by getNumberAsString of BigNumber instead of
			// NumberFormat.
			ausgabe = upgradekosten.getNumberAsString();
		}

		Text.drawText(ausgabe, (int)(gameView.getWidth() / 3.5F), (destRect.top + destRect.bottom) / 2 + (destRect.bottom - destRect.top) / 9, xText - (int)(gameView.getWidth() / 3.5F), (int)((float) (destRect.bottom - destRect.top) / 4), canvas, paint, Paint.Align.RIGHT);

        if (level != maxlevel){
            // This currency icon is narrower than in the long variants, width / 20 by width / 14,
            // and starts further right at width / 14.
            int x = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 14) - druckx;
            int y = (destRect.top + destRect.bottom) / 2 + gameView.getHeight() / 100;
            int w = gameView.getWidth() / 20;
            int h = gameView.getWidth() / 14;
            Rect tonne = new Rect(x, y, x+w, y+h);
            canvas.drawBitmap(gameView.tonne.tonnebitmap,gameView.tonne.bitmapRect, tonne, paint);
        }
	}

	/**
	 * Variant for one Tonnenfarbe: the icon is drawn through drawTonne in that colour, a bar below
	 * it shows either the use string or X, and the price is compared with the passed geld.
	 */
	public static void drawKnopf(Laden laden, Canvas canvas, Paint paint, int position, int Tonnenfarbe, long level, long maxlevel, long geld, long upgradekosten, GameView gameView, boolean buy) {
		start(gameView);

		boolean gedrueckt = false;
		if (position == laden.buttonGedrueckt)
			gedrueckt = true;
        boolean fragezeichenGedrueckt = false;
        if (position == laden.frageZeichenButtonGedrueckt)
            fragezeichenGedrueckt = true;

		int druckx = 0;

		if (gedrueckt)
			druckx = gameView.getWidth() / 40;

        //Hintergrund
		destRect.left = gameView.getWidth() * 1 / 100 + druckx;
		destRect.top = (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 90) + laden.yVerschiebung + extraY;
		destRect.right = (gameView.getWidth() * 110 / 100) - druckx;
		destRect.bottom = (gameView.getWidth() / 4) + (gameView.getWidth() / 6 * 2) + (gameView.getWidth() / 4 * position) + (gameView.getHeight() / 200) + laden.yVerschiebung + extraY;
		canvas.drawBitmap(gameView.laden.shopbitmap, gameView.laden.bitmapRect1, destRect, paint);

		//Tonne
        int plus = 0;
        // While tonneAuswaehlenGedrueckt equals this position, the drawn item grows by plus, e.g.
        // 21 px at width 1080, mostly downward and to the right.
        if(gameView.laden.tonneAuswaehlenGedrueckt == position){
            plus = gameView.getWidth()/50;
        }
        // The item rect starts width / 20 inside the row and ends before width / 4.1 - width / 10,
        // using the full row height minus width / 23 at top and bottom.
        destRect2.left = destRect.left + gameView.getWidth()/20 - plus/2;
        destRect2.right = destRect.left + (int)(gameView.getWidth()/4.1f) - gameView.getWidth()/10 + plus;
        destRect2.top = destRect.top + gameView.getWidth()/23 - plus;
        destRect2.bottom = destRect.bottom - gameView.getWidth()/23 + plus*2;
        gameView.tonne.drawTonne(canvas,paint,destRect2,Tonnenfarbe);

        //Leiste
        destRect2.left = (gameView.getWidth()/10 - gameView.getWidth()/11) + druckx;
        destRect2.right = destRect2.left + gameView.getWidth()*2/11;
        destRect2.top = destRect.top + (int)((destRect.bottom-destRect.top)/1.4f) + plus/2;
        destRect2.bottom = destRect2.top + gameView.getWidth()/27;
        canvas.drawBitmap(gameView.leiste.leistebitmap,gameView.leiste.buttonRect,destRect2,paint);

        if (gedrueckt)
            paint.setTextScaleX(0.9f);
        else
            paint.setTextScaleX(1);

        paint.setColor(Color.DKGRAY);

        // Rows are offset by one from the colour index, so position 1 matches colour 0; the row
        // for the colour returned by getTonnenFarbe shows X, every other row shows the use string.
        if(position-1 != gameView.tonne.getTonnenFarbe())
            Text.drawText(gameView.getResources().getString(R.string.use), destRect2.left, destRect2.top, destRect2.right - destRect2.left, destRect2.bottom - destRect2.top, canvas, paint, Paint.Align.CENTER);
        else
            Text.drawText("X", destRect2.left, destRect2.top, destRect2.right- destRect2.left, destRect2.bottom- destRect2.top, canvas, paint, Paint.Align.CENTER);

        int groesser = 0;
        if (fragezeichenGedrueckt)
            groesser = gameView.getWidth()/100;
        // destRect2 is overwritten only after the bar text has been drawn from it.
        destRect2.left = gameView.getWidth() - gameView.getWidth()/10 - druckx/2 - groesser;
        destRect2.top = destRect.top - groesser;
        destRect2.right = destRect2.left + gameView.getWidth()/10 - druckx/2 + groesser*2;
        destRect2.bottom = destRect2.top + gameView.getWidth()/10 + groesser*2;
        canvas.drawBitmap(gameView.v.erfolge.erfolgebitmap,gameView.v.erfolge.fragezeichenRect,destRect2,paint);

		//Text
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(gameView.getHeight() / 21);
		paint.setTextAlign(Paint.Align.CENTER);

		if (gedrueckt)
			paint.setTextScaleX(0.9f);
		else
			paint.setTextScaleX(1);

		String text = gameView.texte.upgrade;
		if (buy && level == 0)
			text = gameView.texte.kaufen;

		canvas.drawText(text, gameView.getWidth() / 2 - gameView.getWidth() / 15, destRect.top + gameView.getHeight() / 16, paint);

		//Level
		paint.setTextSize(gameView.getHeight() / 25);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(level+"", gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 20 - druckx, (destRect.top + destRect.bottom) / 2 - gameView.getHeight() / 60, paint);

		//preis
        String ausgabe = NumberFormat.getInstance().format(upgradekosten);
        // Affordability uses the geld argument, not a field of gameView, so the caller decides
        // which balance counts.
        if (geld < upgradekosten && level != maxlevel){
			//red for bad
			paint.setColor(Color.rgb(200,0,0));
		}

		int xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 17) - druckx;
		if(level == maxlevel)
			xText = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + (int)(gameView.getWidth() / 8.5F)) - druckx;

		if(level >= maxlevel ){
			ausgabe = "MAX";
			paint.setTextSize(gameView.getWidth() / 19.0F);
		}

		Text.drawText(ausgabe, (int)(gameView.getWidth() / 3.5F), (destRect.top + destRect.bottom) / 2 + (destRect.bottom - destRect.top) / 9, xText - (int)(gameView.getWidth() / 3.5F), (int)((float)(destRect.bottom - destRect.top) / 4), canvas, paint, Paint.Align.RIGHT);

		if (level != maxlevel) {
			int x = (gameView.getWidth() / 2 + gameView.getWidth() / 3 + gameView.getWidth() / 14) - druckx;
			int y = (destRect.top + destRect.bottom) / 2 + gameView.getHeight() / 100;
			int w = gameView.getWidth() / 20;
			int h = gameView.getWidth() / 14;
			Rect tonne = new Rect(x, y, x + w, y + h);
			// The currency icon is this row's item in its own colour, sized like the icon of the
			// BigNumber variant.
			gameView.tonne.drawTonne(canvas, paint, tonne, Tonnenfarbe);
		}
	}
}
