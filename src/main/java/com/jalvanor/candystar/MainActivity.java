/*
 * Drives an Android match-three game screen: menu, level-select, level-briefing and pause dialogs,
 * background music, sound effects and interstitial ads from three networks. onCreate loads sounds
 * and saved progress, builds the dialogs and posts init one second later; init starts a loop that
 * redraws the game view every 25 ms. An unlocked level button swaps menu music for game music,
 * sets level and calls initLevel. initLevel fills the level fields and the three 9×9 grids, shows
 * the briefing and starts the game view. Closing the briefing requests an ad chosen by the level's
 * parity.
 */
package com.jalvanor.candystar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * The activity itself is the click listener for just two buttons, the splash dialog's level button
 * and the level dialog's back button. Every other button gets its own listener object, so onClick
 * only has to tell those two ids apart.
 */
public class MainActivity extends Activity implements OnClickListener {
    /**
     * Set twice. onCreate first assigns a GameView built in code, and init later assigns the
     * layout's view with id canvas. The pause handler, the back key and the level buttons all read
     * isInitiated from whichever object is current at the time.
     */
    GameView gV;
    /**
     * One pool serves every sound effect. It is created and loaded in onCreate and released in
     * onDestroy, and playSound relies on it still being unreleased.
     */
    SoundPool soundpool;

    /**
     * These hold the sound IDs returned by SoundPool.load in onCreate. They are not the codes
     * callers pass to playSound; playSound maps its own numbers from 1 to 23 onto these fields.
     */
    int sound_swap, sound_swap_invalid, sound_swap_match, sound_swap_match2, sound_swap_match3,
            sound_swap_match4, sound_swap_match5, sound_swap_match6, sound_swap_match7,
            sound_swap_match8, sound_swap_match9, sound_swap_match10, sound_superspecial_destroy,
            sound_superspecial_create, sound_t_and_l_shape, sound_special_create, sound_4_match,
            sound_coin, sound_level_won, sound_level_fail, sound_choko_grow, sound_choko_remove;

    /**
     * Handler created with the activity on the main thread. It carries the redraw loop: init and
     * the loop itself post frameUpdate to it, and onDestroy removes frameUpdate from it.
     */
    Handler frameHandler = new Handler();
    /**
     * Delay in milliseconds between two redraws, so the loop asks for at most about 1000 / 25 = 40
     * frames per second.
     */
    final int FRAME_RATE = 25;
    /**
     * Holds the only stored value used here, the key HighestLevelUnlocked. editor is the matching
     * writer, kept for setNewHighestLevel.
     */
    SharedPreferences data;
    SharedPreferences.Editor editor;
    /**
     * These four full-screen translucent dialogs act as the game's screens over the activity
     * layout: splash menu, level list, level briefing and pause.
     */
    Dialog dlgSplash;
    Dialog dlgLevels;
    Dialog dlglevelInformation;
    Dialog dlgPause;
    Button btn_dlgLevel;
    TextView tvLevel;
    TextView tvLevelTitle;
    TextView tvLevelInformation;
    TextView tvLevelInformation2;
    Button btnExitlevelInformationDialog;
    Button btnBackToSplash;
    Button btnPause_continue;
    Button btnPause_backtomenu;
    /**
     * 1-based number of the highest playable level. It is 1 on a fresh install because of the
     * default passed to getInt in onCreate.
     */
    int highestLevelUnlocked;
    /**
     * Only slots 0 to 99 are filled, one per level, so slot i holds the button for level i + 1.
     * Slots 100 to 159 stay null, which is why every loop over the buttons stops at 100.
     */
    Button[] btnLevels = new Button[160];
    /**
     * Goal type of the current level, 1 to 4 as listed in initLevel. It is 0 until the first level
     * is set, and the briefing shows no goal text for 0.
     */
    int mode = 0;
    /**
     * Current level, 1 to 100 once a level button has been pressed. It chooses the case in
     * initLevel, the title in the briefing and the ad network after the briefing.
     */
    int level = 0;
    int map = 0;
    /**
     * Written by every numbered level case in initLevel. Nothing resets them between levels, so
     * they change only when a case runs.
     */
    int moves = 0, target = 0, numOfColors = 0;
    /**
     * 9×9 grids indexed [first][second]. initLevel clears them to 0 and then marks cells per
     * level: GeleeArray takes 0, 1 or 2, while CoinArray and ChokoArray take 0 or 1.
     */
    int[][] GeleeArray = new int[9][9];
    int[][] CoinArray = new int[9][9];
    int[][] ChokoArray = new int[9][9];
    /**
     * Set only by the mode 4 (coin) cases and never cleared by initLevel, so after a coin level it
     * keeps its value through later levels. It is set independently of how many CoinArray cells
     * are 1.
     */
    int numOfCoins = 0;
    String TAG = "Match3Game";
    /**
     * True between onResume and onStop. Both interstitial helpers check it, so an ad that finishes
     * loading while the activity is stopped is not shown.
     */
    private boolean isGameRunning = false;

    /**
     * Redraws the GameView every FRAME_RATE milliseconds for as long as the activity lives.
     * onDestroy stops it. Each run asks for a redraw and then schedules itself again.
     */
    private Runnable frameUpdate = new Runnable() {
        // synchronized locks the Runnable object itself, so two runs cannot overlap. It adds no
        // exclusion with the activity's synchronized methods, which lock the activity instead.
        public synchronized void run() {
            // Removing any pending copy before posting keeps at most one frame queued, even when
            // init has also posted the Runnable.
            frameHandler.removeCallbacks(frameUpdate);
            // The handler was created on the main thread, so this runs there, and invalidating the
            // view from here is allowed.
            gV.invalidate();
            frameHandler.postDelayed(frameUpdate, FRAME_RATE);
        }
    };

    /* StartApp Ad */
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The StartApp SDK is initialised right after super.onCreate, before startAppAd is created
        // further down. Both ids come from string resources.
        StartAppSDK.init(this, getString(R.string.startapp_developer_id), getString(R.string.startapp_app_id),
                true);

        // Music Player
        mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.main_menu_music);
        // With looping on, the menu track keeps playing until a level button or the pause menu
        // replaces the player. onPause and onResume pause and restart whichever player is current.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        /*
         * Enable hardware acceleration for the window
         */
        getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED,
                LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The window flag above is set before this layout is inflated. init later takes the game
        // view from this layout by the id canvas.
        setContentView(R.layout.activity_game);

        startAppAd = new StartAppAd(this);

        /*
         * read bundle extra
         */
        getIntent().getExtras();

        /*
         * Sounds
         */
        soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        // SoundPool(10, STREAM_MUSIC, 0) above plays up to ten effects at once on the music
        // stream. Each load returns its ID at once while decoding continues in the background, so
        // an effect played before its load finishes is silent.
        sound_swap = soundpool.load(this, R.raw.sfx_swap, 1);
        sound_swap_invalid = soundpool.load(this, R.raw.sfx_swap_invalid, 1);

        // The ten match sounds are loaded in order, and playSound codes 3 to 12 pick them one to
        // one. For example, code 5 plays sound_swap_match3.
        sound_swap_match = soundpool.load(this, R.raw.sfx_swap_match, 1);
        sound_swap_match2 = soundpool.load(this, R.raw.sfx_swap_match2, 1);
        sound_swap_match3 = soundpool.load(this, R.raw.sfx_swap_match3, 1);
        sound_swap_match4 = soundpool.load(this, R.raw.sfx_swap_match4, 1);
        sound_swap_match5 = soundpool.load(this, R.raw.sfx_swap_match5, 1);
        sound_swap_match6 = soundpool.load(this, R.raw.sfx_swap_match6, 1);
        sound_swap_match7 = soundpool.load(this, R.raw.sfx_swap_match7, 1);
        sound_swap_match8 = soundpool.load(this, R.raw.sfx_swap_match8, 1);
        sound_swap_match9 = soundpool.load(this, R.raw.sfx_swap_match9, 1);
        sound_swap_match10 = soundpool.load(this, R.raw.sfx_swap_match10, 1);

        // playSound codes 20, 21 and 19 play these three sounds, in that order.
        sound_level_won = soundpool.load(this, R.raw.sfx_level_won, 1);
        sound_level_fail = soundpool.load(this, R.raw.sfx_level_fail, 1);
        sound_coin = soundpool.load(this, R.raw.sfx_coin, 1);

        // Codes 17, 14, 18, 15 and 16 play these five sounds, in the order they are loaded.
        sound_superspecial_destroy = soundpool.load(this, R.raw.sfx_superspecial_destroy, 1);
        sound_superspecial_create = soundpool.load(this, R.raw.sfx_superspecial_create, 1);
        sound_4_match = soundpool.load(this, R.raw.sfx_4_match, 1);
        sound_t_and_l_shape = soundpool.load(this, R.raw.sfx_t_and_l_shape, 1);
        sound_special_create = soundpool.load(this, R.raw.sfx_special_create, 1);

        // Codes 23 and 22 play sound_choko_remove and sound_choko_grow.
        sound_choko_remove = soundpool.load(this, R.raw.sfx_chokolate_remove, 1);
        sound_choko_grow = soundpool.load(this, R.raw.sfx_chokolate_grow, 1);

        // SharedPreferences
        data = getSharedPreferences("Match3Game_PREFS", Context.MODE_PRIVATE);
        // A single editor is kept for the activity's lifetime and reused by setNewHighestLevel for
        // every save.
        editor = data.edit();
        // Read here so that setLevelButtons can cap it at 100. setButtonBackgrounds later reads
        // the same key again.
        highestLevelUnlocked = data.getInt("HighestLevelUnlocked", 1);

        // GameView instance
        gV = new GameView(this, null);
        // The hardware layer applies to this code-built GameView only. The view that init takes
        // from the layout is a different object.
        gV.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Game initialisation is delayed by one second
        Handler initiateHandler = new Handler();
        // init runs one second later through a separate Handler. Until then gV is the code-built
        // view and no redraw loop runs, so the level buttons and the back key act only if that
        // view reports isInitiated.
        initiateHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                init();
            }
        }, 1000);

        // Typefaces for Dialogs
        Typeface type = Typeface.createFromAsset(getAssets(), "giddl_font.ttf");

        // Starting Dialog (Mainscreen) after starting app
        dlgSplash = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The splash dialog shows the startscreen layout. Its level button reaches the activity's
        // onClick, which swaps in dlgLevels.
        dlgSplash.setContentView(R.layout.dialog_startscreen);
        dlgSplash.setCancelable(false); // back-button disabled; press on
                                        // "Levels" needed to access

        // Dialog for Levelselection
        dlgLevels = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // dlgLevels stays hidden until the splash dialog's level button is pressed, and its back
        // button swaps back to the splash.
        dlgLevels.setContentView(R.layout.dialog_levels);
        dlgLevels.setCancelable(false);// back-button disabled; press on "back"
                                       // to return to mainscreen-Dialog

        // Button to close levelSelection-Dialog, return to Mainscreen
        btnBackToSplash = dlgLevels.findViewById(R.id.buttonLevel_dlg_Back);
        // Handled in onClick by view id, like the splash dialog's level button.
        btnBackToSplash.setOnClickListener(this);

        // Textview on Level-Selection-Dialog with TextFont
        tvLevel = dlgLevels.findViewById(R.id.tvLevels_dlg);
        tvLevel.setTypeface(type);
        // setShadowLayer(15, 3, 6, BLACK) draws a blur radius of 15 px, offset 3 px right and 6 px
        // down. The same shadow is applied to every dialog text, so a changed look has to be
        // changed in each place.
        tvLevel.setShadowLayer(15, 3, 6, Color.BLACK);

        // Button on Mainscreen-Dialog to access LevelSelection-Dialog
        btn_dlgLevel = dlgSplash.findViewById(R.id.buttonLevels_dlg);
        btn_dlgLevel.setOnClickListener(this);

        // Level-Description-Dialog (popping up after entering new level
        // btnExitlevelInformationDialog
        dlglevelInformation = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // setCancelable is not called for the briefing or the pause dialog, so Android's default
        // lets the back key dismiss them. Dismissing the briefing that way skips its start
        // button's toast and ad request.
        dlglevelInformation.setContentView(R.layout.dialog_levelinfo);

        tvLevelTitle = dlglevelInformation
                .findViewById(R.id.textViewDIALOG_LEVELSTART_TITLE);
        tvLevelInformation = dlglevelInformation
                .findViewById(R.id.textViewDIALOG_LEVELSTART_Information);
        tvLevelInformation2 = dlglevelInformation
                .findViewById(R.id.textViewDIALOG_LEVELSTART_Information2);
        btnExitlevelInformationDialog = dlglevelInformation
                .findViewById(R.id.buttonDIALOG_LEVELSTART_START);
        // The start button closes the briefing, shows a toast with the level number and requests
        // one interstitial. The game itself was already started by initLevel when the briefing
        // appeared.
        btnExitlevelInformationDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlglevelInformation.dismiss();

                Toast.makeText(MainActivity.this, "Level : " + level, Toast.LENGTH_LONG).show();
                // Parity picks the network. With showInterstitialEveryXLevel = 2, level 8 gives 8
                // % 2 = 0 and an AdMob ad, while level 7 gives 1 and a StartApp ad.
                if (level % showInterstitialEveryXLevel == 0) {
                    showAdmobInterstitial();
                } else {
                    showStartAppInterstitial();
                }

            }
        });
        tvLevelTitle.setTypeface(type);
        tvLevelTitle.setShadowLayer(15, 3, 6, Color.BLACK);
        tvLevelInformation.setTypeface(type);
        tvLevelInformation.setShadowLayer(15, 3, 6, Color.BLACK);
        tvLevelInformation2.setTypeface(type);
        tvLevelInformation2.setShadowLayer(15, 3, 6, Color.BLACK);

        // Dialog after pressing back key while game is active:
        // possiblity to leave game or continue playing
        dlgPause = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dlgPause.setContentView(R.layout.dialog_pausescreen);
        btnPause_continue = dlgPause.findViewById(R.id.buttonPause_dlg_continue);
        btnPause_backtomenu = dlgPause.findViewById(R.id.buttonPause_dlg_backtomenue);
        // Continue only hides the pause dialog and changes nothing else.
        btnPause_continue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgPause.hide();
            }
        });
        btnPause_backtomenu = dlgPause.findViewById(R.id.buttonPause_dlg_backtomenue);
        // Back to menu tells the game view to leave the level first, hides the pause dialog, and
        // swaps the game track for the menu track. Last, it asks Chartboost to close any
        // interstitial on screen.
        btnPause_backtomenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gV.backToMenu();
                dlgPause.hide();
                // The player is stopped only while it is playing. Stopped or paused, it is released
                // before a new one is created.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                }

                // playing music
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.main_menu_music);
                // A new player is created because a released MediaPlayer cannot be started again.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                // closeAdvertisment only asks Chartboost to close an interstitial that may be
                // showing. The call makes no change when none is shown.
                closeAdvertisment();

            }
        });

        setLevelButtons(); // creates and sets up Buttons predefined in
                           // dialog_levels.xml
        dlgSplash.getWindow().getAttributes().windowAnimations = R.style.Cst_DialogAnimation;
        // The splash and level dialogs share one window animation, and the briefing and pause
        // dialogs share the second one.
        dlgLevels.getWindow().getAttributes().windowAnimations = R.style.Cst_DialogAnimation;
        dlglevelInformation.getWindow().getAttributes().windowAnimations = R.style.Cst_DialogAnimation2;
        dlgPause.getWindow().getAttributes().windowAnimations = R.style.Cst_DialogAnimation2;

        // Chartboost Ad Stuff follows
        String appId = "YOURAPPID";
        String appSignature = "YOURAPPSIGNATURE";
        // Chartboost needs startWithAppId before its onCreate. Its onStart, onResume, onPause,
        // onStop, onDestroy and onBackPressed calls in the methods below follow the activity
        // lifecycle in the same way.
        Chartboost.startWithAppId(this, appId, appSignature);
        Chartboost.onCreate(this);

        // The app opens on the main menu
        dlgSplash.show();
    }

    /**
     * Runs on the main thread one second after onCreate. It points gV at the layout's canvas view,
     * so every later use of gV reaches that view, and then starts the redraw loop. Removing
     * frameUpdate first means a repeated call does not start a second loop.
     */
    public synchronized void init() {
        gV = findViewById(R.id.canvas);
        frameHandler.removeCallbacks(frameUpdate);
        frameHandler.postDelayed(frameUpdate, FRAME_RATE);
    }

    /**
     * super.onBackPressed is never called, so the back key never finishes the activity. Chartboost
     * gets the first chance and consumes the key when it closes an ad. Otherwise the pause dialog
     * appears only once gV is initiated, and before that the key does nothing.
     */
    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Chartboost
        if (Chartboost.onBackPressed())
            return;
        else if (gV.isInitiated) {
            dlgPause.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to Chartboost after the framework call.
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here means an ad callback that arrives while the activity is hidden
        // does not show an ad.
        isGameRunning = false;
        Chartboost.onStop(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both ad SDKs are told first, then the music is paused. Pausing instead of stopping lets
        // onResume restart the same player from where it was.
        startAppAd.onPause();
        Chartboost.onPause(MainActivity.this);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The redraw loop is removed so no more redraws are posted after destruction, and then
        // both audio objects are released. After this neither playSound nor the music player can
        // be used.
        super.onDestroy();
        Chartboost.onDestroy(this);
        frameHandler.removeCallbacks(frameUpdate);
        soundpool.release();
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set again before any ad is requested below, so ads loaded from this point on
        // may be shown.
        isGameRunning = true;

        startAppAd.onResume();
        Chartboost.onResume(MainActivity.this);
        // On every resume a Chartboost interstitial is cached and a StartApp ad is loaded, so each
        // is usually ready by the time a level starts.
        cacheInterstitial();
        /* Load new ad */
        startAppAd.loadAd();
        // Restarts whichever player is current: menu music on the menus and game music during a
        // level, since the level and pause handlers replace the player.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Play sound with specific ID
     * 
     * @param soundID
     */
    public synchronized void playSound(int soundID) {
        // The effect volume follows the user's media volume. For example, step 7 of 15 gives 7 /
        // 15 ≈ 0.47 on both channels.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values are floats, so the division is not integer division. With ints every step
        // below the maximum would give 0 and mute the effect.
        float volume = actualVolume / maxVolume;
        // Valid codes run from 1 to 23 with no branch for 13; any other code plays nothing. Each
        // test is separate, but at most one can match. The play arguments are equal left and right
        // volume, priority 1, loop 0 (play once) and rate 1f (normal speed).
        if (soundID == 1) {
            soundpool.play(sound_swap, volume, volume, 1, 0, 1f);
        }
        if (soundID == 2) {
            soundpool.play(sound_swap_invalid, volume, volume, 1, 0, 1f);
        }
        if (soundID == 3) {
            soundpool.play(sound_swap_match, volume, volume, 1, 0, 1f);
        }
        if (soundID == 4) {
            soundpool.play(sound_swap_match2, volume, volume, 1, 0, 1f);
        }
        if (soundID == 5) {
            soundpool.play(sound_swap_match3, volume, volume, 1, 0, 1f);
        }
        if (soundID == 6) {
            soundpool.play(sound_swap_match4, volume, volume, 1, 0, 1f);
        }
        if (soundID == 7) {
            soundpool.play(sound_swap_match5, volume, volume, 1, 0, 1f);
        }
        if (soundID == 8) {
            soundpool.play(sound_swap_match6, volume, volume, 1, 0, 1f);
        }
        if (soundID == 9) {
            soundpool.play(sound_swap_match7, volume, volume, 1, 0, 1f);
        }
        if (soundID == 10) {
            soundpool.play(sound_swap_match8, volume, volume, 1, 0, 1f);
        }
        if (soundID == 11) {
            soundpool.play(sound_swap_match9, volume, volume, 1, 0, 1f);
        }
        if (soundID == 12) {
            soundpool.play(sound_swap_match10, volume, volume, 1, 0, 1f);
        }
        if (soundID == 14) {
            soundpool.play(sound_superspecial_create, volume, volume, 1, 0, 1f);
        }
        if (soundID == 15) {
            soundpool.play(sound_t_and_l_shape, volume, volume, 1, 0, 1f);
        }
        if (soundID == 16) {
            soundpool.play(sound_special_create, volume, volume, 1, 0, 1f);
        }
        if (soundID == 17) {
            soundpool.play(sound_superspecial_destroy, volume, volume, 1, 0, 1f);
        }
        if (soundID == 18) {
            soundpool.play(sound_4_match, volume, volume, 1, 0, 1f);
        }
        if (soundID == 19) {
            soundpool.play(sound_coin, volume, volume, 1, 0, 1f);
        }
        if (soundID == 20) {
            soundpool.play(sound_level_won, volume, volume, 1, 0, 1f);
        }
        if (soundID == 21) {
            soundpool.play(sound_level_fail, volume, volume, 1, 0, 1f);
        }
        if (soundID == 22) {
            soundpool.play(sound_choko_grow, volume, volume, 1, 0, 1f);
        }
        if (soundID == 23) {
            soundpool.play(sound_choko_remove, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * Chartboost keys interstitials by location name. Caching under Level Start lets a later show
     * under the same name appear without waiting for a download.
     */
    public synchronized void cacheInterstitial() {
        Chartboost.cacheInterstitial("Level Start");
    }

    /**
     * Shows the interstitial cached under Level Start and then caches the next one at once, so
     * every show is followed by a fresh download.
     */
    public synchronized void showInterstitial() {
        Chartboost.showInterstitial("Level Start");
        cacheInterstitial();
    }

    /**
     * Only the two ids registered with this listener are handled, and any other id falls to
     * default and does nothing. Each branch shows the target dialog, hides the current one and
     * asks Chartboost to close an interstitial that may be on top.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLevels_dlg:
                dlgLevels.show();
                dlgSplash.hide();

                // Close a shown interstitial
                if (Chartboost.onBackPressed()) {

                }
                break;
            case R.id.buttonLevel_dlg_Back:
                dlgSplash.show();
                dlgLevels.hide();

                // Close a shown interstitial
                if (Chartboost.onBackPressed()) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * The return value is not needed here: Chartboost.onBackPressed closes an interstitial if one
     * is showing and otherwise changes nothing.
     */
    public synchronized void closeAdvertisment() {
        if (Chartboost.onBackPressed()) {

        }
    }

    // every this many levels an AdMob interstitial is shown instead of
    // a StartApp one
    static final int showInterstitialEveryXLevel = 2;

    public synchronized void showAdvertisment_GameStart() {
        int i = level % showInterstitialEveryXLevel;
    }

    /**
     * Level Designer, mode-switcher
     */
    public synchronized void initLevel() {

        /* Reset all Arrays */
        int i;
        // All three grids go back to 0 first, so each level only has to mark the cells it needs.
        // The scalar fields are not reset here, so each numbered case writes moves, target,
        // numOfColors, mode and map itself.
        for (i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {

                GeleeArray[i][j] = 0;
                CoinArray[i][j] = 0;
                ChokoArray[i][j] = 0;
            }
        }

        /* here, you set up the levels, based on mode, map, etc. */
        /*
         * LEVEL DESIGN & MODEDATA: [mode] explanation:
         * 1 --> Reach x points
         * 2 --> Break all the Ice
         * 3 --> Reach x points && break Ice
         * 4 --> Bring Coins to the underside
        */

        switch (level) {
            // Each case describes one level. A level outside 1 to 100 reaches default, which
            // leaves the grids all 0 and keeps every field from the previous level.
            case 1:
                moves = 10;
                target = 1500;
                numOfColors = 7;
                mode = 1;
                map = 0;
                break;
            case 2:
                moves = 15;
                target = 3500;
                numOfColors = 6;
                mode = 1;
                map = 2;
                break;
            case 3:
                moves = 20;
                target = 4500;
                numOfColors = 7;
                mode = 1;
                map = 3;
                break;

            // This is the first ice level: a 3×3 block of 1s at indices 3 to 5 on both axes, 9
            // cells. Its target is set, but the mode 2 briefing does not show it.
            case 4:
                moves = 15;
                target = 1000;
                numOfColors = 6;
                mode = 2;

                map = 0;

                GeleeArray[3][3] = 1;
                GeleeArray[3][4] = 1;
                GeleeArray[3][5] = 1;
                GeleeArray[4][3] = 1;
                GeleeArray[4][4] = 1;
                GeleeArray[4][5] = 1;
                GeleeArray[5][3] = 1;
                GeleeArray[5][4] = 1;
                GeleeArray[5][5] = 1;
                break;

            case 5:
                target = 6500;
                numOfColors = 6;
                mode = 1;
                map = 4;
                moves = 15;
                break;
            // Same 3×3 block of 1s as level 4, now under mode 3, so the briefing shows both the
            // ice goal and the 7500 target.
            case 6:
                target = 7500;
                numOfColors = 6;
                map = 3;
                mode = 3;
                moves = 15;
                GeleeArray[3][3] = 1;
                GeleeArray[3][4] = 1;
                GeleeArray[3][5] = 1;
                GeleeArray[4][3] = 1;
                GeleeArray[4][4] = 1;
                GeleeArray[4][5] = 1;
                GeleeArray[5][3] = 1;
                GeleeArray[5][4] = 1;
                GeleeArray[5][5] = 1;
                break;
                
            case 7:
                moves = 20;
                numOfColors = 7;
                target = 9500;
                mode = 1;
                map = 5;
                break;
          
           	// This is the first coin level: numOfCoins is 1 and one CoinArray cell, [4][3], is
           	// marked.
           	case 8:
                moves = 25;
                target = 1000;
                numOfColors = 6;
                mode = 4;
                map = 6;
                numOfCoins = 1;
                CoinArray[4][3] = 1;
                break;
             	              
            case 9:
                moves = 28;
                target = 12500;
                numOfColors = 7;
                mode = 1;
                map = 7;
                break;
            case 10: 
            	moves = 25;
            	target = 15000;
            	numOfColors = 6;
            	mode = 1;
            	map = 8;
                break;
            case 11: 
            	moves = 25;
            	target = 16500;
            	numOfColors = 5;
            	mode = 1;
            	map = 9;
            	// Four ChokoArray cells at first index 4 and second indices 1, 3, 5 and 7, leaving
            	// one cell free between each.
            	ChokoArray[4][1] = 1;
            	ChokoArray[4][3] = 1;
            	ChokoArray[4][5] = 1;
            	ChokoArray[4][7] = 1;
                break;

            case 12: 
            	moves = 30;
            	target = 17500;
            	numOfColors = 6;
            	mode = 1;
            	map = 10;
            	break;
            case 13: 
            	moves = 35;
            	target = 18000;
            	numOfColors = 5;
            	mode = 1;
            	map = 11;
            	break;
                
            // The loop marks first index 3 to 5 with second index 1 to 7, so 3 × 7 = 21 cells are
            // set to 2.
            case 14:
                moves = 35;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 12;

                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        if ((i == 3 || i == 4 || i == 5) && j > 0 && j < 8) {
                            GeleeArray[i][j] = 2;
                        }
                    }
                }
                break;
                
            case 15: 
            	moves = 30;
            	target = 19000;
            	numOfColors = 5;
            	mode = 1;
            	map = 13;
            	break;
            // Written cell by cell, this covers first index 3 to 5 and second index 1 to 6, so 3 ×
            // 6 = 18 cells are set to 2 under mode 3.
            case 16:
                moves = 25;
                target = 20000;
                numOfColors = 6;
                mode = 3;
                map = 14;
                GeleeArray[3][1] = 2;
    			GeleeArray[4][1] = 2;
    			GeleeArray[5][1] = 2;
    			
                GeleeArray[3][2] = 2;
    			GeleeArray[3][3] = 2;
    			GeleeArray[3][4] = 2;
    			GeleeArray[3][5] = 2;
    			
    			GeleeArray[4][2] = 2;
    			GeleeArray[4][3] = 2;
    			GeleeArray[4][4] = 2;
    			GeleeArray[4][5] = 2;
    			
    			GeleeArray[5][2] = 2;
    			GeleeArray[5][3] = 2;
    			GeleeArray[5][4] = 2;
    			GeleeArray[5][5] = 2;	
    			
    			GeleeArray[3][6] = 2;				
    			GeleeArray[4][6] = 2;
    			GeleeArray[5][6] = 2;	
                break;
                
            case 17: 
            	moves = 35;
            	target = 20500;
            	numOfColors = 5;
            	mode = 1;
            	map = 15;
            	break;
            // numOfCoins is 2 and one CoinArray cell, [4][2], is marked.
            case 18:
                moves = 30;
                target = 1000;
                numOfColors = 5;
                mode = 4;
                map = 16;
                numOfCoins = 2;
                CoinArray[4][2] = 1;
                break;           
         
            case 19: 
            	moves = 30;
            	target = 21000;
            	numOfColors = 6;
            	mode = 1;
            	map = 17;
            	break;
            case 20: 
            	moves = 30;
            	target = 25000;
            	numOfColors = 6;
            	mode = 1;
            	map = 18;
            	break;
            case 21: 
            	moves = 35;
            	target = 26000;
            	numOfColors = 6;
            	mode = 1;
            	map = 19;
            	// Five ChokoArray cells form a plus centred on [4][3]: the centre, [3][3], [5][3],
            	// [4][2] and [4][4].
            	ChokoArray[3][3] = 1;
            	ChokoArray[4][2] = 1;
            	ChokoArray[4][3] = 1;
            	ChokoArray[4][4] = 1;
            	ChokoArray[5][3] = 1;
            	break;
            case 22: 
            	moves = 45;
            	target = 27000;
            	numOfColors = 7;
            	mode = 1;
            	map = 20;
            	break;
            case 23: 
            	moves = 35;
            	target = 28000;
            	numOfColors = 6;
            	mode = 1;
            	map = 21;
            	break;
                
            // Every cell starts at 2. The outer ring (first or second index 0 or 8) and the four
            // inner corners [1][1], [7][1], [1][7] and [7][7] go back to 0, so the 49 inner cells
            // minus 4 leave 45 cells of 2.
            case 24:
                moves = 45;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 22;

                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 2;

                        if (i == 0 || i == 8 || j == 0 || j == 8 || (i == 1 && j == 1)
                                || (i == 7 && j == 1) || (i == 1 && j == 7) || (i == 7 && j == 7)) {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;
            
            case 25: 
            	moves = 40;
            	target = 30000;
            	numOfColors = 6;
            	mode = 1;
            	map = 23;
            	break;
            // All cells are 1 except the outer ring and twelve cells near the inner corners, three
            // per corner such as [1][1], [1][2] and [2][1]. That gives 49 − 12 = 37 cells of 1,
            // under mode 3.
            case 26:
                moves = 45;
                target = 31000;
                numOfColors = 6;
                mode = 3;
                map = 24;
                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 1;
                        if (i == 0 || i == 8 || j == 0 || j == 8) {
                            GeleeArray[i][j] = 0;
                        }
                        if (i == 1 && j == 1 || i == 1 && j == 2 || i == 2 && j == 1 || i == 6 && j == 1|| i == 7 && j == 1 || i == 7 && j == 2 ||i == 1 && j == 6 || i == 1 && j == 7 || i == 2 && j == 7 || i == 6 && j == 7|| i == 7 && j == 7 || i == 7 && j == 6) {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;
            case 27: 
            	moves = 55;
            	target = 32000;
            	numOfColors = 6;
            	mode = 1;
            	map = 25;
            	break;
            // numOfCoins is 3 and CoinArray[4][1] is marked.
            case 28:
                moves = 30;
                target = 1000;
                numOfColors = 6;
                mode = 4;
                map = 26;
                numOfCoins = 3;
                CoinArray[4][1] = 1;
                break;          
            
            case 29: 
            	moves = 40;
            	target = 33000;
            	numOfColors = 7;
            	mode = 1;
            	map = 27;
            	break;
            case 30: 
            	moves = 35;
            	target = 38000;
            	numOfColors = 6;
            	mode = 1;
            	map = 28;
            	break;
            // Eleven ChokoArray cells along two edges: second index 8 for first index 3 to 7, and
            // second index 0 for first index 1 to 6.
            case 31: 
            	moves = 35;
            	target = 39000;
            	numOfColors = 6;
            	mode = 1;
            	map = 29;
            	ChokoArray[3][8] = 1;
            	ChokoArray[4][8] = 1;
            	ChokoArray[5][8] = 1;
            	ChokoArray[6][8] = 1;
            	ChokoArray[7][8] = 1;
            	ChokoArray[1][0] = 1;
            	ChokoArray[2][0] = 1;
            	ChokoArray[3][0] = 1;
            	ChokoArray[4][0] = 1;
            	ChokoArray[5][0] = 1;
            	ChokoArray[6][0] = 1;
            	break;
            
            case 32: 
            	moves = 28;
            	target = 40000;
            	numOfColors = 5;
            	mode = 1;
            	map = 30;
            	break;
            case 33: 
            	moves = 25;
            	target = 41000;
            	numOfColors = 5;
            	mode = 1;
            	map = 31;
            	break;
               
            // All cells start at 1. The condition clears all of second indices 0 and 8 (18 cells),
            // first indices 1, 3, 5 and 7 at second index 1, first indices 0, 1, 2, 6, 7 and 8 at
            // second index 7, and first indices 0 and 8 at second index 6. That clears 30 cells
            // and leaves 51 cells of 1.
            case 34:
                moves = 35;
                target = 1000;
                numOfColors = 6;
                mode = 2;
                map = 32;

                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 1;

                        if (i == 1 && j == 0 || i == 1 && j == 1 || i == 3 && j == 0 || i == 3 && j == 1 ||
                        		i == 5 && j == 0 || i == 5 && j == 1 ||	i == 7 && j == 0 || i == 7 && j == 1 ||
                        		i == 0 && j == 7 || i == 0 && j == 8 || i == 1 && j == 8 ||	i == 2 && j == 8 ||
                        		i == 8 && j == 8 || i == 8 && j == 7 || i == 7 && j == 8 ||	i == 6 && j == 8||
                        		i == 0 && j == 0 || i == 2 && j == 0 || i == 4 && j == 0 ||	i == 6 && j == 0||
                        		i == 8 && j == 0 || i == 0 && j == 6 || i == 1 && j == 7 ||	i == 2 && j == 7||
                        		i == 3 && j == 8 || i == 4 && j == 8 || i == 5 && j == 8 ||	i == 6 && j == 7||
                        		i == 7 && j == 7 || i == 8 && j == 6) {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;
            
            case 35: 
            	moves = 35;
            	target = 42000;
            	numOfColors = 5;
            	mode = 1;
            	map = 0;
            	break;
            // Mode 3 with 29 cells of 2. The loop adds 3 × 7 = 21 at first index 3 to 5, second 1
            // to 7. The lines before and after it add [1][2], [2][2], [6][2] and [7][2], and the
            // same four cells at second index 6.
            case 36:
                moves = 50;
                target = 43000;
                numOfColors = 6;
                mode = 3;
                map = 2;
                
                GeleeArray[1][2]=2;
				GeleeArray[2][2]=2;
		
				GeleeArray[6][2]=2;
				GeleeArray[7][2]=2;
				
				for (i=3;i<6;i++){
					for (int j=1;j<8;j++){
						GeleeArray[i][j]=2;
					}
				}

				GeleeArray[1][6]=2;
				GeleeArray[2][6]=2;
		
				GeleeArray[6][6]=2;
				GeleeArray[7][6]=2;
				
                break;
            // The loop marks every cell whose first or second index is 1 or 7: 18 + 14 = 32 cells.
            // The eight lines after it clear the cells where those lines touch the outer ring,
            // leaving 24 ChokoArray cells.
            case 37: 
            	moves = 35;
            	target = 44000;
            	numOfColors = 6;
            	mode = 1;
            	map = 3;
            	
            	for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                       if (i == 1 || i==7|| j==1|| j==7){
                    	   ChokoArray[i][j] = 1;
                       }
                    }
                }
            	ChokoArray[1][0] = 0;
            	ChokoArray[0][1] = 0;
            	ChokoArray[7][0] = 0;
            	ChokoArray[8][1] = 0;
            	ChokoArray[0][7] = 0;
            	ChokoArray[1][8] = 0;
            	ChokoArray[8][7] = 0;
            	ChokoArray[7][8] = 0;

            	break;

            // Coin level with numOfCoins 4. No CoinArray cell is marked, so that grid stays all 0
            // from the reset.
            case 38:
                moves = 30;
                target = 1000;
                numOfColors = 5;
                mode = 4;
                map = 4;
                numOfCoins = 4;
                break;

            // A 3×3 ChokoArray block at indices 3 to 5 on both axes.
            case 39: 
            	moves = 55;
            	target = 45000;
            	numOfColors = 6;
            	mode = 1;
            	map = 5;
            	ChokoArray[3][3] = 1;
            	ChokoArray[4][3] = 1;
            	ChokoArray[5][3] = 1;
            	ChokoArray[3][4] = 1;
            	ChokoArray[4][4] = 1;
            	ChokoArray[5][4] = 1;
            	ChokoArray[3][5] = 1;
            	ChokoArray[4][5] = 1;
            	ChokoArray[5][5] = 1;
            	break;            
            case 40: 
            	moves = 35;
            	target = 50000;
            	numOfColors = 5;
            	mode = 1;
            	map = 6;
            	break;
            
            // Two ChokoArray lines at first index 0 and 8, each covering second index 0 to 6, for
            // 14 cells.
            case 41: 
            	moves = 45;
            	target = 51000;
            	numOfColors = 6;
            	mode = 1;
            	map = 7;
            	
            	ChokoArray[0][0] = 1;
            	ChokoArray[0][1] = 1;
            	ChokoArray[0][2] = 1;
            	ChokoArray[0][3] = 1;
            	ChokoArray[0][4] = 1;
            	ChokoArray[0][5] = 1;
            	ChokoArray[0][6] = 1;
            	
            	ChokoArray[8][0] = 1;
            	ChokoArray[8][1] = 1;
            	ChokoArray[8][2] = 1;
            	ChokoArray[8][3] = 1;
            	ChokoArray[8][4] = 1;
            	ChokoArray[8][5] = 1;
            	ChokoArray[8][6] = 1;
            	break;
            // Fourteen writes mark thirteen distinct ChokoArray cells, because [2][5] appears
            // twice.
            case 42: 
            	moves = 60;
            	target = 52000;
            	numOfColors = 6;
            	mode = 1;
            	map = 8;
            	
            	ChokoArray[0][6] = 1;
            	ChokoArray[1][7] = 1;
            	ChokoArray[2][7] = 1;
            	ChokoArray[2][6] = 1;
            	ChokoArray[2][5] = 1;
            	ChokoArray[2][5] = 1;
            	ChokoArray[3][5] = 1;
            	ChokoArray[4][5] = 1;
            	ChokoArray[5][5] = 1;
            	ChokoArray[6][5] = 1;
            	ChokoArray[6][6] = 1;
            	ChokoArray[8][6] = 1;
            	ChokoArray[7][7] = 1;
            	ChokoArray[6][7] = 1;
            	break;
            // Three ChokoArray cells in each corner, at first indices 0 to 2 and 6 to 8 and second
            // indices 0 and 8, for 12 cells.
            case 43: 
            	moves = 40;
            	target = 53000;
            	numOfColors = 5;
            	mode = 1;
            	map = 9;
            	
            	ChokoArray[0][0] = 1;
            	ChokoArray[1][0] = 1;
            	ChokoArray[2][0] = 1;
            	ChokoArray[6][0] = 1;
            	ChokoArray[7][0] = 1;
            	ChokoArray[8][0] = 1;
            	
            	ChokoArray[0][8] = 1;
            	ChokoArray[1][8] = 1;
            	ChokoArray[2][8] = 1;
            	ChokoArray[6][8] = 1;
            	ChokoArray[7][8] = 1;
            	ChokoArray[8][8] = 1;
            	break;

            // All cells start at 1, then 36 are cleared: first index 0 to 2 and 6 to 8, both at
            // second index 0 and at second indices 4 to 8. What remains is first index 3 to 5
            // across the board (27) plus first 0 to 2 and 6 to 8 at second 1 to 3 (18), so 45
            // cells of 1. Level 76 repeats this layout under mode 3.
            case 44:
                moves = 40;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 10;

                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 1;
                        
                        if (i==0 && j ==0 || i==1 && j ==0 ||i==2 && j ==0 ||i==6 && j ==0 ||i==7 && j ==0 ||i==8 && j ==0 ||
                        	i==0 && j ==4 || i==1 && j ==4 || i==2 && j ==4 || i==0 && j ==5 ||i==1 && j ==5 ||i==2 && j ==5 ||
                        	i==0 && j ==6 || i==1 && j ==6 || i==2 && j ==6 || i==0 && j ==7 ||i==1 && j ==7 ||i==2 && j ==7 ||
                        	i==0 && j ==8 || i==1 && j ==8 || i==2 && j ==8 || i==6 && j ==4 ||i==7 && j ==4 ||i==8 && j ==4 ||
                        	i==6 && j ==5 || i==7 && j ==5 || i==8 && j ==5 || i==6 && j ==6 ||i==7 && j ==6 ||i==8 && j ==6 ||
                        	i==6 && j ==7 || i==7 && j ==7 || i==8 && j ==7 || i==6 && j ==8 ||i==7 && j ==8 ||i==8 && j ==8 
                        ){
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;

            // A five-cell ChokoArray plus centred on [4][4].
            case 45: 
            	moves = 60;
            	target = 54000;
            	numOfColors = 6;
            	mode = 1;
            	map = 11;

            	ChokoArray[5][4] = 1;
            	ChokoArray[4][3] = 1;
            	ChokoArray[4][4] = 1;
            	ChokoArray[4][5] = 1;
            	ChokoArray[3][4] = 1;
             	break;     
                
            // Mode 3 with first index 3 to 5 and second index 1 to 6 set to 2, for 18 cells.
            case 46: 
            	moves = 50;
            	target = 55000;
            	numOfColors = 6;
            	mode = 3;
            	map = 12;
            	
            	for (i=3;i<6;i++){
					for (int j=1;j<7;j++){
						GeleeArray[i][j]=2;
					}
				}
            	break;
                
            case 47: 
            	moves = 60;
            	target = 56000;
            	numOfColors = 6;
            	mode = 1;
            	map = 13;
            	break;
            	
            // Same coin setup as level 38: numOfCoins 4 and no CoinArray cell marked.
            case 48:
                moves = 55;
                target = 1000;
                numOfColors = 6;
                mode = 4;
                map = 14;
                numOfCoins = 4;
                break;

            case 49: 
            	moves = 45;
            	target = 57000;
            	numOfColors = 5;
            	mode = 1;
            	map = 15;
            	break;
            	
            // Eight ChokoArray cells in two mirrored groups: [0][3], [1][3], [1][4] and [1][5],
            // and the same shape at first indices 8 and 7.
            case 50: 
            	moves = 60;
            	target = 60000;
            	numOfColors = 6;
            	mode = 1;
            	map = 16;
            	
            	ChokoArray[0][3] = 1;
            	ChokoArray[1][3] = 1;
            	ChokoArray[1][4] = 1;
            	ChokoArray[1][5] = 1;
            	ChokoArray[8][3] = 1;
            	ChokoArray[7][3] = 1;
            	ChokoArray[7][4] = 1;
            	ChokoArray[7][5] = 1;
            	break;
            // The loop fills first indices 0, 1, 7 and 8 completely (36 cells), which already
            // covers the six [0][*] writes before it. Clearing [1][8] and [7][8] leaves 34 cells.
            case 51: 
            	moves = 50;
            	target = 61000;
            	numOfColors = 6;
            	mode = 1;
            	map = 17;
            	
            	ChokoArray[0][8] = 1;
            	ChokoArray[0][7] = 1;
            	ChokoArray[0][6] = 1;
            	ChokoArray[0][5] = 1;
            	ChokoArray[0][4] = 1;
            	ChokoArray[0][3] = 1;
            	for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                         if (i==0|| i==8||i==1||i==7){
                        	 ChokoArray[i][j]=1;
                         }
                    }
                }           	
            	ChokoArray[1][8] = 0; 
            	ChokoArray[7][8] = 0;     	        
            	break;
                
            case 52: 
            	moves = 45;
            	target = 62000;
            	numOfColors = 5;
            	mode = 1;
            	map = 18;
            	break;
            case 53: 
            	moves = 45;
            	target = 63000;
            	numOfColors = 6;
            	mode = 1;
            	map = 19;
            	break;
            // Seventeen distinct cells of 2, since [1][4] is written twice. They are the twelve
            // cells at Manhattan distance 3 from [4][4], forming a diamond outline, plus the
            // five-cell plus around [4][4].
            case 54:
                moves = 40;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 20;

                GeleeArray[4][1]=2;
                
				GeleeArray[3][2]=2;
				GeleeArray[5][2]=2;
		
				GeleeArray[2][3]=2;
				GeleeArray[6][3]=2;
			
				GeleeArray[1][4]=2;
				GeleeArray[1][4]=2;
	
				GeleeArray[2][5]=2;
				GeleeArray[6][5]=2;
				
				GeleeArray[3][6]=2;
				GeleeArray[5][6]=2;
		
				GeleeArray[4][7]=2;
				GeleeArray[4][3]=2;
	        
                GeleeArray[3][4]=2;
                GeleeArray[4][4]=2;
                GeleeArray[5][4]=2;
                GeleeArray[4][5]=2;
                
                GeleeArray[7][4]=2;
				

                break;
            case 55:         
            	target = 64000;
            	numOfColors = 5;
            	mode = 1;
            	map = 21;
            	moves = 45;
                break;
                
            // Each pass of the loop sets one cell on each side of the square with corners [2][2]
            // and [6][6]. Five passes draw its 16-cell outline, with each corner hit twice, and
            // [4][4] makes 17.
            case 56:
                moves = 45;
                target = 65000;
                numOfColors = 6;
                mode = 3;
                map = 22;
                
				for (i = 2;i<7;i++){
					 GeleeArray[i][2]=2;
					 GeleeArray[i][6]=2;
					 GeleeArray[2][i]=2;
					 GeleeArray[6][i]=2;
				 }
                
                 GeleeArray[4][4]=2;
                 break;
            
            case 57: 
            	moves = 45;
            	target = 66000;
            	numOfColors = 5;
            	mode = 1;
            	map = 23;
            	break;
                
            case 58:
                moves = 55;
                target = 1000;
                numOfColors = 6;
                mode = 4;
                map = 24;
                numOfCoins = 4;
                break;
                
            case 59:
                moves = 55;
                target = 67000;
                numOfColors = 6;
                mode = 1;
                map = 25;
                break;
            	
            case 60: 
            	moves = 45;
            	target = 70000;
            	numOfColors = 5;
            	mode = 1;
            	map = 26;
            	break;
                
            // Sixteen ChokoArray cells: first index 1 to 7 at second indices 0 and 1 (14 cells),
            // plus [0][1] and [8][1].
            case 61: 
            	moves = 55;
            	target = 71000;
            	numOfColors = 6;
            	mode = 1;
            	map = 27;
            	
            	ChokoArray[0][1] = 1;
            	ChokoArray[1][1] = 1;
            	
            	ChokoArray[2][0] = 1;
            	ChokoArray[2][1] = 1;
            	
            	ChokoArray[1][0] = 1;
            	ChokoArray[3][0] = 1;
            	ChokoArray[4][0] = 1;
            	ChokoArray[5][0] = 1;
            	
            	ChokoArray[3][1] = 1;
            	ChokoArray[4][1] = 1;
            	ChokoArray[5][1] = 1;
            	
            	ChokoArray[7][0] = 1;
            	ChokoArray[8][1] = 1;
            	ChokoArray[7][1] = 1;
            	
            	ChokoArray[6][0] = 1;
            	ChokoArray[6][1] = 1;
            	
            	
            	break;                
            case 62: 
            	moves = 65;
            	target = 72000;
            	numOfColors = 6;
            	mode = 1;
            	map = 28;
            	break;
            case 63: 
            	moves = 60;
            	target = 73000;
            	numOfColors = 6;
            	mode = 1;
            	map = 29;
            	break;
            // All cells start at 2. Second index 0 and 6 to 8 are cleared (36 cells), plus six
            // cells at second indices 4 and 5 next to first index 0 and 8, leaving 45 − 6 = 39
            // cells of 2.
            case 64:
                moves = 40;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 30;

                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 2;

                        if (j==0||j>5|| i==0&&j==4|| i==0&&j==5|| i==1&&j==5|| i==8&&j==4|| i==7&&j==5|| i==8&&j==5) {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                
                break;
                
            case 65: 
            	moves = 60;
            	target = 74000;
            	numOfColors = 6;
            	mode = 1;
            	map = 31;
            	break;
                
            // Twenty-five cells of 2 fill the diamond within Manhattan distance 3 of [4][4]: 1 + 4
            // + 8 + 12 cells. Level 54 marks only the outer ring and the centre plus of the same
            // diamond.
            case 66:
                moves = 65;
                target = 75000;
                numOfColors = 6;
                mode = 3;
                map = 32;

                GeleeArray[4][1]=2;
				GeleeArray[3][2]=2;
				GeleeArray[5][2]=2;
				GeleeArray[2][3]=2;
				GeleeArray[6][3]=2;
				GeleeArray[1][4]=2;
				GeleeArray[1][4]=2;
				GeleeArray[2][5]=2;
				GeleeArray[6][5]=2;
				GeleeArray[3][6]=2;
				GeleeArray[5][6]=2;
				GeleeArray[4][7]=2;
				
				GeleeArray[4][2]=2;
				
				GeleeArray[3][3]=2;
				GeleeArray[5][3]=2;
		
				GeleeArray[2][4]=2;
				GeleeArray[6][4]=2;
			
				GeleeArray[3][5]=2;
				GeleeArray[5][5]=2;
				
				GeleeArray[4][6]=2;
				
                GeleeArray[4][3]=2;
                GeleeArray[3][4]=2;
                GeleeArray[4][4]=2;
                GeleeArray[5][4]=2;
                GeleeArray[4][5]=2;
                
                GeleeArray[7][4]=2;
				

                break;
                
            case 67: 
            	moves = 60;
            	target = 76000;
            	numOfColors = 6;
            	mode = 1;
            	map = 0;
            	break;
            
            // numOfCoins is 2 and no CoinArray cell is marked.
            case 68:
                moves = 55;
                target = 1000;
                numOfColors = 6;
                mode = 4;
                map = 2;
                numOfCoins = 2;
                break;
                
            case 69: 
            	moves = 70;
            	target = 77000;
            	numOfColors = 6;
            	mode = 1;
            	map = 3;
            	break;
            
            // A ChokoArray block at first index 3 to 5 and second index 2 to 6, for 15 cells.
            case 70:
                moves = 65;
                target = 80000;
                numOfColors = 6;
                mode = 1;
                map = 4;
                ChokoArray[3][2] = 1;
            	ChokoArray[4][2] = 1;
            	ChokoArray[5][2] = 1;
            	
            	ChokoArray[3][3] = 1;
            	ChokoArray[4][3] = 1;
            	ChokoArray[5][3] = 1;
            	
            	ChokoArray[3][4] = 1;
            	ChokoArray[4][4] = 1;
            	ChokoArray[5][4] = 1;
            	
            	ChokoArray[3][5] = 1;
            	ChokoArray[4][5] = 1;
            	ChokoArray[5][5] = 1;
            	
            	ChokoArray[3][6] = 1;
            	ChokoArray[4][6] = 1;
            	ChokoArray[5][6] = 1;

                break;
            case 71: 
            	moves = 80;
            	target = 81000;
            	numOfColors = 6;
            	mode = 1;
            	map = 5;
            	break;
            case 72: 
            	moves = 85;
            	target = 82000;
            	numOfColors = 6;
            	mode = 1;
            	map = 6;
            	break;
            case 73: 
            	moves = 65;
            	target = 83000;
            	numOfColors = 5;
            	mode = 1;
            	map = 7;
            	break;
            	
            // All cells are 1, then 17 are cleared: all of second index 8 (9 cells), [0][7] and
            // [8][7], and the 3×2 block at first index 3 to 5, second index 6 to 7. That leaves 64
            // cells of 1.
            case 74:
                moves = 50;
                target = 2000;
                numOfColors = 6;
                mode = 2;
                map = 8;
                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 1;
                        if (i==0&&j==7|| i==8&&j==7 ||j==8||
                        	i==3&&j==6|| i==4&&j==6 || i==5&&j==6|| 
                        	i==3&&j==7|| i==4&&j==7 ||i==5&&j==7) 
                        {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;
                
                
            case 75: 
            	moves = 75;
            	target = 84000;
            	numOfColors = 6;
            	mode = 1;
            	map = 9;
            	break;
    		                       
            // Same 45-cell layout of 1s as level 44, here under mode 3, so the 85000 target also
            // applies.
            case 76:
                moves = 90;
                target = 85000;
                numOfColors = 6;
                mode = 3;
                map = 10;
                for (i = 0; i < 9; i++) 
                {
                    for (int j = 0; j < 9; j++)
                    {
                        GeleeArray[i][j] = 1;

                        if (i==0 && j ==0 || i==1 && j ==0 ||i==2 && j ==0 ||i==6 && j ==0 ||i==7 && j ==0 ||i==8 && j ==0 ||
                        	i==0 && j ==4 || i==1 && j ==4 || i==2 && j ==4 || i==0 && j ==5 ||i==1 && j ==5 ||i==2 && j ==5 ||
                        	i==0 && j ==6 || i==1 && j ==6 || i==2 && j ==6 || i==0 && j ==7 ||i==1 && j ==7 ||i==2 && j ==7 ||
                        	i==0 && j ==8 || i==1 && j ==8 || i==2 && j ==8 || i==6 && j ==4 ||i==7 && j ==4 ||i==8 && j ==4 ||
                        	i==6 && j ==5 || i==7 && j ==5 || i==8 && j ==5 || i==6 && j ==6 ||i==7 && j ==6 ||i==8 && j ==6 ||
                        	i==6 && j ==7 || i==7 && j ==7 || i==8 && j ==7 || i==6 && j ==8 ||i==7 && j ==8 ||i==8 && j ==8 
                        )
                        {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                break;
            
                
            case 77: 
            	moves = 85;
            	target = 86000;
            	numOfColors = 6;
            	mode = 1;
            	map = 11;
            	break;
                
            // numOfCoins is 5 and CoinArray[4][1] is marked.
            case 78:
                moves = 55;
                target = 1000;
                numOfColors = 5;
                mode = 4;
                map = 12;
                CoinArray[4][1] = 1;
                numOfCoins = 5;
                break;

            // Two 3×2 ChokoArray blocks at second indices 7 and 8, at first indices 0 to 2 and 6
            // to 8, for 12 cells.
            case 79: 
            	moves = 65;
            	target = 87000;
            	numOfColors = 5;
            	mode = 1;
            	map = 13;
            	
            	ChokoArray[0][8] = 1;
            	ChokoArray[1][8] = 1;
            	ChokoArray[2][8] = 1;
            	ChokoArray[0][7] = 1;
            	ChokoArray[1][7] = 1;
            	ChokoArray[2][7] = 1;
            	
            	ChokoArray[6][8] = 1;
            	ChokoArray[7][8] = 1;
            	ChokoArray[8][8] = 1;
            	ChokoArray[6][7] = 1;
            	ChokoArray[7][7] = 1;
            	ChokoArray[8][7] = 1;
            	
            	break;
            	
            case 80: 
            	moves = 95;
            	target = 90000;
            	numOfColors = 6;
            	mode = 1;
            	map = 14;
            	break;
                
            case 81: 
            	moves = 95;
            	target = 91000;
            	numOfColors = 6;
            	mode = 1;
            	map = 15;
            	break;
            case 82: 
            	moves = 105;
            	target = 92000;
            	numOfColors = 6;
            	mode = 1;
            	map = 16;
            	break;
            case 83: 
            	moves = 105;
            	target = 93000;
            	numOfColors = 6;
            	mode = 1;
            	map = 17;
            	break;
                
            // All cells start at 2, then 22 are cleared: all of second index 0 (9), [3..5][4] in
            // the middle (3), and ten cells near the second-index-8 edge. That leaves 59 cells of
            // 2.
            case 84:
                moves = 50;
                target = 2000;
                numOfColors = 5;
                mode = 2;
                map = 5;
                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 2;

                        if (j==0) 
                        {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                
	                GeleeArray[3][4]=0;
	                GeleeArray[4][4]=0;
	                GeleeArray[5][4]=0;
                    
                GeleeArray[0][7]=0;
                GeleeArray[0][8]=0;
				GeleeArray[1][8]=0;
				
				GeleeArray[3][8]=0;
				GeleeArray[4][7]=0;
				GeleeArray[4][8]=0;
				GeleeArray[5][8]=0;
				
				GeleeArray[7][8]=0;
				GeleeArray[8][7]=0;
				GeleeArray[8][8]=0;


                
                
                break;
                
            // Eleven ChokoArray cells: two mirrored four-cell groups starting at [0][7] and
            // [8][7], plus [3..5][4] in the middle.
            case 85: 
            	moves = 105;
            	target = 94000;
            	numOfColors = 6;
            	mode = 1;
            	map = 18;
            	
            	ChokoArray[0][7] = 1;
            	ChokoArray[1][5] = 1;
            	ChokoArray[1][6] = 1;
            	ChokoArray[2][5] = 1;
            	ChokoArray[8][7] = 1;
            	ChokoArray[7][6] = 1;
            	ChokoArray[7][5] = 1;
            	ChokoArray[6][5] = 1;
            	
            	ChokoArray[3][4] = 1;
            	ChokoArray[4][4] = 1;
            	ChokoArray[5][4] = 1;
            	
            	
            	break;
            	
            // The loop sets first index 2 to 6, second index 1 to 8 to 2 (40 cells). Seven are
            // cleared afterwards, [3..5][4], [4][7] and [3..5][8], leaving 33.
            case 86: 
            	moves = 95;
            	target = 95000;
            	numOfColors = 5;
            	mode = 3;
            	map = 5;
            	
            	for (i=2;i<7;i++){
					for (int j=1;j<9;j++){
						GeleeArray[i][j]=2;
					}
				}
            	
	                GeleeArray[3][4]=0;
	                GeleeArray[4][4]=0;
	                GeleeArray[5][4]=0;
                    
                GeleeArray[4][7]=0;
				GeleeArray[4][8]=0;
		
				GeleeArray[3][8]=0;
				GeleeArray[5][8]=0;
				
				
                
                break;
                
            case 87: 
            	moves = 105;
            	target = 96000;
            	numOfColors = 6;
            	mode = 1;
            	map = 19;
            	break;
            	
            // Three coin cells, [3][1], [4][1] and [5][1], with numOfCoins 3.
            case 88:
                moves = 55;
                target = 1000;
                numOfColors = 5;
                mode = 4;
                map = 20;
                CoinArray[3][1] = 1;
                CoinArray[4][1] = 1;
                CoinArray[5][1] = 1;
                
                numOfCoins = 3;
                break;
            	
            case 89: 
            	moves = 110;
            	target = 97000;
            	numOfColors = 6;
            	mode = 1;
            	map = 21;
            	break;
            	
            case 90: 
            	moves = 100;
            	target = 100000;
            	numOfColors = 6;
            	mode = 1;
            	map = 22;
            	break;
            case 91: 
            	moves = 115;
            	target = 101000;
            	numOfColors = 6;
            	mode = 1;
            	map = 23;
            	break;
            case 92: 
            	moves = 115;
            	target = 102000;
            	numOfColors = 6;
            	mode = 1;
            	map = 24;
            	break;
            case 93: 
            	moves = 110;
            	target = 103000;
            	numOfColors = 6;
            	mode = 1;
            	map = 25;
            	break;
            	
            // All cells start at 2 and first index 0 and 8 are cleared (18 cells). Fourteen more
            // are cleared near the corners and along the second-index-8 edge, leaving 49 cells of
            // 2.
            case 94:
                moves = 75;
                target = 2000;
                numOfColors = 5;
                mode = 2;
                map = 6;
                for (i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        GeleeArray[i][j] = 2;
                        
                        if (i==0||i==8) 
                        {
                            GeleeArray[i][j] = 0;
                        }
                    }
                }
                
                GeleeArray[1][0]=0;
				GeleeArray[1][6]=0;
				GeleeArray[1][7]=0;
				
				GeleeArray[1][8]=0;
				GeleeArray[2][7]=0;
				GeleeArray[2][8]=0;
				
				GeleeArray[3][8]=0;
				
				GeleeArray[7][0]=0;
				GeleeArray[7][6]=0;
				GeleeArray[7][7]=0;
				
				GeleeArray[7][8]=0;
				GeleeArray[6][7]=0;
				GeleeArray[6][8]=0;
				
				GeleeArray[5][8]=0;
				
                break;
            case 95: 
            	moves = 115;
            	target = 104000;
            	numOfColors = 6;
            	mode = 1;
            	map = 26;
            	break;
            	
            	
            // 34 cells of 2 lie around the edges: [2..6] at second indices 0 and 8, plus four 2×3
            // corner blocks at first indices 0–1 and 7–8. The loop then puts 1 in first index 2 to
            // 6, second 1 to 7 (35 cells). The two areas do not overlap, so their order does not
            // change the result.
            case 96:
                moves = 115;
                target = 105000;
                numOfColors = 6;
                mode = 3;
                map = 2;

				GeleeArray[2][0]=2;
				GeleeArray[3][0]=2;
				GeleeArray[4][0]=2;
				GeleeArray[5][0]=2;
				GeleeArray[6][0]=2;
				
				GeleeArray[2][8]=2;
				GeleeArray[3][8]=2;
				GeleeArray[4][8]=2;
				GeleeArray[5][8]=2;
				GeleeArray[6][8]=2;
				
				GeleeArray[0][1]=2;
				GeleeArray[0][2]=2;
				GeleeArray[0][3]=2;
				
				GeleeArray[1][1]=2;
				GeleeArray[1][2]=2;
				GeleeArray[1][3]=2;

				GeleeArray[0][5]=2;
				GeleeArray[0][6]=2;
				GeleeArray[0][7]=2;
				
				GeleeArray[1][5]=2;
				GeleeArray[1][6]=2;
				GeleeArray[1][7]=2;
				
				GeleeArray[7][1]=2;
				GeleeArray[7][2]=2;
				GeleeArray[7][3]=2;
				
				GeleeArray[8][1]=2;
				GeleeArray[8][2]=2;
				GeleeArray[8][3]=2;

				GeleeArray[7][5]=2;
				GeleeArray[7][6]=2;
				GeleeArray[7][7]=2;
				
				GeleeArray[8][5]=2;
				GeleeArray[8][6]=2;
				GeleeArray[8][7]=2;

				for (i=2;i<7;i++){
					for (int j=1;j<8;j++){
						GeleeArray[i][j]=1;
					}
				}
				
                break;
            case 97: 
            	moves = 115;
            	target = 106000;
            	numOfColors = 6;
            	mode = 1;
            	map = 27;
            	break;
            	
            // numOfCoins is 5 and three CoinArray cells are marked: [3][2], [4][4] and [5][2].
            case 98:
                moves = 55;
                target = 1000;
                numOfColors = 5;
                mode = 4;
                map = 28;
                CoinArray[3][2] = 1;
                CoinArray[4][4] = 1;
                CoinArray[5][2] = 1;
                
                numOfCoins = 5;
                break;
            	 
            case 99: 
            	moves = 105;
            	target = 107000;
            	numOfColors = 6;
            	mode = 1;
            	map = 29;
            	break;
            	
            case 100: 
            	moves = 115;
            	target = 110000;
            	numOfColors = 6;
            	mode = 1;
            	map = 30;
            	break;
            	
            // A level outside 1 to 100 changes nothing here: the grids stay all 0 and the fields
            // keep their last values.
            default:
                break;
        }

        /*
         * Set Levelinformation-Dialog with information about field before
         * starting level
         */
        tvLevelTitle.setText("Level " + level);

        // Both lines are emptied first so that text from an earlier level's mode cannot remain.
        // Each mode below then fills one or both lines, and a mode outside 1 to 4 leaves them
        // empty.
        tvLevelInformation.setText("");
        tvLevelInformation2.setText("");

        // Only modes 1 and 3 show target. The mode 2 and 4 cases still set 1000 or 2000, but the
        // briefing does not mention it.
        if (mode == 1)
            tvLevelInformation.setText("Reach a score of " + target + "!");
        if (mode == 2)
            tvLevelInformation.setText("Break all the ice!");
        if (mode == 3) {
            tvLevelInformation.setText("Break all the ice!\n");
            tvLevelInformation2.setText("Reach a score of " + target + "!");
        }
        if (mode == 4) {
            tvLevelInformation.setText("Bring down all the Coins!\n");
        }

        // The briefing appears before the game view is started below. Its start button only closes
        // it and requests an ad; it does not start the game.
        dlglevelInformation.show();

        showAdvertisment_GameStart();

        /*
         * start actual game after all parameters (moves, goal, etc.) for level
         * are set
         */
        gV.startGame();
    }

    /**
     * Creates and sets up Buttons predefined in dialog_levels.xml
     */

    public void setLevelButtons() {

        // Runs once from onCreate while the level dialog is still hidden. findViewById works on
        // the dialog because its content view was already set.
        btnLevels[0] = dlgLevels.findViewById(R.id.button1);
        btnLevels[1] = dlgLevels.findViewById(R.id.button2);
        btnLevels[2] = dlgLevels.findViewById(R.id.button3);
        btnLevels[3] = dlgLevels.findViewById(R.id.button4);
        btnLevels[4] = dlgLevels.findViewById(R.id.button5);
        btnLevels[5] = dlgLevels.findViewById(R.id.button6);
        btnLevels[6] = dlgLevels.findViewById(R.id.button7);
        btnLevels[7] = dlgLevels.findViewById(R.id.button8);
        btnLevels[8] = dlgLevels.findViewById(R.id.button9);
        btnLevels[9] = dlgLevels.findViewById(R.id.button10);
        btnLevels[10] = dlgLevels.findViewById(R.id.button11);
        btnLevels[11] = dlgLevels.findViewById(R.id.button12);
        btnLevels[12] = dlgLevels.findViewById(R.id.button13);
        btnLevels[13] = dlgLevels.findViewById(R.id.button14);
        btnLevels[14] = dlgLevels.findViewById(R.id.button15);
        btnLevels[15] = dlgLevels.findViewById(R.id.button16);
        btnLevels[16] = dlgLevels.findViewById(R.id.button17);
        btnLevels[17] = dlgLevels.findViewById(R.id.button18);
        btnLevels[18] = dlgLevels.findViewById(R.id.button19);
        btnLevels[19] = dlgLevels.findViewById(R.id.button20);
        btnLevels[20] = dlgLevels.findViewById(R.id.button21);
        btnLevels[21] = dlgLevels.findViewById(R.id.button22);
        btnLevels[22] = dlgLevels.findViewById(R.id.button23);
        btnLevels[23] = dlgLevels.findViewById(R.id.button24);
        btnLevels[24] = dlgLevels.findViewById(R.id.button25);
        btnLevels[25] = dlgLevels.findViewById(R.id.button26);
        btnLevels[26] = dlgLevels.findViewById(R.id.button27);
        btnLevels[27] = dlgLevels.findViewById(R.id.button28);
        btnLevels[28] = dlgLevels.findViewById(R.id.button29);
        btnLevels[29] = dlgLevels.findViewById(R.id.button30);
        btnLevels[30] = dlgLevels.findViewById(R.id.button31);
        btnLevels[31] = dlgLevels.findViewById(R.id.button32);
        btnLevels[32] = dlgLevels.findViewById(R.id.button33);
        btnLevels[33] = dlgLevels.findViewById(R.id.button34);
        btnLevels[34] = dlgLevels.findViewById(R.id.button35);
        btnLevels[35] = dlgLevels.findViewById(R.id.button36);
        btnLevels[36] = dlgLevels.findViewById(R.id.button37);
        btnLevels[37] = dlgLevels.findViewById(R.id.button38);
        btnLevels[38] = dlgLevels.findViewById(R.id.button39);
        btnLevels[39] = dlgLevels.findViewById(R.id.button40);
        btnLevels[40] = dlgLevels.findViewById(R.id.button41);
        btnLevels[41] = dlgLevels.findViewById(R.id.button42);
        btnLevels[42] = dlgLevels.findViewById(R.id.button43);
        btnLevels[43] = dlgLevels.findViewById(R.id.button44);
        btnLevels[44] = dlgLevels.findViewById(R.id.button45);
        btnLevels[45] = dlgLevels.findViewById(R.id.button46);
        btnLevels[46] = dlgLevels.findViewById(R.id.button47);
        btnLevels[47] = dlgLevels.findViewById(R.id.button48);
        btnLevels[48] = dlgLevels.findViewById(R.id.button49);
        btnLevels[49] = dlgLevels.findViewById(R.id.button50);
        btnLevels[50] = dlgLevels.findViewById(R.id.button51);
        btnLevels[51] = dlgLevels.findViewById(R.id.button52);
        btnLevels[52] = dlgLevels.findViewById(R.id.button53);
        btnLevels[53] = dlgLevels.findViewById(R.id.button54);
        btnLevels[54] = dlgLevels.findViewById(R.id.button55);
        btnLevels[55] = dlgLevels.findViewById(R.id.button56);
        btnLevels[56] = dlgLevels.findViewById(R.id.button57);
        btnLevels[57] = dlgLevels.findViewById(R.id.button58);
        btnLevels[58] = dlgLevels.findViewById(R.id.button59);
        btnLevels[59] = dlgLevels.findViewById(R.id.button60);
        btnLevels[60] = dlgLevels.findViewById(R.id.button61);
        btnLevels[61] = dlgLevels.findViewById(R.id.button62);
        btnLevels[62] = dlgLevels.findViewById(R.id.button63);
        btnLevels[63] = dlgLevels.findViewById(R.id.button64);
        btnLevels[64] = dlgLevels.findViewById(R.id.button65);
        btnLevels[65] = dlgLevels.findViewById(R.id.button66);
        btnLevels[66] = dlgLevels.findViewById(R.id.button67);
        btnLevels[67] = dlgLevels.findViewById(R.id.button68);
        btnLevels[68] = dlgLevels.findViewById(R.id.button69);
        btnLevels[69] = dlgLevels.findViewById(R.id.button70);
        btnLevels[70] = dlgLevels.findViewById(R.id.button71);
        btnLevels[71] = dlgLevels.findViewById(R.id.button72);
        btnLevels[72] = dlgLevels.findViewById(R.id.button73);
        btnLevels[73] = dlgLevels.findViewById(R.id.button74);
        btnLevels[74] = dlgLevels.findViewById(R.id.button75);
        btnLevels[75] = dlgLevels.findViewById(R.id.button76);
        btnLevels[76] = dlgLevels.findViewById(R.id.button77);
        btnLevels[77] = dlgLevels.findViewById(R.id.button78);
        btnLevels[78] = dlgLevels.findViewById(R.id.button79);
        btnLevels[79] = dlgLevels.findViewById(R.id.button80);
        btnLevels[80] = dlgLevels.findViewById(R.id.button81);
        btnLevels[81] = dlgLevels.findViewById(R.id.button82);
        btnLevels[82] = dlgLevels.findViewById(R.id.button83);
        btnLevels[83] = dlgLevels.findViewById(R.id.button84);
        btnLevels[84] = dlgLevels.findViewById(R.id.button85);
        btnLevels[85] = dlgLevels.findViewById(R.id.button86);
        btnLevels[86] = dlgLevels.findViewById(R.id.button87);
        btnLevels[87] = dlgLevels.findViewById(R.id.button88);
        btnLevels[88] = dlgLevels.findViewById(R.id.button89);
        btnLevels[89] = dlgLevels.findViewById(R.id.button90);
        btnLevels[90] = dlgLevels.findViewById(R.id.button91);
        btnLevels[91] = dlgLevels.findViewById(R.id.button92);
        btnLevels[92] = dlgLevels.findViewById(R.id.button93);
        btnLevels[93] = dlgLevels.findViewById(R.id.button94);
        btnLevels[94] = dlgLevels.findViewById(R.id.button95);
        btnLevels[95] = dlgLevels.findViewById(R.id.button96);
        btnLevels[96] = dlgLevels.findViewById(R.id.button97);
        btnLevels[97] = dlgLevels.findViewById(R.id.button98);
        btnLevels[98] = dlgLevels.findViewById(R.id.button99);
        btnLevels[99] = dlgLevels.findViewById(R.id.button100);

        // All 100 buttons share one listener, which tells levels apart by view id.
        for (int i = 0; i < 100; i++) {
            // set listener for buttons:
            btnLevels[i].setOnClickListener(btnLevelsOnClickListener);
        }
        // cap the highest unlocked level, then update the button backgrounds
        if (highestLevelUnlocked >= 100)
            highestLevelUnlocked = 100;

        // Runs last, so every button already exists and has its listener when it is enabled or
        // locked.
        setButtonBackgrounds();
    }

    /**
     * OnClick for LevelButtons; each opens a specific level
     */
    View.OnClickListener btnLevelsOnClickListener = new OnClickListener() {
        // Taps do nothing while gV.isInitiated is false, so the music is not swapped and no level
        // is set.
        public void onClick(View v) {
            if (gV.isInitiated) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                    }
                }
                // The menu music is stopped, released and replaced with looping game music.
                // mediaPlayer is never null here, because onCreate always creates it.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.game_music);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                // Maps R.id.buttonN to level N. An unmatched id keeps level at its previous value,
                // and initLevel still runs with it.
                switch (v.getId()) {

                    case R.id.button1:
                        level = 1;
                        break;
                    case R.id.button2:
                        level = 2;
                        break;
                    case R.id.button3:
                        level = 3;
                        break;
                    case R.id.button4:
                        level = 4;
                        break;
                    case R.id.button5:
                        level = 5;
                        break;
                    case R.id.button6:
                        level = 6;
                        break;
                    case R.id.button7:
                        level = 7;
                        break;
                    case R.id.button8:
                        level = 8;
                        break;
                    case R.id.button9:
                        level = 9;
                        break;
                    case R.id.button10:
                        level = 10;
                        break;
                    case R.id.button11:
                        level = 11;
                        break;
                    case R.id.button12:
                        level = 12;
                        break;
                    case R.id.button13:
                        level = 13;
                        break;
                    case R.id.button14:
                        level = 14;
                        break;
                    case R.id.button15:
                        level = 15;
                        break;
                    case R.id.button16:
                        level = 16;
                        break;
                    case R.id.button17:
                        level = 17;
                        break;
                    case R.id.button18:
                        level = 18;
                        break;
                    case R.id.button19:
                        level = 19;
                        break;
                    case R.id.button20:
                        level = 20;
                        break;
                    case R.id.button21:
                        level = 21;
                        break;
                    case R.id.button22:
                        level = 22;
                        break;
                    case R.id.button23:
                        level = 23;
                        break;
                    case R.id.button24:
                        level = 24;
                        break;
                    case R.id.button25:
                        level = 25;
                        break;
                    case R.id.button26:
                        level = 26;
                        break;
                    case R.id.button27:
                        level = 27;
                        break;
                    case R.id.button28:
                        level = 28;
                        break;
                    case R.id.button29:
                        level = 29;
                        break;
                    case R.id.button30:
                        level = 30;
                        break;
                    case R.id.button31:
                        level = 31;
                        break;
                    case R.id.button32:
                        level = 32;
                        break;
                    case R.id.button33:
                        level = 33;
                        break;
                    case R.id.button34:
                        level = 34;
                        break;
                    case R.id.button35:
                        level = 35;
                        break;
                    case R.id.button36:
                        level = 36;
                        break;
                    case R.id.button37:
                        level = 37;
                        break;
                    case R.id.button38:
                        level = 38;
                        break;
                    case R.id.button39:
                        level = 39;
                        break;
                    case R.id.button40:
                        level = 40;
                        break;
                    case R.id.button41:
                        level = 41;
                        break;
                    case R.id.button42:
                        level = 42;
                        break;
                    case R.id.button43:
                        level = 43;
                        break;
                    case R.id.button44:
                        level = 44;
                        break;
                    case R.id.button45:
                        level = 45;
                        break;
                    case R.id.button46:
                        level = 46;
                        break;
                    case R.id.button47:
                        level = 47;
                        break;
                    case R.id.button48:
                        level = 48;
                        break;
                    case R.id.button49:
                        level = 49;
                        break;
                    case R.id.button50:
                        level = 50;
                        break;

                    case R.id.button51:
                        level = 51;
                        break;
                    case R.id.button52:
                        level = 52;
                        break;
                    case R.id.button53:
                        level = 53;
                        break;
                    case R.id.button54:
                        level = 54;
                        break;
                    case R.id.button55:
                        level = 55;
                        break;
                    case R.id.button56:
                        level = 56;
                        break;
                    case R.id.button57:
                        level = 57;
                        break;
                    case R.id.button58:
                        level = 58;
                        break;
                    case R.id.button59:
                        level = 59;
                        break;
                    case R.id.button60:
                        level = 60;
                        break;
                    case R.id.button61:
                        level = 61;
                        break;
                    case R.id.button62:
                        level = 62;
                        break;
                    case R.id.button63:
                        level = 63;
                        break;
                    case R.id.button64:
                        level = 64;
                        break;
                    case R.id.button65:
                        level = 65;
                        break;
                    case R.id.button66:
                        level = 66;
                        break;
                    case R.id.button67:
                        level = 67;
                        break;
                    case R.id.button68:
                        level = 68;
                        break;
                    case R.id.button69:
                        level = 69;
                        break;
                    case R.id.button70:
                        level = 70;
                        break;
                    case R.id.button71:
                        level = 71;
                        break;
                    case R.id.button72:
                        level = 72;
                        break;
                    case R.id.button73:
                        level = 73;
                        break;
                    case R.id.button74:
                        level = 74;
                        break;
                    case R.id.button75:
                        level = 75;
                        break;
                    case R.id.button76:
                        level = 76;
                        break;
                    case R.id.button77:
                        level = 77;
                        break;
                    case R.id.button78:
                        level = 78;
                        break;
                    case R.id.button79:
                        level = 79;
                        break;
                    case R.id.button80:
                        level = 80;
                        break;
                    case R.id.button81:
                        level = 81;
                        break;
                    case R.id.button82:
                        level = 82;
                        break;
                    case R.id.button83:
                        level = 83;
                        break;
                    case R.id.button84:
                        level = 84;
                        break;
                    case R.id.button85:
                        level = 85;
                        break;
                    case R.id.button86:
                        level = 86;
                        break;
                    case R.id.button87:
                        level = 87;
                        break;
                    case R.id.button88:
                        level = 88;
                        break;
                    case R.id.button89:
                        level = 89;
                        break;
                    case R.id.button90:
                        level = 90;
                        break;
                    case R.id.button91:
                        level = 91;
                        break;
                    case R.id.button92:
                        level = 92;
                        break;
                    case R.id.button93:
                        level = 93;
                        break;
                    case R.id.button94:
                        level = 94;
                        break;
                    case R.id.button95:
                        level = 95;
                        break;
                    case R.id.button96:
                        level = 96;
                        break;
                    case R.id.button97:
                        level = 97;
                        break;
                    case R.id.button98:
                        level = 98;
                        break;
                    case R.id.button99:
                        level = 99;
                        break;
                    case R.id.button100:
                        level = 100;
                        break;

                    default:
                        break;
                }
                // initLevel shows the briefing on top first, and the level dialog is hidden
                // afterwards. The dialog keeps its buttons and state for the next time it is
                // shown.
                initLevel();
                dlgLevels.hide();
            }
        }
    };

    /*
     * Updates Level-Selection-Buttons; unlocks the highest Level
     */
    public synchronized void setButtonBackgrounds() {
        // Reads the stored value instead of the field, so a level saved by setNewHighestLevel
        // appears as soon as this method runs.
        highestLevelUnlocked = data.getInt("HighestLevelUnlocked", 1); // Get
                                                                       // the
                                                                       // last
                                                                       // level
                                                                       // where
                                                                       // player
                                                                       // is

        // holds back all levels one after the highest level unlocked
        for (int i = 0; i < 100; i++) {
            // With a stored value of 5, indices 0 to 4 (levels 1–5) get the normal background and
            // are enabled. Indices 5 to 99 get the locked background and are disabled. The line
            // after the loop then redraws index 4 with the current-level background.
            if (i < highestLevelUnlocked) {
                btnLevels[i].setBackgroundResource(R.drawable.btn_level);
                btnLevels[i].setEnabled(true);
            } else {
                btnLevels[i].setBackgroundResource(R.drawable.btn_level_locked);
                btnLevels[i].setEnabled(false);
            }
        }
        // and change the background of the highest level
        btnLevels[highestLevelUnlocked - 1].setBackgroundResource(R.drawable.btn_level_current);

    }

    /**
     * Saves highest unlocked level
     */
    public synchronized void setNewHighestLevel() {
        // Saves only when the level is above the field's best and at most 100, so replaying an
        // older level leaves progress alone. apply updates the in-memory preferences at once and
        // writes to disk in the background. The field itself is not changed here, so the buttons
        // show the new level only after setButtonBackgrounds reads the preference again.
        if (level > highestLevelUnlocked) {
            if (level <= 100) {
                editor.putInt("HighestLevelUnlocked", level);
                editor.apply();
            }
        }
    }

    // *** ADMOB INTERSTITIAL
    private void showAdmobInterstitial() {
        // A new InterstitialAd is built on every call. It is shown from onAdLoaded only if the
        // activity is running at that moment; if loading fails or the activity is stopped, nothing
        // is shown and the object is left unused.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isGameRunning) {
                    interstitialAd.show();
                }
            }
        });

    }

    // *** STARTAPP INTERSITITIAL

    private void showStartAppInterstitial() {
        // Shows the StartApp ad loaded earlier, by onResume or by the previous call, and then
        // starts loading the next one. Nothing happens while the activity is stopped.
        if (isGameRunning) {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    // *** MUSIC PLAYER

    private MediaPlayer mediaPlayer;
}
