/*
 * Hosts the game view and ties it to the Android lifecycle, to sound and to the accelerometer.
 * onCreate builds a layout with the GameView and an ad view pinned to the bottom, loads sounds,
 * registers the sensor and updates the crash flags in the "SCHROTTGAME" preferences. Sensor events
 * turn shaking or tilting into bin clicks when the red or green bin is shown on screen 0. onResume
 * and onPause load and save game state, switch the sensor and the pause flag that mutes sounds,
 * and at most every 20 seconds send leaderboard values and event counters. onBackPressed closes
 * the topmost open screen, or ends the activity.
 */
package example.de.schrotttonne;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import example.de.schrotttonne.schrott.AdManager;

import java.util.Random;

public class MainActivity extends Activity {
	
	GooglePlayManager googlePlayManager;
	public AdManager adManager;

	SoundPool soundPool;
	int tonneSound;
	/**
	 * Stream of the last bin sound, so that playTonneSound can stop it before starting the next.
	 */
	int soundStream;
	int erfolgSound;
	int kauf;
	private long lastTimeSoundPlayed;
	
	public GameView g;
	
	/**
	 * Set if loading sounds throws. All play methods then stay silent.
	 */
	boolean error = false;

	private SensorManager mSensorManager;
	private float mAccelCurrent;
	private float mAccelLast;
	private float mAccel;
	
	/**
	 * -100 marks "no reading yet". The first event copies the current x into it, so that reading
	 * has no tilt.
	 */
	float lastX = -100;
	
	Random r = new Random();
	
	private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent se) {
        	
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            
            if(lastX == -100)
            	lastX = x;
            	
            mAccelLast = mAccelCurrent;
            // Total acceleration magnitude. Only its change between events is used, so a steady
            // gravity of about 9.8 adds nothing.
            mAccelCurrent = (float) Math.sqrt(x*x + y*y + z*z);
            float delta = mAccelCurrent - mAccelLast;
            // Each earlier change fades by a factor of 0.9 per event, so mAccel stays high only
            // while the phone is shaken hard.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter
            if (mAccel > 12 && g.Bildschirm == 0 && g.tonne.getTonnenFarbe() == Tonne.FarbeRot) {
            	g.tonne.drehen = 50;
                // Each shake gives 10 clicks plus 2 per red-bin level. For example, level 5 gives
                // 20 clicks. The 1 ms pause runs only for the last 19 clicks (counter below 20).
                for (long schuettelKlicks = 10 + g.laden.RoteTonneLevel*2; schuettelKlicks > 0; schuettelKlicks--){
                	g.tonne.tonnenKlick(g, false);
                	if(schuettelKlicks < 20){
                		try {
                			Thread.sleep(1);
                		} catch (InterruptedException e) {
                			e.printStackTrace();
                		}
                	}
                }
            }
            
            if(g.Bildschirm == 0 && g.tonne.getTonnenFarbe() == Tonne.FarbeGruen) {
            	
            	g.tonne.dreh = x * 9;
            	
            	if(lastX == -100)
            		lastX = x;
            	// Tilt attempts are four per unit of change in x since the last event. For
            	// example, going from x=1.0 to 0.0 gives 4 attempts.
            	float kippVersuche = lastX-x;
            	kippVersuche = Math.abs(kippVersuche)*4;
            	for(int i = 0; i < (int)kippVersuche; i++){
            		int zufall = (int) g.laden.GrueneTonneLevel;
            		// Each attempt clicks with chance (5 + green-bin level) in 550. At level 0
            		// that is 5/550.
            		if(r.nextInt(550) < 5+zufall){
            			g.tonne.tonnenKlick(g, false);
            			try {
                			Thread.sleep(1);
                		} catch (InterruptedException e) {
                			e.printStackTrace();
                		}
            		}
            	}
            	
            	// Updated only while the green bin is shown. After a switch back, the first delta
            	// can span the whole time in between.
            	lastX = x;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
	
	int startsOhneCrash;
	boolean crashed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		googlePlayManager = new GooglePlayManager(this);
		adManager = new AdManager(this);
		g = new GameView(this, this);
		
		RelativeLayout l = new RelativeLayout(this);
		
		l.addView(g);
		// The ad is pinned to the bottom edge and laid over the game view, which was added first.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		l.addView(adManager.getAdView(), params);
		
		setContentView(l);
		
		// The play methods and the game code reach this activity through g.ma.
		g.ma = this;
		
		try{
			// SoundPool allows two streams at once.
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			kauf = soundPool.load(this, R.raw.kauf, 1);
			tonneSound = soundPool.load(this, R.raw.tonne, 1);
			erfolgSound = soundPool.load(this, R.raw.erfolg, 1);
		}catch(Exception e){
			error = true;
		}
		
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	    mSensorManager.registerListener(mSensorListener, mSensorManager
	            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
	            SensorManager.SENSOR_DELAY_NORMAL);
	    mAccel = 0.00f;
	    // Starting both readings at standard gravity makes the first delta close to 0 while the
	    // phone rests. This avoids a false shake.
	    mAccelCurrent = SensorManager.GRAVITY_EARTH;
	    mAccelLast = SensorManager.GRAVITY_EARTH;
	    
	    //Crash?
	    SharedPreferences pref = getSharedPreferences("SCHROTTGAME", 0);
		// CRASHED is set true on create and restart and false only in onStop. If it is still true
		// here, the last run ended without onStop. In that case startsOhneCrash restarts at 0;
		// otherwise it counts launches since then.
		crashed = pref.getBoolean("CRASHED", false);
		startsOhneCrash = pref.getInt("CRASHED2", 0);
		if(crashed){
			startsOhneCrash = 0;
		}else{
			startsOhneCrash++;
		}
		
		//Crash von Nöten
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("CRASHED", true); // value to store
		editor.putInt("CRASHED2", startsOhneCrash); // value to store
		editor.apply();
	}
	
	public void playTonneSound(){
		if(soundPool != null && g.v.o.soundaktiv){
			if(!error && !pause){
				// Bin sounds are limited to one every 110 ms. The previous stream is stopped, so
				// they never overlap one another.
				if(System.currentTimeMillis()-lastTimeSoundPlayed > 110){
					lastTimeSoundPlayed = System.currentTimeMillis();
					soundPool.stop(soundStream);
					soundStream = soundPool.play(tonneSound, 1f, 1f, 1, 0, 1f);
				}
			}
		}
	}
	
	public void playErfolgSound(){
		if(soundPool != null && g.v.o.soundaktiv){
			if(!error && !pause){
				soundPool.play(erfolgSound, 1f, 1f, 1, 0, 1f);
			}
		}
	}
	
	long lastTimeKaufSoundPlayed = 0;
	public void playKaufSound(){
		if(soundPool != null && g.v.o.soundaktiv){
			if(!error && !pause){
				// The buy sound plays at most every 200 ms. lastTimeKaufSoundPlayed is updated only
				// when it actually plays.
				if(System.currentTimeMillis()-lastTimeKaufSoundPlayed > 200){
					soundPool.play(kauf, 1f, 1f, 1, 0, 1f);
					lastTimeKaufSoundPlayed = System.currentTimeMillis();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sign-in screen that onConnectionFailed started has closed, so a later failure may
		// start it again.
		if (requestCode == GooglePlayManager.RC_SIGN_IN) {
			googlePlayManager.mResolvingConnectionFailure = false;
		}
	}

	boolean pause = false;
	long lastLeaderbordUpdateTime = 0;
	
	@Override
	public void onStart(){
		super.onStart();
		googlePlayManager.connect();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		pause = false;
		// Re-registered here because onPause unregisters the listener.
		mSensorManager.registerListener(mSensorListener, mSensorManager
	            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
	            SensorManager.SENSOR_DELAY_NORMAL);
		// Restores game state each time the activity returns to the front.
		g.read(this);
		adManager.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		pause = true;
		// Saving on every pause keeps progress even if the process is killed later without onStop.
		g.save(this);
		adManager.onPause();
		//Sensor AUS
		mSensorManager.unregisterListener(mSensorListener);
		//Google Play Bestenlisten und Events
		if(System.currentTimeMillis()-lastLeaderbordUpdateTime > 20000){
			lastLeaderbordUpdateTime = System.currentTimeMillis();
			googlePlayManager.updateLeaderbord(getResources().getString(R.string.leaderboard_scrapyard_level), g.v.schrottplatz.level);
			googlePlayManager.updateLeaderbord(getResources().getString(R.string.leaderboard_golden_scrapyard_level), g.v.schrottplatz.levelGold);
			googlePlayManager.updateLeaderbord(getResources().getString(R.string.leaderboard_total_golden_scrap), g.maschine.goldeneFabrik.goldenerSchrott+g.maschine.goldeneFabrik.AktiverGoldenerSchrott+g.v.schrottplatz.getGoldenScrapSpend());
			googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_goldenerschrott), eventGoldenerSchrott);
			googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_tonnenklicks), eventTonnenklicks);
			googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_gesamtklicks), eventGesamtklicks);
			googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_spielzeit), eventSpielzeit);
			// Zeroed after sending, so each update carries only the amounts gained since the last
			// send.
			eventGoldenerSchrott = 0;
			eventTonnenklicks = 0;
			eventGesamtklicks = 0;
			eventSpielzeit = 0;
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		SharedPreferences pref = getSharedPreferences("SCHROTTGAME", 0);
		SharedPreferences.Editor editor = pref.edit();
		// Only this normal stop clears the crash flag that onCreate checks on the next launch.
		editor.putBoolean("CRASHED", false);
		editor.apply();
		googlePlayManager.disconnect();
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		SharedPreferences pref = getSharedPreferences("SCHROTTGAME", 0);
		SharedPreferences.Editor editor = pref.edit();
		// Returning from stop sets the flag again, so a run that dies before the next onStop
		// counts as a crash.
		editor.putBoolean("CRASHED", true);
		editor.apply();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		soundPool.release();
		soundPool = null;
		adManager.onDestroy();
		g.destroy();
		g = null;
	}
	
	/**
	 * Event counters sent and zeroed in onPause. Each holds only the amount since the last send.
	 */
	int eventGoldenerSchrott = 0;
	int eventTonnenklicks = 0;
	int eventGesamtklicks = 0;
	int eventSpielzeit = 0;
	
	@Override
	public void onBackPressed(){
		// Closes only the first open screen in this fixed order, so each back press removes one
		// layer.
		if(g.dialog.isOpen()){
			g.dialog.close();
		}else if(g.v.erfolge.erfolgeOffen){
			g.v.erfolge.erfolgeOffen = false;
		}else if(g.v.o.optionenOffen){
			g.v.o.optionenOffen = false;
		}else if(g.v.geschenke.geschenkeOffen){
			g.v.geschenke.geschenkeOffen = false;
		}else if(g.v.s.supportOffen){
			g.v.s.supportOffen = false;
		}else if(g.v.magnete.magneteOffen){
			g.v.magnete.magneteOffen = false;
		}else if(g.v.schrottplatz.offen){
			g.v.schrottplatz.offen = false;
		}else if(g.v.tonnen.offen){
			g.v.tonnen.offen = false;
		}else if(g.v.legendaryScrap.offen){
			g.v.legendaryScrap.offen = false;
		}else if(g.minispiele.minispieleOffen){
			// Within the minigames, a running game is closed first. The minigame list closes only
			// on a later press.
			if(g.minispiele.tonnendrehen.spielOffen){
				g.minispiele.tonnendrehen.spielOffen = false;
			}else if(g.minispiele.tonnenhalten.spielOffen){
				g.minispiele.tonnenhalten.spielOffen = false;
			}else
				g.minispiele.minispieleOffen = false;
		}else if(g.maschine.fabrik.istOffen){
			g.maschine.fabrik.istOffen = false;
		}else if(g.maschine.recycler.istOffen){
			g.maschine.recycler.istOffen = false;
		}else if(g.maschine.goldeneFabrik.istOffen){
			g.maschine.goldeneFabrik.istOffen = false;
		}else finish();
		
	}
}
