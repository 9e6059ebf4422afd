/*
 * Runs a menu screen of nine buttons in a 3 by 3 grid, each of which opens a sub-panel, an unlock
 * message or an ad offer. Each draw, touch, release and drag call goes to the first sub-panel,
 * checked in a fixed order, whose open flag is set. Only when none of the checked flags is set
 * does the screen draw or hit-test its own grid. touch stores the pressed cell in knopfGedrueckt,
 * and Endetouch acts only if the release lands in that same cell, then clears it.
 */
package example.de.schrotttonne;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

public class VierterBildschirm {
	public Support s;
	public Tonnensammlung tonnen;
	public LegendaryScrap legendaryScrap;
	public Schrottplatz schrottplatz;
	public Magnete magnete;
	public Bitmap buttons;
	public Erfolge erfolge;
	public Geschenke geschenke;
	public Optionen o;
	public Rect magnetRect;
	public Rect destRect;
	public Rect srcRect;
	/**
	 * Index i + j * 3 of the pressed cell, with i the column and j the row, so 0 is top left and 8
	 * bottom right. -1 means no press is active.
	 */
	int knopfGedrueckt = -1;

	/**
	 * Every sub-panel is created up front, while the button sheet stays null until the first draw
	 * decodes it.
	 */
	public VierterBildschirm(GameView g) {
		o = new Optionen(g);
		erfolge = new Erfolge(g.getResources(), g);
		geschenke = new Geschenke(g);
		magnete = new Magnete(g);
		schrottplatz = new Schrottplatz();
		tonnen = new Tonnensammlung(g);
		s = new Support(g);
		legendaryScrap = new LegendaryScrap();
		destRect = new Rect();
		srcRect = new Rect();
	}

	public void draw(Canvas canvas, GameView g) {
		int srcWi;
		int srcHe;

		if (buttons == null) {
			// The full-size sheet is used only when the width is at least 700 and either startsOhneCrash
			// is at least 30 or the width is at least 1000. It is decoded once and kept.
			if (g.getW() >= 700
					&& (g.ma.startsOhneCrash >= 30 || g.getW() >= 1000)) {
				buttons = BitmapFactory.decodeResource(g.getResources(),
						R.drawable.buttons);
			} else {
				buttons = BitmapFactory.decodeResource(g.getResources(),
						R.drawable.buttons_small);
			}
		}

		// The sheet is cut into 3 columns and 4 rows of equal tiles. Rows 0 to 2 match the grid
		// cells, and row 3 holds extra tiles: magnetRect is column 1 of that row.
		srcWi = g.v.buttons.getWidth() / 3;
		srcHe = g.v.buttons.getHeight() / 4;
		magnetRect = new Rect(srcWi, srcHe * 3, srcWi * 2, srcHe * 4);

		// Only one panel is drawn per frame, chosen by the first open flag in this order.
		if (erfolge.erfolgeOffen) {
			erfolge.draw(canvas, g.getW(), g.getH(), g.getW() / 6, g, g.texte);
		} else if (geschenke.geschenkeOffen) {
			geschenke.draw(canvas, g.getW(), g.getH(), g);
		} else if (s.supportOffen) {
			s.draw(canvas, g.getW(), g.getH(), g);
		} else if (magnete.magneteOffen) {
			magnete.draw(canvas, g.getW(), g.getH(), g);
		} else if (schrottplatz.offen) {
			schrottplatz.draw(canvas, g.getW(), g.getH(), g);
		} else if (tonnen.offen) {
			tonnen.draw(canvas, g.getW(), g.getH(), g);
		} else if (legendaryScrap.offen) {
			legendaryScrap.draw(canvas, g.getW(), g.getH(), g);
		} else {
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// A shadow strip under the top bar, starting W/6 down and about W/30 tall; for W =
			// 1080 it spans y 180 to 216.
			destRect.left = 0;
			destRect.right = g.getW();
			destRect.top = g.getW() / 6;
			destRect.bottom = g.getW() / 6 + g.getW() / 6 / 5;
			canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect,
					destRect, paint);

			paint.setColor(Color.DKGRAY);
			paint.setTextSize(g.getW() / 10);
			paint.setTextAlign(Align.CENTER);
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					int drueck = 0;
					// A pressed cell is inset by W/100 on every side, so for W = 1080 it shrinks
					// from 360 to 340 pixels.
					if (knopfGedrueckt == i + j * 3)
						drueck = g.getW() / 100;
					srcRect.left = srcWi * i;
					srcRect.top = srcHe * j;
					srcRect.right = srcRect.left + srcWi;
					srcRect.bottom = srcRect.top + srcHe;
					// buttons not yet unlocked use the tile in the last row
					if ((i + j * 3 == 4 && g.laden.Tonnenlevel < 75L && schrottplatz.level == 1L)
							|| (i + j * 3 == 5 && g.laden.Tonnenlevel < 150L && tonnen.geld == 0L)
							|| (i + j * 3 == 7 && !legendaryScrap.isUnlocked())) {
						// Switches to the locked tile, column 2 of row 3. These lock tests must
						// stay in step with the ones Endetouch uses to show the unlock messages.
						srcRect.left = srcWi * 2;
						srcRect.top = srcHe * 3;
						srcRect.right = srcRect.left + srcWi;
						srcRect.bottom = srcRect.top + srcHe;
					}
					destRect.left = g.getW() * i / 3 + drueck;
					// Rows start below the top bar plus H/20 and step by H/4.5, or by H/4.2 when
					// the screen is taller than 1.6 times its width. For 1080 by 1920 the ratio is
					// about 1.78, so the row tops are 276, 733 and 1190.
					destRect.top = g.getW() / 6 + g.getH() / 20
							+ (int) (g.getH() * j / 4.5f) + drueck;
					if ((float) g.getH() / g.getW() > 1.6)
						destRect.top = g.getW() / 6 + g.getH() / 20
								+ (int) (g.getH() * j / 4.2f) + drueck;
					destRect.right = destRect.left + g.getW() / 3 - drueck * 2;
					destRect.bottom = destRect.top + g.getW() / 3 - drueck * 2;
					canvas.drawBitmap(buttons, srcRect, destRect, paint);
				}
				// The badge shows only when an ad has loaded and the x5 boost is off. It sits in
				// the right part of cell 8 at that row's height and is W/7 square, so for W = 1080
				// it spans x 900 to 1054. When pressed, it moves left and down by W/100 instead of
				// shrinking.
				if (g.ma.adManager.adHasBeenLoaded()
						&& !g.ma.g.isX5BoostActivated()) {
					int drueck = 0;
					if (knopfGedrueckt == 8)
						drueck = g.getW() / 100;
					destRect.left = g.getW() * 25 / 30 - drueck;
					destRect.top = g.getW() / 6 + g.getH() / 20
							+ (int) (g.getH() * 2 / 4.5f) + drueck;
					if ((float) g.getH() / g.getW() > 1.6)
						destRect.top = g.getW() / 6 + g.getH() / 20
								+ (int) (g.getH() * 2 / 4.2f) + drueck;
					destRect.right = destRect.left + g.getW() / 7;
					destRect.bottom = destRect.top + g.getW() / 7;
					canvas.drawBitmap(g.v.erfolge.erfolgebitmap,
							g.v.erfolge.ausrufeRect, destRect,
							paint);
				}
			}
		}
	}

	/**
	 * Only records where a press starts; nothing opens until the release.
	 */
	public void touch(float x, float y, final MainActivity ma) {
		if (o.optionenOffen) {
			o.touch(x, y, ma.g.getW(), ma.g.getH());
		} else if (erfolge.erfolgeOffen) {
			erfolge.touch(x, y, ma.g.getW(), ma.g.getH());
		} else if (geschenke.geschenkeOffen) {
			geschenke.touch(x, y, ma.g);
		} else if (s.supportOffen) {
			s.touch(x, y, ma.g);
		} else if (magnete.magneteOffen) {
			magnete.touch(x, y, ma.g);
		} else if (schrottplatz.offen) {
			schrottplatz.touch(x, y, ma.g);
		} else if (tonnen.offen) {
			tonnen.touch(x, y, ma.g);
		} else if (legendaryScrap.offen) {
			legendaryScrap.touch(x, y, ma.g);
		} else {
			// Hit boxes repeat the draw geometry without the press inset. The strict comparisons
			// leave cell edges and the gaps between rows unhit, and a miss leaves knopfGedrueckt
			// unchanged.
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					destRect.left = ma.g.getW() * i / 3;
					destRect.top = ma.g.getW() / 6 + ma.g.getH() / 20
							+ (int) (ma.g.getH() * j / 4.5f);
					if ((float) ma.g.getH() / ma.g.getW() > 1.6)
						destRect.top = ma.g.getW() / 6 + ma.g.getH() / 20
								+ (int) (ma.g.getH() * j / 4.2f);
					destRect.right = destRect.left + ma.g.getW() / 3;
					destRect.bottom = destRect.top + ma.g.getW() / 3;
					if (x > destRect.left && x < destRect.right
							&& y > destRect.top && y < destRect.bottom)
						knopfGedrueckt = i + j * 3;
				}
			}
		}
	}

	/**
	 * Fires the action of the pressed cell: a sub-panel, an unlock message or the ad offer.
	 */
	public void Endetouch(float x, float y, final MainActivity ma) {
		if (o.optionenOffen) {
			o.Endetouch(x, y, ma.g.getW(), ma.g.getH());
		} else if (erfolge.erfolgeOffen) {
			erfolge.Endetouch(x, y, ma.g.getW(), ma.g.getH(), ma.g);
		} else if (geschenke.geschenkeOffen) {
			geschenke.Endetouch(x, y, ma.g.getW(), ma.g.getH(), ma.g);
		} else if (s.supportOffen) {
			s.Endetouch(x, y, ma.g.getW(), ma.g.getH(), ma.g);
		} else if (magnete.magneteOffen) {
			magnete.Endetouch(x, y, ma.g.getW(), ma.g.getH(), ma.g);
		} else if (schrottplatz.offen) {
			schrottplatz.Endetouch(x, y, ma.g);
		} else if (tonnen.offen) {
			tonnen.Endetouch(x, y, ma.g);
		} else if (legendaryScrap.offen) {
			legendaryScrap.Endetouch(x, y, ma.g.getW(), ma.g.getH(), ma.g);
		} else {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					destRect.left = ma.g.getW() * i / 3;
					destRect.top = ma.g.getW() / 6 + ma.g.getH() / 20
							+ (int) (ma.g.getH() * j / 4.5f);
					if ((float) ma.g.getH() / ma.g.getW() > 1.6)
						destRect.top = ma.g.getW() / 6 + ma.g.getH() / 20
								+ (int) (ma.g.getH() * j / 4.2f);
					destRect.right = destRect.left + ma.g.getW() / 3;
					destRect.bottom = destRect.top + ma.g.getW() / 3;
					// Requiring the release to land in the pressed cell lets a user cancel by
					// sliding off the button.
					if (x > destRect.left && x < destRect.right
							&& y > destRect.top && y < destRect.bottom
							&& knopfGedrueckt == i + j * 3) {
						if (knopfGedrueckt == 0) {
							o.optionenOffen = true;
							ma.g.yverschiebung = ma.g.getH();
						} else if (knopfGedrueckt == 1) {
							erfolge.erfolgeOffen = true;
							// For 1080 by 1920 this starting offset is 1920 - 360 = 1560.
							erfolge.yVerschiebung = ma.g.getH() - ma.g.getW()
									* 2 / 6;
						} else if (knopfGedrueckt == 2) {
							geschenke.geschenkeOffen = true;
						} else if (knopfGedrueckt == 3) {
							magnete.magneteOffen = true;
						} else if (knopfGedrueckt == 4) {
							// Same lock test as the tile choice in draw. If the cell is locked,
							// tapping it shows the unlock text instead of opening the panel.
							if (ma.g.laden.Tonnenlevel < 75L
									&& schrottplatz.level == 1L) {
								ma.g.dialog
										.open(true,
												4,
												ma.g.getResources()
														.getString(
																R.string.unlock4));
							} else {
								schrottplatz.offen = true;
							}
						} else if (knopfGedrueckt == 5) {
							if (ma.g.laden.Tonnenlevel < 150L
									&& tonnen.geld == 0L) {
								ma.g.dialog
										.open(true,
												4,
												ma.g.getResources()
														.getString(
																R.string.unlock5));
							} else {
								tonnen.offen = true;
							}
						} else if (knopfGedrueckt == 6) {
							s.supportOffen = true;
						} else if (knopfGedrueckt == 7) {
							if (!legendaryScrap.isUnlocked()) {
								ma.g.dialog
										.open(true,
												3,
												ma.g.getResources()
														.getString(
																R.string.unlocklegendary));
							} else {
								legendaryScrap.offen = true;
							}
						} else if (knopfGedrueckt == 8) {
							// Without the boost, a confirm dialog offers an ad. With the boost
							// active, the game's own dialog opens instead.
							if (!ma.g.isX5BoostActivated()) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										ma);
								alertDialog.setTitle("Event");
								alertDialog
										.setMessage(ma.g
												.getResources()
												.getString(R.string.ad1));
								// The yes label is placed on the negative button and no on the
								// positive one. Ad availability is checked again at click time,
								// and a notice dialog is shown when no ad is loaded.
								alertDialog.setNegativeButton(ma.g
										.getResources().getString(R.string.yes),
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int which) {
												if (ma.adManager
														.adHasBeenLoaded()) {
													ma.adManager.showAd();
												} else {
													AlertDialog.Builder alertDialog = new AlertDialog.Builder(
															ma);
													alertDialog
															.setTitle(ma.g
																	.getResources()
																	.getString(
																			R.string.noAds1));
													alertDialog
															.setMessage(ma.g
																	.getResources()
																	.getString(
																			R.string.noAds2));
													alertDialog
															.setNeutralButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		// Empty handler, because an AlertDialog button
																		// closes its dialog by itself.
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																		}
																	});
													alertDialog.show();
												}
											}
										});
								alertDialog.setPositiveButton(ma.g
										.getResources().getString(R.string.no),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								alertDialog.show();
							} else {
								ma.g.dialog.openAd();
							}
						}
					} // Ende Knopfdruck
				}
			}
		}
		// Cleared after every release, even one handled by a sub-panel, so a later release cannot
		// act on a stale press.
		knopfGedrueckt = -1;
	}

	/**
	 * Drags reach only an open sub-panel; the grid itself ignores them, and a press moved off a
	 * cell is resolved in Endetouch.
	 */
	public void drag(float x, float y, GameView g) {
		if (o.optionenOffen) {
			o.drag(x, y, g.getW(), g.getH());
		} else if (erfolge.erfolgeOffen) {
			erfolge.drag(x, y, g.getW(), g.getH());
		} else if (geschenke.geschenkeOffen) {
			geschenke.drag(x, y, g.getW(), g.getH());
		} else if (s.supportOffen) {
			s.drag(x, y, g.getW(), g.getH());
		} else if (magnete.magneteOffen) {
			magnete.drag(x, y, g.getW(), g.getH());
		} else if (schrottplatz.offen) {
			schrottplatz.drag(x, y, g.getW(), g.getH());
		} else if (tonnen.offen) {
			tonnen.drag(x, y, g.getW(), g.getH());
		} else if (legendaryScrap.offen) {
			legendaryScrap.drag(x, y, g.getW(), g.getH());
		}
	}

	/**
	 * Writes the state of seven sub-panels, without the Support panel s. read must cover the same
	 * set so every saved value gets loaded.
	 */
	public void save(MainActivity ma) {
		o.save(ma);
		erfolge.save(ma);
		geschenke.save(ma);
		magnete.save(ma);
		schrottplatz.save(ma);
		legendaryScrap.save(ma);
		tonnen.save(ma);
	}

	/**
	 * Loads the same seven sub-panels in the same order as save.
	 */
	public void read(MainActivity ma) {
		o.read(ma);
		erfolge.read(ma);
		geschenke.read(ma);
		magnete.read(ma);
		schrottplatz.read(ma);
		legendaryScrap.read(ma);
		tonnen.read(ma);
	}
}
