/*
 * Plays moves on GameView through real touch events and checks score, moves, special candies, ice,
 * chocolate, coins, sounds and the level's result. play starts a level through MenuTest's helpers,
 * presses Start, gives gV.random a fixed sequence and repaints the board with a known pattern, so
 * every line and every falling candy can be traced by hand. set then places the few colours a test
 * needs, and swipe sends a down and an up event at two cell centres. played asks the SoundPool
 * shadow whether a sound resource was played.
 */
package com.jalvanor.candystar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainActivity act;
    GameView gV;

    /**
     * Starts level n from its button, on a board with no line where even columns hold 1 and 2
     * and odd columns 3 and 4 in turn, and a colour bomb at [8][8] so that it is never dealt
     * again; new candies are 7, 6 and 5 in turn.
     */
    void play(int n) {
        act = MenuTest.start();
        MenuTest.openLevel(act, n);
        act.btnExitlevelInformationDialog.performClick();
        gV = act.gV;
        // Set after the level opens, so new candies are drawn with a bound of seven.
        act.numOfColors = 7;
        // The same generator serves newCandy, fall, deal, growChocolate and a bomb caught in a
        // clear. Every ninth call it skips a step: with bound 7, calls 0 to 8 return 6, 5, 4 in
        // turn (colours 7, 6, 5), and call 9 has turn 10 and returns 5.
        gV.random = new Random() {
            int k;

            @Override
            public int nextInt(int bound) {
                int turn = k + k / 9;
                k++;
                return bound - 1 - turn % Math.min(3, bound);
            }
        };
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (gV.candies[r][c] != GameView.COIN && gV.choco[r][c] == 0)
                    gV.candies[r][c] = 1 + c % 2 * 2 + r % 2;
            }
        }
        // A bomb keeps hasMove true, so endOfMove never deals the board again unless a test takes
        // the bomb away.
        gV.candies[8][8] = GameView.BOMB;
    }

    void set(int colour, int... cells) {
        for (int i = 0; i < cells.length; i += 2)
            gV.candies[cells[i]][cells[i + 1]] = colour;
    }

    void swipe(int r1, int c1, int r2, int c2) {
        touch(MotionEvent.ACTION_DOWN, r1, c1);
        touch(MotionEvent.ACTION_UP, r2, c2);
    }

    void touch(int action, int r, int c) {
        // The centre of cell [r][c] in pixels, taken from the board's offsets and cellSize.
        float x = gV.boardLeft() + (c + 0.5f) * gV.cellSize, y = gV.boardTop() + (r + 0.5f) * gV.cellSize;
        gV.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    boolean played(int sound) {
        return shadowOf(act.soundpool).wasResourcePlayed(sound);
    }

    int count(int[][] cells, int value) {
        int n = 0;
        for (int[] row : cells) {
            for (int cell : row) {
                if (cell == value)
                    n++;
            }
        }
        return n;
    }

    @Test
    public void lineIsRemovedScoredAndRefilled() {
        play(1);
        set(1, 3, 1);
        // The 1 moves down to [4][1], between the 1s at [4][0] and [4][2]. That line of three
        // scores 3 × 60 = 180 and uses one of level 1's 10 moves.
        swipe(3, 1, 4, 1);
        assertEquals(180, gV.score);
        assertEquals(9, gV.movesLeft);
        assertTrue(played(R.raw.sfx_swap) && played(R.raw.sfx_swap_match));
        // what was above fell one row, and new candies came in at the top
        assertEquals(2, gV.candies[4][0]);
        assertEquals(7, gV.candies[0][0]);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                assertFalse(gV.lineAt(r, c));
                assertTrue(gV.candies[r][c] != GameView.EMPTY);
            }
        }
    }

    @Test
    public void swapWithoutLineGoesBackForFree() {
        play(1);
        // [0][1] is 3 and [0][2] is 1, and swapping them makes no line, so they go back and no
        // move is spent.
        swipe(0, 1, 0, 2);
        assertEquals(3, gV.candies[0][1]);
        assertEquals(1, gV.candies[0][2]);
        assertEquals(10, gV.movesLeft);
        assertTrue(played(R.raw.sfx_swap_invalid));

        // nothing moves once the level is left
        set(1, 3, 1);
        // After backToMenu, playing is false and the next swipe is ignored.
        gV.backToMenu();
        swipe(3, 1, 4, 1);
        assertEquals(0, gV.score);
        assertEquals(1, gV.candies[3][1]);
    }

    @Test
    public void cascadeScoresSecondStepDouble() {
        play(1);
        set(1, 3, 1);
        set(3, 3, 2);
        // When the first line goes, columns 0 to 2 fall one row and row 4 reads 2, 3, 3, with a 3
        // already at [4][3]. That second line counts as step 2, at 120 per candy.
        swipe(3, 1, 4, 1);
        // three candies at 60, then three at 120
        assertEquals(180 + 360, gV.score);
        assertTrue(played(R.raw.sfx_swap_match2));
    }

    @Test
    public void stripedCandyClearsItsRow() {
        play(14);
        set(1, 4, 3, 3, 1);
        set(3, 4, 4);
        // Row 4 becomes 1, 1, 1, 1, and the 3 at [4][4] stops it. This run of four leaves a
        // row-clearing candy at the swapped cell [4][1] and scores 4 × 60.
        swipe(3, 1, 4, 1);
        assertEquals(GameView.CLEARS_ROW, gV.special[4][1]);
        assertEquals(1, gV.candies[4][1]);
        assertEquals(240, gV.score);
        assertTrue(played(R.raw.sfx_4_match));

        set(1, 5, 1);
        // Now [4][1], [5][1] and [6][1] are all 1, so the striped candy goes and clears row 4: its
        // 9 cells plus the other two, 11 × 60.
        swipe(6, 0, 6, 1);
        assertEquals(240 + 11 * 60, gV.score);
        for (int c = 1; c < 8; c++) {
            // Cells 1 to 3 of row 4 were in both clears and lost two layers, cells 4 to 7 lost
            // one, and row 3 was not touched.
            assertEquals(c <= 3 ? 0 : 1, gV.ice[4][c]);
            assertEquals(2, gV.ice[3][c]);
        }
    }

    @Test
    public void stripedCandyFromColumnClearsColumn() {
        play(14);
        set(2, 2, 0);
        set(1, 3, 0, 5, 1);
        // Column 0 gets 1 on rows 3 to 6, a run of four. The 2 at [2][0] keeps it from reaching
        // five, which would make a bomb.
        swipe(5, 1, 5, 0);
        assertEquals(1, count(gV.special, GameView.CLEARS_COLUMN));
    }

    @Test
    public void wrappedCandyClearsAround() {
        play(14);
        set(1, 4, 1, 3, 2, 5, 2);
        set(3, 4, 2);
        // Row 4, cells 0 to 2, and column 2, rows 2 to 4, are both lines of 1 that cross at
        // [4][2], so a wrapped candy is left there. The five cells score 300.
        swipe(5, 2, 4, 2);
        assertEquals(GameView.CLEARS_3X3, gV.special[4][2]);
        assertEquals(300, gV.score);
        assertTrue(played(R.raw.sfx_t_and_l_shape));

        set(1, 5, 1);
        // Column 2 now holds 1 on rows 4 to 6 with the wrapped candy on top. It clears rows 3 to 5
        // of columns 1 to 3, nine cells, and [6][2] makes ten.
        swipe(5, 1, 5, 2);
        assertEquals(300 + 10 * 60, gV.score);
        assertEquals(1, gV.ice[3][1]);
        assertEquals(0, gV.ice[4][2]);
        assertEquals(1, gV.ice[5][3]);
        assertEquals(2, gV.ice[4][4]);
    }

    @Test
    public void colourBombsTakeAColourOrEverything() {
        play(14);
        set(1, 4, 1, 4, 3, 3, 2);
        set(2, 4, 2);
        // Row 4 becomes five 1s, which leaves a colour bomb at the swapped cell [4][2] and scores
        // 5 × 60.
        swipe(3, 2, 4, 2);
        assertEquals(GameView.BOMB, gV.candies[4][2]);
        assertEquals(300, gV.score);
        assertTrue(played(R.raw.sfx_superspecial_create));

        int colour = gV.candies[3][2], taken = count(gV.candies, colour);
        swipe(4, 2, 3, 2);
        assertEquals(0, count(gV.candies, colour));
        // what falls may make lines too
        assertTrue(gV.score >= 300 + 60 * (taken + 1));
        assertTrue(played(R.raw.sfx_superspecial_destroy));

        set(GameView.BOMB, 0, 0, 0, 1);
        int before = gV.score;
        swipe(0, 0, 0, 1);
        // Two bombs swapped take all 81 cells, so the score rises by at least 81 × 60.
        assertTrue(gV.score >= before + 81 * 60);
    }

    @Test
    public void iceBreaksAndLastIceWins() {
        play(4);
        gV.ice = new int[9][9];
        gV.ice[4][3] = gV.ice[4][4] = gV.ice[4][5] = 1;
        set(3, 3, 4);
        // [4][3], [4][4] and [4][5] become 3, a line that breaks the last ice and meets level 4's
        // goal.
        swipe(3, 4, 4, 4);
        assertEquals(0, gV.iceLeft());
        assertEquals("Level complete!", gV.result);
        assertTrue(played(R.raw.sfx_level_won));
    }

    @Test
    public void boardWithNoMoveIsDealtAgain() {
        play(1);
        gV.candies[8][8] = 1;
        set(1, 7, 1);
        set(4, 8, 1);
        swipe(7, 1, 8, 1);
        // With this generator, deal gives only colours 5 to 7. So no 1 being left shows the board
        // was dealt again once it had no swap that makes a line.
        assertEquals(0, count(gV.candies, 1));
        assertTrue(gV.hasMove());
    }

    @Test
    public void scoreAndIceAreBothNeeded() {
        play(6);
        gV.score = 7500;
        set(1, 7, 1);
        swipe(7, 1, 8, 1);
        // Level 6 needs both goals, so 7680 points alone do not end it while ice remains.
        assertEquals(7500 + 180, gV.score);
        assertEquals(null, gV.result);

        gV.ice = new int[9][9];
        set(1, 3, 5);
        swipe(3, 5, 4, 5);
        assertEquals("Level complete!", gV.result);
    }

    @Test
    public void chocolateGoesNextToMatchAndGrowsOtherwise() {
        play(11);
        // chocolate never moves
        swipe(4, 1, 3, 1);
        // [4][1] is chocolate and cannot move, so nothing happens and all 25 moves remain.
        assertEquals(25, gV.movesLeft);

        set(2, 2, 1);
        // Row 3 gets three 2s next to the chocolate at [4][1], which goes. Because chocolate was
        // removed, none grows, and three pieces are left.
        swipe(2, 1, 3, 1);
        assertEquals(0, gV.choco[4][1]);
        assertEquals(3, count(gV.choco, 1));
        assertTrue(played(R.raw.sfx_chokolate_remove));

        set(1, 7, 1);
        // This line in row 8 touches no chocolate, so one candy next to chocolate turns into
        // chocolate.
        swipe(7, 1, 8, 1);
        assertEquals(4, count(gV.choco, 1));
        assertTrue(played(R.raw.sfx_chokolate_grow));
    }

    @Test
    public void coinBroughtDownEndsLevel() {
        play(8);
        gV.candies[4][3] = 3;
        gV.candies[7][3] = GameView.COIN;
        set(3, 7, 2);
        // The 3s at [8][1], [8][2] and [8][3] go, and the coin falls into row 8 and is brought
        // down. That is all level 8 needs.
        swipe(7, 2, 8, 2);
        assertEquals(1, gV.coinsDown);
        assertEquals(0, count(gV.candies, GameView.COIN));
        assertTrue(played(R.raw.sfx_coin));
        assertEquals("Level complete!", gV.result);
    }

    @Test
    public void newCoinDropsWhenNoneIsLeft() {
        play(38);
        // Clears [0][4], so no coin is left on the board once the one at [7][3] is brought down.
        gV.candies[0][4] = 1;
        gV.candies[7][3] = GameView.COIN;
        set(3, 7, 2);
        swipe(7, 2, 8, 2);
        assertEquals(1, gV.coinsDown);
        // In fall's first pass the coin still sits at [8][3] when column 3 refills, so coinDue
        // says no. In the second pass the coin is gone, and the cell filled at the top of column 3
        // becomes a new coin.
        assertEquals(GameView.COIN, gV.candies[0][3]);
        assertEquals(null, gV.result);
    }

    @Test
    public void reachingTargetUnlocksNextLevel() {
        play(1);
        // One three-candy line (180) brings the score to exactly 1500, which the test expects to
        // meet level 1's target.
        gV.score = 1500 - 180;
        int ads = Chartboost.shown;
        set(1, 3, 1);
        swipe(3, 1, 4, 1);
        assertEquals("Level complete!", gV.result);
        assertEquals(2, act.level);
        assertEquals(2, act.data.getInt("HighestLevelUnlocked", 1));
        assertEquals(ads + 1, Chartboost.shown);

        // the next touch opens the level list, with level 2 current
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        assertTrue(MenuTest.shows(act.dlgLevels));
        assertTrue(act.btnLevels[1].isEnabled());
        assertEquals(R.drawable.btn_level_current, MenuTest.background(act.btnLevels[1]));
    }

    @Test
    public void runningOutOfMovesLoses() {
        play(1);
        // This move spends the last one, and 180 points do not meet the goal, so the level is lost
        // and nothing is unlocked.
        gV.movesLeft = 1;
        set(1, 3, 1);
        swipe(3, 1, 4, 1);
        assertEquals("No moves left", gV.result);
        assertFalse(gV.playing);
        assertEquals(1, act.data.getInt("HighestLevelUnlocked", 1));
        assertTrue(played(R.raw.sfx_level_fail));
    }
}
