/*
 * Robolectric tests that drive MainActivity's menus by clicking its buttons, then check which
 * dialogs show, what music plays, what a level sets up on its GameView and how many ads were
 * counted. start builds a resumed activity after making every media source preparable. openLevel
 * waits out the activity's one-second init before clicking through the level list, because a level
 * button clicked earlier does nothing. PlayTest reuses these static helpers to start each of its
 * games.
 */
package com.jalvanor.candystar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    MainActivity act;

    @Before
    public void setUp() {
        act = start();
    }

    static MainActivity start() {
        // Each media source reports a 1000 ms length and no preparation delay, so the activity's
        // MediaPlayer can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the stand-ins keep their state across tests: no ad is left on screen
        Chartboost.onScreen = null;
        // setup() takes the activity through create, start and resume, so the splash dialog and
        // menu music are already up when a test begins.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(int millis) {
        // The main looper is paused under Robolectric; idleFor moves its clock forward and runs
        // every task due in that time, which is how tests reach delayed posts such as the init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shows(Dialog dialog) {
        // A dialog counts as shown only if it is showing and its window's decor view is visible.
        return dialog.isShowing() && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    static MediaPlayer player(MainActivity act) throws Exception {
        // The field is private, so it is read by reflection. Each call returns the current player,
        // so a test can keep an older one and check later that it reached END.
        Field field = MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(act);
    }

    static void assertPlaying(MainActivity act, int music) throws Exception {
        MediaPlayer player = player(act);
        // The player must have been created from this raw resource and must be playing on a loop.
        assertEquals(music, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    // the level button of level n, after the one-second init
    static void openLevel(MainActivity act, int n) {
        // Before this wait a level button is ignored, as levelButtonWaitsForInit shows; btnLevels
        // is zero-based, so level n is index n - 1.
        idle(1000);
        act.btn_dlgLevel.performClick();
        act.btnLevels[n - 1].performClick();
    }

    static int background(Button button) {
        // Buttons are told apart as current, locked or passed by the drawable resource their
        // background was created from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsMenuWithMusic() throws Exception {
        assertTrue(shows(act.dlgSplash));
        assertFalse(shows(act.dlgLevels));
        assertPlaying(act, R.raw.main_menu_music);
    }

    @Test
    public void levelListUnlocksUpToHighestAndBackReturns() {
        // With no saved progress only level 1 is unlocked: its button is enabled and marked
        // current, and level 2's is disabled and locked.
        act.btn_dlgLevel.performClick();
        assertTrue(shows(act.dlgLevels));
        assertFalse(shows(act.dlgSplash));
        assertTrue(act.btnLevels[0].isEnabled());
        assertEquals(R.drawable.btn_level_current, background(act.btnLevels[0]));
        assertFalse(act.btnLevels[1].isEnabled());
        assertEquals(R.drawable.btn_level_locked, background(act.btnLevels[1]));

        act.btnBackToSplash.performClick();
        assertTrue(shows(act.dlgSplash));
        assertFalse(shows(act.dlgLevels));
    }

    @Test
    public void levelButtonWaitsForInit() {
        // There is no idle here, so the init has not run and the click leaves act.level at 0.
        act.btn_dlgLevel.performClick();
        act.btnLevels[0].performClick();
        assertEquals(0, act.level);
        assertFalse(shows(act.dlglevelInformation));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void levelButtonSetsUpLevel() throws Exception {
        // Held before the level opens, so the test can see that this player was released when game
        // music replaced it.
        MediaPlayer menuMusic = player(act);
        openLevel(act, 4);
        assertPlaying(act, R.raw.game_music);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState());
        assertFalse(shows(act.dlgLevels));
        assertTrue(shows(act.dlglevelInformation));
        assertEquals("Level 4", act.tvLevelTitle.getText().toString());
        assertEquals("Break all the ice!", act.tvLevelInformation.getText().toString());
        GameView gV = act.gV;
        // Level 4 gives 15 moves, one layer of ice on the centre 3x3 block, and candies of colours
        // 1 to 6 only.
        assertEquals(15, gV.movesLeft);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                boolean inBlock = r >= 3 && r <= 5 && c >= 3 && c <= 5;
                assertEquals(inBlock ? 1 : 0, gV.ice[r][c]);
                assertTrue(gV.candies[r][c] >= 1 && gV.candies[r][c] <= 6);
                // no line of three to start with
                if (c >= 2)
                    assertFalse(gV.candies[r][c] == gV.candies[r][c - 1] && gV.candies[r][c] == gV.candies[r][c - 2]);
                if (r >= 2)
                    assertFalse(gV.candies[r][c] == gV.candies[r - 1][c] && gV.candies[r][c] == gV.candies[r - 2][c]);
            }
        }
        // the info dialog shows every line of its texts, on levels 4, 6 and 11
        for (int n : new int[] {4, 6, 11}) {
            act.dlglevelInformation.dismiss();
            act.gV.backToMenu();
            openLevel(act, n);
            // Idling for zero time runs the pending layout pass, so the text views have measured
            // heights.
            idle(0);
            // Each text view must be at least as tall as its laid-out text plus padding, so no
            // line is cut off.
            for (TextView tv : new TextView[] {act.tvLevelTitle, act.tvLevelInformation, act.tvLevelInformation2})
                assertTrue(tv.getHeight() >= tv.getLayout().getHeight() + tv.getTotalPaddingTop() + tv.getTotalPaddingBottom());
        }
    }

    @Test
    public void levelsPlaceChocolateAndCoins() {
        openLevel(act, 11);
        assertEquals("Reach a score of 16500!", act.tvLevelInformation.getText().toString());
        for (int c = 0; c < 9; c++) {
            // Level 11 has chocolate on the odd columns of row 4, and startGame leaves those cells
            // EMPTY.
            assertEquals(c % 2, act.gV.choco[4][c]);
            assertEquals(c % 2 == 1, act.gV.candies[4][c] == GameView.EMPTY);
        }
        act.dlglevelInformation.dismiss();
        act.gV.backToMenu();
        act.btn_dlgLevel.performClick();
        // The init has already run, so level 8 (index 7) opens without waiting; its description
        // ends with a newline and its coin starts at [4][3].
        act.btnLevels[7].performClick();
        assertEquals("Bring down all the Coins!\n", act.tvLevelInformation.getText().toString());
        assertEquals(GameView.COIN, act.gV.candies[4][3]);
        assertEquals(0, act.gV.choco[4][1]);
    }

    @Test
    public void startButtonShowsLevelAndAd() {
        openLevel(act, 4);
        act.btnExitlevelInformationDialog.performClick();
        assertFalse(shows(act.dlglevelInformation));
        assertEquals("Level : 4", ShadowToast.getTextOfLatestToast());
        // The ad counts persist between tests, so they are compared with the values read here.
        int admob = InterstitialAd.shown, startApp = StartAppAd.shown;
        // The ad follows the Start click after a delay, so the looper is run forward before
        // counting.
        idle(100);
        assertEquals(admob + 1, InterstitialAd.shown);

        // With level 5 set directly, pressing Start again shows the other kind of interstitial and
        // leaves the first count unchanged.
        act.level = 5;
        act.btnExitlevelInformationDialog.performClick();
        idle(100);
        assertEquals(startApp + 1, StartAppAd.shown);
        assertEquals(admob + 1, InterstitialAd.shown);
    }

    @Test
    public void backKeyPausesAndMenuReturns() throws Exception {
        openLevel(act, 1);
        act.btnExitlevelInformationDialog.performClick();
        act.onBackPressed();
        assertTrue(shows(act.dlgPause));
        act.btnPause_continue.performClick();
        assertFalse(shows(act.dlgPause));

        act.onBackPressed();
        // Taken before leaving, to check afterwards that the game player was released when menu
        // music took over.
        MediaPlayer gameMusic = player(act);
        act.btnPause_backtomenu.performClick();
        assertFalse(shows(act.dlgPause));
        assertTrue(shows(act.dlgSplash));
        assertFalse(act.gV.playing);
        assertPlaying(act, R.raw.main_menu_music);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(gameMusic).getState());
    }

    @Test
    public void destroyStopsFramesAndMusic() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        MainActivity second = controller.get();
        // This second activity is separate from the one setUp made. After one second its frame
        // loop has a what=0 message queued on frameHandler, and destroy must remove it and release
        // the player.
        assertTrue(second.frameHandler.hasMessages(0));
        controller.pause().stop().destroy();
        assertFalse(second.frameHandler.hasMessages(0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(second)).getState());
    }

    @Test
    public void backKeyClosesChartboostAdFirst() {
        idle(1000);
        Chartboost.showInterstitial("Level Start");
        assertNotEquals(null, Chartboost.onScreen);
        // With an interstitial on screen, the back key closes it and does not open the pause
        // dialog.
        act.onBackPressed();
        assertEquals(null, Chartboost.onScreen);
        assertFalse(shows(act.dlgPause));
    }

    @Test
    public void savedProgressShowsAfterRestart() {
        // commit writes at once, so the activity built next reads 3 as the highest unlocked level:
        // buttons 1 to 3 are enabled, button 2 is drawn as passed, button 3 as current, and button
        // 4 is locked.
        act.editor.putInt("HighestLevelUnlocked", 3).commit();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Button[] buttons = again.get().btnLevels;
        assertTrue(buttons[2].isEnabled());
        assertEquals(R.drawable.btn_level, background(buttons[1]));
        assertEquals(R.drawable.btn_level_current, background(buttons[2]));
        assertFalse(buttons[3].isEnabled());
    }
}
