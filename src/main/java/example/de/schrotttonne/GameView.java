/*
 * Hosts the game's drawing surface and routes drawing and touch input either to one of four screen
 * objects, chosen by Bildschirm, or to an overlay (minigames, options, popup) that takes
 * precedence over them. The constructor builds the screen objects and the game loop but leaves
 * malen false, so onDraw paints nothing until the surface callback reports the surface created;
 * destroying the surface turns drawing off again. Overlays and the bottom bar are checked in
 * matching order for drawing and for touches, so a visible overlay is also the one that receives
 * input. It also bundles saving and loading of the screens, a game restart, the combined score
 * bonus and the one-hour x5 boost timer.
 */
package example.de.schrotttonne;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import example.de.schrotttonne.games.Minispiele;
import example.de.schrotttonne.schrott.BigNumberName;
import example.de.schrotttonne.schrott.FliegendeTonnen;
import example.de.schrotttonne.schrott.PopupWindow;

public class GameView extends SurfaceView {

    /**
     * Gate for onDraw, set only by the surface callbacks, the constructor and destroy(), so
     * nothing is painted while the surface does not exist.
     */
    boolean malen = false;
    public int Bildschirm = 0; // Tonne:0     Maschinen:1     Laden:2         4. Bildschirm:3
    /**
     * Vertical offset in pixels by which overlay content is pushed down; onDraw shrinks it to 0
     * frame by frame, uncovering the bar beneath while it is positive.
     */
    int yverschiebung = 0;
    Rect rect = new Rect(); // für die Wechselanimation
    public MainActivity ma = null;

    int bg2 = Color.rgb(0, 200, 83);
    int bg = Color.rgb(51, 219, 165);
    int color3 = Color.rgb(157, 115, 73);;
    int color4 = Color.rgb(251,193,131);
    int color2 = color3;

    boolean ErfolgBildGeladen = false; // Erfolgsbild schon einmal gezeichnet

    /**
     * 0 means no ad was watched; getX5BoostTimeLeft is then far negative, so the boost is off.
     */
    public long x5BoostSince = 0; // Zeit (ms), zu der die Werbung angesehen wurde

    // Hauptklassen
    public Texte texte;
    public Tonne tonne;
    public Leiste leiste;
    public Maschine maschine;
    public VierterBildschirm v;
    public Laden laden;
    public Minispiele minispiele;
    public PopupWindow dialog;
    public FliegendeTonnen ftonnen;
    public GameLoop gameLoop;

    @SuppressLint({"WrongCall"})
    public GameView(Context context, MainActivity m) {
        super(context);
        ma = m;
        SurfaceHolder surfaceHolder = getHolder();

        // Drawing is tied to the surface's lifetime: creation starts the loop and enables malen,
        // destruction disables it.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceDestroyed(SurfaceHolder holder) {
                malen = false;
            }
            public void surfaceCreated(SurfaceHolder holder) {
                // Exceptions from starting the loop are ignored; drawing is enabled either way.
                try {
                    gameLoop.start();
                } catch (Exception e) {
                }
                malen = true;
            }
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });

        // texte is initialised before Minispiele, which receives it in its constructor.
        texte = new Texte();
        texte.init(getResources());
        BigNumberName.setup(getResources().getString(R.string.language));

        tonne = new Tonne(this, getResources());
        leiste = new Leiste(getResources());
        maschine = new Maschine(this);
        v = new VierterBildschirm(this);
        laden = new Laden(getResources());
        minispiele = new Minispiele(getResources(), texte);
        dialog = new PopupWindow(this);
        ftonnen = new FliegendeTonnen();

        // The loop is marked running here but only started once the surface exists.
        gameLoop = new GameLoop(this);
        gameLoop.setRunning(true);
        paint = new Paint();
        paint.setAntiAlias(true);

        malen = false;
    }


    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        if (malen && canvas != null) {

            // Erstes Update reicht
            if (!ErfolgBildGeladen) {
                v.erfolge.draw(canvas, getW(), getH(), 0, this, texte);
                ErfolgBildGeladen = true;
            }

            // Minigames and options replace the normal screens entirely; flying barrels and the
            // popup below are still considered afterwards.
            if (minispiele.minispieleOffen || v.o.optionenOffen) {

                // Oben Verschieben
                if (yverschiebung > 0) {
                    // Step size is a fifteenth of the height when the height is at least 200 px,
                    // else 1 px; e.g. height 1500 gives 100 px per frame, so an offset of 300 is
                    // gone after three frames. A value that is not positive is clamped to 0.
                    if (getH() / 100 > 1) {
                        yverschiebung -= getH() / 15;
                    } else {
                        yverschiebung -= 1;
                    }
                } else {
                    yverschiebung = 0;
                }

                canvas.drawColor(bg);

                // Leiste
                if (yverschiebung>0) {
                    // The bar is only drawn while the content is still shifted, since only then is
                    // it uncovered.
                    leiste.draw(canvas, getW(), getH(), Bildschirm, this);
                }
                // damit sich der Rest mitverschiebt
                canvas.translate(0, yverschiebung);

                // Minispiel
                if (minispiele.minispieleOffen) {
                    minispiele.draw(canvas, getW(), getH(), this, paint);
                }

                else if (v.o.optionenOffen) {
                    v.o.draw(canvas, getW(), getH(), this);
                }
            } else {
                drawBackground(canvas, paint);

                // Spielbildschirme
                if (Bildschirm == 0) {
                    tonne.draw(canvas, getW(), getH(), this);
                }
                if (Bildschirm == 1) {
                    maschine.draw(canvas, getW(), getH(), this);
                }
                if (Bildschirm == 2) {
                    laden.draw(canvas, this);
                }
                if (Bildschirm == 3) {
                    v.draw(canvas, this);
                }

                // Wechselanimation
                if (leiste.animation) {
                    paint.setColor(bg);

                    if (gameLoop.animationandersrum) {
                        rect.left = -getW() + gameLoop.animationtime * getW() / 25;
                        rect.top = getW() / 6;
                        rect.right = rect.left + getW();
                        rect.bottom = getH() - getW() / 6;
                    } else {
                        rect.left = -getW() + (50 - gameLoop.animationtime) * getW() / 25;
                        rect.top = getW() / 6;
                        rect.right = rect.left + getW();
                        rect.bottom = getH() - getW() / 6;
                    }
                    canvas.drawRect(rect, paint);
                }

                // The bar is hidden while any sub-panel of the fourth screen is open; onTouchEvent
                // checks the same panels, so bar buttons that are not shown cannot be hit.
                if (!v.erfolge.erfolgeOffen && !v.magnete.magneteOffen &&
                        !v.geschenke.geschenkeOffen && !v.schrottplatz.offen &&
                        !v.tonnen.offen && !v.s.supportOffen &&
                        !v.legendaryScrap.offen) { leiste.draw(canvas, getW(), getH(), Bildschirm, this); }

                // These paint settings remain on paint for the draws that follow below.
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(getW() / 14);
                paint.setTextAlign(Paint.Align.CENTER);
            }

            // Fliegende Tonnen
            if (!v.o.optionenOffen && Bildschirm == 0) {
                ftonnen.draw(this, canvas, paint);
            }
            // Popup
            if (dialog.isOpen()) {
                dialog.draw(canvas, paint);
            }

            // When getH() excludes a banner, the strip from getH() down to the real view height is
            // filled with the current paint colour.
            if (getH() != getHeight()) {
                canvas.drawRect(0, getH(), getWidth(), getHeight(),paint);
            }
        }

        // buttonGedrueckt außerhalb des Ladens zurücksetzen
        if (Bildschirm != 2 && laden != null) {
            laden.buttonGedrueckt = -1;
            laden.gedruektDauer = -20;
        }
    }

    public int getW() {
        return super.getWidth();
    }

    /**
     * Usable height: while a banner is loaded and gameLoop.gesamtZeit is 0, the banner height is
     * subtracted, e.g. 1920 − 150 = 1770; the layout in this class uses this instead of
     * getHeight().
     */
    public int getH() {
        if (ma.adManager.isBannerLoaded() && gameLoop.gesamtZeit == 0) {
            return super.getHeight() - ma.adManager.getBannerHeight();
        } else {
            return super.getHeight();
        }
    }
    /**
     * Uses the full view height, not getH(), so the banner does not change the ratio.
     */
    public float getRatio() {
        return (float)getHeight()/getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Locks on the surface holder, so touch handling cannot interleave with other code that
        // synchronises on the same holder.
        synchronized (getHolder()) {

            // The raw action is compared without masking, so only single-pointer down, up and move
            // are handled; any other action just returns true.
            int action = evt.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Clicks are counted before any routing, so presses taken by flying barrels or
                    // overlays still count.
                    tonne.gesamtklicks++;
                    ma.eventGesamtklicks++;
                    if (!dialog.isOpen() && !v.o.optionenOffen && Bildschirm==0) {
                        if (ftonnen.touch(this,evt.getX(),evt.getY())) {
                            // Returning false on ACTION_DOWN tells Android the gesture is not
                            // wanted, so no MOVE or UP follows after a barrel hit.
                            return false;
                        }
                    }

                    // Priority order: popup, then minigames, then the current screen plus the bar.
                    if (dialog.isOpen()) {
                        dialog.touchDown(evt.getX(), evt.getY());
                    } else if (minispiele.minispieleOffen) {
                        minispiele.touch(evt.getX(), evt.getY(), getW(), getH());
                    } else {
                        if (Bildschirm == 0) tonne.touch(evt.getX(), evt.getY(), getW(), getH(), ma);
                        if (Bildschirm == 1) maschine.touch(evt.getX(), evt.getY(), getW(), getH());
                        if (Bildschirm == 2) laden.touch(evt.getX(), evt.getY(), getW(), getH(),this);
                        if (Bildschirm == 3) v.touch(evt.getX(), evt.getY(),ma);
                        if (!v.erfolge.erfolgeOffen && !v.o.optionenOffen &&
                                !v.magnete.magneteOffen && !v.geschenke.geschenkeOffen &&
                                !v.schrottplatz.offen && !v.tonnen.offen &&
                                !v.s.supportOffen && !v.legendaryScrap.offen) {
                            leiste.touch(evt.getX(), evt.getY(), getW(), getH());
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    if (dialog.isOpen()) {
                        dialog.touchUp(evt.getX(), evt.getY());
                    } else if (minispiele.minispieleOffen) {
                        minispiele.Endetouch(evt.getX(), evt.getY(), getW(), getH(),this);
                    } else {
                        // Unlike on press, tonne receives every release regardless of the current
                        // screen.
                        tonne.Endetouch(evt.getX(), evt.getY(), getW(), getH(), ma);
                        if (Bildschirm == 1)
                            maschine.Endetouch(evt.getX(), evt.getY(), getW(), getH(), this);
                        if (Bildschirm == 2)
                            laden.Endetouch(evt.getX(), evt.getY(), getW(), getH(), this);
                        if (Bildschirm == 3)
                            v.Endetouch(evt.getX(), evt.getY(), ma);
                        if (!v.erfolge.erfolgeOffen && !v.o.optionenOffen &&
                                !v.magnete.magneteOffen && !v.geschenke.geschenkeOffen &&
                                !v.schrottplatz.offen && !v.tonnen.offen &&
                                !v.s.supportOffen && !v.legendaryScrap.offen) {
                            leiste.Endetouch(evt.getX(), evt.getY(), getW(), getH(), ma);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dialog.isOpen()) {
                        dialog.drag(evt.getX(), evt.getY());
                    } else if (minispiele.minispieleOffen) {
                        minispiele.drag(evt.getX(), evt.getY(), getW(), getH());
                    } else {
                        if (Bildschirm == 1) maschine.drag(evt.getX(), evt.getY(), getW(), getH());
                        if (Bildschirm == 2) laden.drag(evt.getX(), evt.getY(), getW(), getH(),this);
                        if (Bildschirm == 3) v.drag(evt.getX(), evt.getY(), this);
                    }
                    break;
            }
            return true;
        }
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        canvas.drawColor(bg);
    }

    /**
     * Each screen persists itself through the activity; read restores the same five screens.
     */
    public void save(MainActivity m) {
        tonne.save(m);
        laden.save(m);
        v.save(m);
        maschine.save(m);
        minispiele.save(m);
    }
    public void read(MainActivity m) {
        tonne.read(m);
        maschine.read(m);
        v.read(m);
        laden.read(m);
        minispiele.read(m);
    }

    /**
     * Puts barrel, shop, machine and bar state back to their start values and returns to screen 0,
     * with the bar's target screen and the open shop tab reset as well.
     */
    public void spielNeustarten() {
        tonne.schrott.reset();
        tonne.bonus = 0;
        tonne.dreh = 0;
        tonne.drehen = 0;
        tonne.setTonnenFarbe(Tonne.FarbeGrau);
        laden.restartGame();
        maschine.restartGame();
        Bildschirm = 0;
        leiste.WBildschirm = 0;
        laden.offenerTab = 0;
        leiste.reset();
        tonne.schrott.reset();
    }

    /**
     * Stops the loop and drawing together.
     */
    public void destroy() {
        gameLoop.setRunning(false);
        malen = false;
    }

    /**
     * Golden-scrap percent and the scrapyard bonus (stored ×100) are multiplied, not added: 50 and
     * 2000 give 1.5 × 1.2 − 1 = 0.8, returned as 80. The cast truncates toward zero.
     */
    public long getBonusFaktor() {
        // Berechnet in Prozent um wieviel die Punkte erhöht werden
        float faktor = ( (maschine.goldeneFabrik.AktiverGoldenerSchrott / 100.0f) + 1 ) *
                ( (v.schrottplatz.getProzentBonusMal100() / 100.0f / 100.0f) + 1) - 1;
        return (long)(faktor * 100.0f);
    }

    /**
     * Starts the one-hour boost from now and confirms it in a dialog whose OK button only closes
     * it.
     */
    public void adWatched() {
        x5BoostSince = System.currentTimeMillis();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ma);
        alertDialog.setTitle("Info");
        alertDialog.setMessage(ma.g.getResources().getString(R.string.adWatched));

        alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    /**
     * Active while at most one hour has passed since x5BoostSince; exactly zero time left still
     * counts as active.
     */
    public boolean isX5BoostActivated() {
        return getX5BoostTimeLeft() >= 0;
    }

    public long getX5BoostTimeLeft() {
        // 60·60·1000 ms is one hour after the ad was watched.
        return x5BoostSince + 60*60*1000 - System.currentTimeMillis();
    }

}
