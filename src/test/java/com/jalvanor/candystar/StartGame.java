package com.jalvanor.candystar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game under Robolectric and writes what the screen shows to target/screen.png.
 * Not a test: run it by name, mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Robolectric's MediaPlayer plays nothing without media info
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper tasks due within a second, such as stub ad load callbacks, before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the board, then the main menu dialog on top
        View board = act.getWindow().getDecorView();
        // Needs a laid-out decor view: a width or height of 0 makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        board.draw(canvas);
        // The dialog draws at the canvas origin, not at its window position.
        act.dlgSplash.getWindow().getDecorView().draw(canvas);
        // Relative to the working directory; fails when target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Candy Star is on screen: target/screen.png");
    }
}
