package com.jalvanor.candystar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The board of the level being played: 9×9 cells indexed [row][column], row 8 at the bottom.
 * MainActivity describes a level in initLevel and then calls startGame; its frame loop redraws.
 */
public class GameView extends View {
    // A cell holds a candy colour 1 to 7, a coin, a colour bomb, or nothing (under chocolate).
    static final int EMPTY = 0;
    /**
     * COIN and BOMB follow the seven colours, so a cell value indexes candyImages directly; only
     * values 1 to 7 ever make a line.
     */
    static final int COIN = 8;
    static final int BOMB = 9;
    // what a striped or wrapped candy clears when it is removed
    static final int CLEARS_ROW = 1;
    static final int CLEARS_COLUMN = 2;
    static final int CLEARS_3X3 = 3;

    MainActivity act;
    boolean isInitiated = false;
    boolean playing = false;
    int[][] candies = new int[9][9];
    int[][] ice = new int[9][9];
    int[][] choco = new int[9][9];
    int[][] special = new int[9][9];
    // cells removed in the current step of a move
    boolean[][] hit = new boolean[9][9];
    int level = 0;
    int score = 0;
    int movesLeft = 0;
    int coinsDown = 0;
    int coinsDropped = 0;
    boolean chocoRemoved = false;
    // "Level complete!" or "No moves left" once the level has ended, until the next touch
    String result;
    int cellSize = 0;
    int downRow = -1, downCol = -1;
    Random random = new Random();

    Bitmap[] candyImages = new Bitmap[BOMB + 1];
    Bitmap[] specialImages = new Bitmap[4];
    Bitmap[] iceImages = new Bitmap[3];
    Bitmap chocoImage;
    Bitmap background;
    Paint paint = new Paint();
    Rect cell = new Rect();

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        act = (MainActivity) context;
        int[] candyIds = { R.drawable.candy1, R.drawable.candy2, R.drawable.candy3, R.drawable.candy4,
                R.drawable.candy5, R.drawable.candy6, R.drawable.candy7, R.drawable.coin,
                R.drawable.colour_bomb };
        for (int i = 0; i < candyIds.length; i++) {
            // The ids must keep this order: i + 1 puts candy1 at 1, the coin at COIN (8) and the
            // bomb at BOMB (9).
            candyImages[i + 1] = BitmapFactory.decodeResource(getResources(), candyIds[i]);
        }
        iceImages[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ice1);
        iceImages[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ice2);
        chocoImage = BitmapFactory.decodeResource(getResources(), R.drawable.chocolate);
        specialImages[CLEARS_ROW] = BitmapFactory.decodeResource(getResources(), R.drawable.striped_row);
        specialImages[CLEARS_COLUMN] = BitmapFactory.decodeResource(getResources(), R.drawable.striped_column);
        specialImages[CLEARS_3X3] = BitmapFactory.decodeResource(getResources(), R.drawable.wrapped);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the board is square, under a line of text
        cellSize = Math.min(w, h * 4 / 5) / 9;
        paint.setTextSize(cellSize * 2 / 5);
        isInitiated = cellSize > 0;
    }

    /**
     * Sets up the level that initLevel has just described in the activity's fields.
     */
    public void startGame() {
        // Level and moves are copied here; act.mode, act.target, act.numOfCoins and
        // act.numOfColors are read again during play.
        level = act.level;
        score = 0;
        coinsDown = 0;
        coinsDropped = 0;
        result = null;
        movesLeft = act.moves;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                ice[r][c] = act.GeleeArray[r][c];
                choco[r][c] = act.ChokoArray[r][c];
                special[r][c] = 0;
                // Filling in row order means newCandy only checks cells already set for this
                // level. A coin takes precedence over chocolate.
                if (act.CoinArray[r][c] == 1) {
                    candies[r][c] = COIN;
                    coinsDropped++;
                } else if (choco[r][c] == 1) {
                    candies[r][c] = EMPTY;
                } else {
                    candies[r][c] = newCandy(r, c);
                }
            }
        }
        // a level that starts with no coin gets one from the top
        if (act.mode == 4 && coinsDropped == 0) {
            candies[0][4] = COIN;
            coinsDropped++;
        }
        while (!hasMove())
            deal();
        int id = getResources().getIdentifier("map" + act.map, "drawable", getContext().getPackageName());
        background = BitmapFactory.decodeResource(getResources(), id);
        playing = true;
    }

    /**
     * A random colour that makes no line of three with the two cells to its left or above.
     */
    int newCandy(int r, int c) {
        int colour;
        do {
            // With 3, 3 to the left, 3 is drawn again. Cells to the right and below are checked
            // when they are filled.
            colour = 1 + random.nextInt(act.numOfColors);
        } while (c >= 2 && candies[r][c - 1] == colour && candies[r][c - 2] == colour
                || r >= 2 && candies[r - 1][c] == colour && candies[r - 2][c] == colour);
        return colour;
    }

    /**
     * Ends the level being played and shows the main menu.
     */
    public void backToMenu() {
        playing = false;
        act.dlgSplash.show();
    }

    int boardLeft() {
        // A 1200×1000 view has 88-pixel cells and leaves (1200 - 792) / 2 = 204 pixels on each
        // side.
        return (getWidth() - 9 * cellSize) / 2;
    }

    int boardTop() {
        return cellSize * 2;
    }

    /**
     * A swipe swaps two cells: down on a candy or coin, then up (or move) over a neighbour.
     * After the result of a level, the next touch opens the level list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Every event is taken while a result shows; only a press clears it.
        if (result != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                result = null;
                act.dlgLevels.show();
            }
            return true;
        }
        if (!playing || cellSize == 0)
            return true;
        // floor maps a point just above or left of the board to -1; a plain cast would turn -0.5
        // into row 0.
        int r = (int) Math.floor((event.getY() - boardTop()) / cellSize);
        int c = (int) Math.floor((event.getX() - boardLeft()) / cellSize);
        if (action == MotionEvent.ACTION_DOWN) {
            downRow = movable(r, c) ? r : -1;
            downCol = c;
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && downRow >= 0
                && Math.abs(r - downRow) + Math.abs(c - downCol) == 1 && movable(r, c)) {
            // downRow is cleared before the swap so later MOVE events of the same swipe swap
            // nothing.
            int r0 = downRow;
            downRow = -1;
            swap(r0, downCol, r, c);
        }
        if (action == MotionEvent.ACTION_UP)
            downRow = -1;
        return true;
    }

    // chocolate and empty cells never move
    boolean movable(int r, int c) {
        return r >= 0 && r < 9 && c >= 0 && c < 9 && choco[r][c] == 0 && candies[r][c] != EMPTY;
    }

    void exchange(int r1, int c1, int r2, int c2) {
        int candy = candies[r1][c1], kind = special[r1][c1];
        candies[r1][c1] = candies[r2][c2];
        special[r1][c1] = special[r2][c2];
        candies[r2][c2] = candy;
        special[r2][c2] = kind;
    }

    // whether the candy at [r][c] stands in a line of three or more
    boolean lineAt(int r, int c) {
        int colour = candies[r][c];
        if (colour < 1 || colour > 7)
            return false;
        int left = c, right = c, up = r, down = r;
        while (left > 0 && candies[r][left - 1] == colour)
            left--;
        while (right < 8 && candies[r][right + 1] == colour)
            right++;
        while (up > 0 && candies[up - 1][c] == colour)
            up--;
        while (down < 8 && candies[down + 1][c] == colour)
            down++;
        return right - left >= 2 || down - up >= 2;
    }

    /**
     * Swaps two neighbours and settles the board: a swap that makes no line and swaps no colour
     * bomb is swapped back for free.
     */
    void swap(int r1, int c1, int r2, int c2) {
        exchange(r1, c1, r2, c2);
        boolean bomb1 = candies[r1][c1] == BOMB, bomb2 = candies[r2][c2] == BOMB;
        if (!bomb1 && !bomb2 && !lineAt(r1, c1) && !lineAt(r2, c2)) {
            exchange(r1, c1, r2, c2);
            act.playSound(2);
            return;
        }
        act.playSound(1);
        movesLeft--;
        chocoRemoved = false;
        int step = 1;
        if (bomb1 || bomb2) {
            // a bomb takes every candy of the other's colour, two bombs take every candy
            int colour = bomb1 ? candies[r2][c2] : candies[r1][c1];
            hit = new boolean[9][9];
            // Marked directly rather than through hitCell, so a swapped bomb does not go off again
            // with a random colour.
            hit[r1][c1] = bomb1;
            hit[r2][c2] = bomb2;
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    int candy = candies[r][c];
                    if (colour == BOMB ? candy >= 1 && candy <= BOMB && candy != COIN : candy == colour)
                        hitCell(r, c);
                }
            }
            act.playSound(17);
            removeHits(step++);
            fall();
        }
        while (removeLines(step, r1, c1, r2, c2)) {
            fall();
            step++;
        }
        endOfMove();
    }

    /**
     * Removes every line of three or more and leaves the special candies that their shapes make.
     * Returns false when there is no line.
     */
    boolean removeLines(int step, int r1, int c1, int r2, int c2) {
        // runs as {row, column, length, 1 for a row or 0 for a column}
        List<int[]> runs = new ArrayList<int[]>();
        for (int inRow = 0; inRow < 2; inRow++) {
            for (int a = 0; a < 9; a++) {
                for (int b = 0; b < 9;) {
                    int colour = inRow == 1 ? candies[a][b] : candies[b][a];
                    int length = 1;
                    while (b + length < 9 && (inRow == 1 ? candies[a][b + length] : candies[b + length][a]) == colour)
                        length++;
                    // Runs of coins, bombs or empty cells are skipped; b jumps past the whole run
                    // so each run is listed once.
                    if (length >= 3 && colour >= 1 && colour <= 7)
                        runs.add(inRow == 1 ? new int[] { a, b, length, 1 } : new int[] { b, a, length, 0 });
                    b += length;
                }
            }
        }
        if (runs.isEmpty())
            return false;

        hit = new boolean[9][9];
        // special candies to leave, as {row, column, candy, special}
        List<int[]> made = new ArrayList<int[]>();
        for (int[] run : runs) {
            // Read before any cell is removed: removeHits runs only after every run is marked.
            int colour = candies[run[0]][run[1]];
            int[] crossing = null;
            for (int k = 0; k < run[2]; k++) {
                int r = run[0] + (1 - run[3]) * k, c = run[1] + run[3] * k;
                hitCell(r, c);
                // crossing keeps the last crossing cell found; its fifth value, the crossing run's
                // length, is never copied to the board.
                for (int[] other : runs) {
                    if (other[3] != run[3] && inRun(other, r, c))
                        crossing = new int[] { r, c, colour, CLEARS_3X3, other[2] };
                }
            }
            // Five or more makes a bomb even when another line crosses it.
            if (run[2] >= 5) {
                made.add(placeIn(run, BOMB, 0, r1, c1, r2, c2));
                act.playSound(14);
            } else if (crossing != null) {
                // a T or L: the row leaves one wrapped candy where the two cross
                if (run[3] == 1 && crossing[4] < 5) {
                    // When the last crossing column found has five or more, its bomb is left
                    // instead. A crossing column never leaves a candy of its own.
                    made.add(crossing);
                    act.playSound(15);
                    act.playSound(16);
                }
            } else if (run[2] == 4) {
                // Reached only by four in a line with no crossing; a row of four that a shorter
                // column crosses gives a wrapped candy instead.
                made.add(placeIn(run, colour, run[3] == 1 ? CLEARS_ROW : CLEARS_COLUMN, r1, c1, r2, c2));
                act.playSound(18);
                act.playSound(16);
            }
        }
        // Step 1 plays 3, step 10 and later 12.
        act.playSound(Math.min(step, 10) + 2);
        // Specials go into cells the removal has just emptied, so they outlast the step that made
        // them.
        removeHits(step);
        for (int[] m : made) {
            candies[m[0]][m[1]] = m[2];
            special[m[0]][m[1]] = m[3];
        }
        return true;
    }

    boolean inRun(int[] run, int r, int c) {
        return run[3] == 1 ? r == run[0] && c >= run[1] && c < run[1] + run[2]
                : c == run[1] && r >= run[0] && r < run[0] + run[2];
    }

    // a special candy where the swap was, else in the middle of the line
    int[] placeIn(int[] run, int candy, int kind, int r1, int c1, int r2, int c2) {
        if (inRun(run, r1, c1))
            return new int[] { r1, c1, candy, kind };
        if (inRun(run, r2, c2))
            return new int[] { r2, c2, candy, kind };
        // Otherwise index length / 2: the third of four cells, the middle of five.
        int k = run[2] / 2;
        return new int[] { run[0] + (1 - run[3]) * k, run[1] + run[3] * k, candy, kind };
    }

    /**
     * Marks a cell to be removed in this step; a special candy there goes off too. Coins are
     * never removed.
     */
    void hitCell(int r, int c) {
        // Marking before the effect runs stops specials that reach each other from recursing
        // forever. Chocolate cells can be marked; removeHits then clears them.
        if (r < 0 || r > 8 || c < 0 || c > 8 || hit[r][c] || candies[r][c] == COIN)
            return;
        hit[r][c] = true;
        int kind = special[r][c];
        for (int k = 0; k < 9; k++) {
            if (kind == CLEARS_ROW)
                hitCell(r, k);
            if (kind == CLEARS_COLUMN)
                hitCell(k, c);
        }
        for (int dr = -1; kind == CLEARS_3X3 && dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) {
                hitCell(r + dr, c + dc);
            }
        }
        if (candies[r][c] == BOMB) {
            // a bomb caught in a clear takes a colour of its own choosing
            int colour = 1 + random.nextInt(act.numOfColors);
            for (int r2 = 0; r2 < 9; r2++) {
                for (int c2 = 0; c2 < 9; c2++) {
                    if (candies[r2][c2] == colour)
                        hitCell(r2, c2);
                }
            }
        }
    }

    /**
     * Removes the marked cells: each candy scores 60 times the step and takes a layer of ice;
     * chocolate that is marked, or next to a removed candy, goes.
     */
    void removeHits(int step) {
        boolean removed = false;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (!hit[r][c])
                    continue;
                if (choco[r][c] == 1) {
                    choco[r][c] = 0;
                    removed = true;
                } else if (candies[r][c] != EMPTY) {
                    // Three candies at step 2 score 3 × 120 = 360.
                    score += 60 * step;
                    if (ice[r][c] > 0)
                        ice[r][c]--;
                    candies[r][c] = EMPTY;
                    special[r][c] = 0;
                    // Only the four edge neighbours lose chocolate, not the corners.
                    int[][] next = { { r - 1, c }, { r + 1, c }, { r, c - 1 }, { r, c + 1 } };
                    for (int[] n : next) {
                        if (chocoAt(n[0], n[1])) {
                            choco[n[0]][n[1]] = 0;
                            removed = true;
                        }
                    }
                }
            }
        }
        if (removed) {
            // Only swap resets this, so it holds for the whole move.
            chocoRemoved = true;
            act.playSound(23);
        }
    }

    /**
     * What is above a hole falls down, chocolate holds up what is above it, and new candies fill
     * the holes left at the top and under chocolate. Coins that reach row 8 are brought down.
     */
    void fall() {
        // Runs again whenever a coin was taken at row 8, so its hole is filled too.
        boolean again = true;
        while (again) {
            for (int c = 0; c < 9; c++) {
                int bottom = 8;
                // r runs to -1, which stands for the top; each chocolate cell, and the top, closes
                // the segment below it.
                for (int r = 8; r >= -1; r--) {
                    if (r >= 0 && choco[r][c] == 0)
                        continue;
                    // the cells from bottom up to r + 1, under chocolate or the top
                    int to = bottom;
                    // Candies are packed down in order within the segment; nothing passes through
                    // chocolate.
                    for (int k = bottom; k > r; k--) {
                        if (candies[k][c] != EMPTY) {
                            candies[to][c] = candies[k][c];
                            special[to][c] = special[k][c];
                            if (to != k) {
                                candies[k][c] = EMPTY;
                                special[k][c] = 0;
                            }
                            to--;
                        }
                    }
                    // Only the top segment (r < 0) can get a coin. New candies may make lines,
                    // which the next removeLines finds.
                    for (; to > r; to--) {
                        candies[to][c] = r < 0 && coinDue() ? COIN : 1 + random.nextInt(act.numOfColors);
                        special[to][c] = 0;
                    }
                    bottom = r - 1;
                }
            }
            again = false;
            for (int c = 0; c < 9; c++) {
                if (candies[8][c] == COIN) {
                    candies[8][c] = EMPTY;
                    coinsDown++;
                    act.playSound(19);
                    again = true;
                }
            }
        }
    }

    // a new coin drops in while fewer than numOfCoins have been on the board and none is on it
    boolean coinDue() {
        if (act.mode != 4 || coinsDropped >= act.numOfCoins)
            return false;
        // This also sees a coin placed earlier in the same fill, so one fill adds at most one
        // coin.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (candies[r][c] == COIN)
                    return false;
            }
        }
        // Counting here means a caller must place the coin whenever this returns true, as fall
        // does.
        coinsDropped++;
        return true;
    }

    /**
     * After the board has settled: chocolate grows if none was removed, a board with no move is
     * dealt again, and the goal is checked.
     */
    void endOfMove() {
        // Chocolate grows before the move check, so a re-deal sees it.
        if (!chocoRemoved)
            growChocolate();
        while (!hasMove())
            deal();
        // The goal is checked first, so a last move that meets it wins.
        if (goalMet()) {
            act.playSound(20);
            act.level = level + 1;
            act.setNewHighestLevel();
            act.setButtonBackgrounds();
            end("Level complete!");
        } else if (movesLeft == 0) {
            act.playSound(21);
            end("No moves left");
        }
    }

    void end(String text) {
        result = text;
        playing = false;
        act.showInterstitial();
    }

    boolean goalMet() {
        boolean scoreReached = score >= act.target, iceBroken = iceLeft() == 0;
        // Modes other than 1 to 3 need numOfCoins coins brought down; a score equal to act.target
        // is enough.
        if (act.mode == 1)
            return scoreReached;
        if (act.mode == 2)
            return iceBroken;
        if (act.mode == 3)
            return scoreReached && iceBroken;
        return coinsDown >= act.numOfCoins;
    }

    boolean chocoAt(int r, int c) {
        return r >= 0 && r < 9 && c >= 0 && c < 9 && choco[r][c] == 1;
    }

    // chocolate grows into one neighbouring candy cell
    void growChocolate() {
        List<int[]> cells = new ArrayList<int[]>();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Only colour cells turn to chocolate: coins, bombs and empty cells never do.
                if (candies[r][c] >= 1 && candies[r][c] <= 7
                        && (chocoAt(r - 1, c) || chocoAt(r + 1, c) || chocoAt(r, c - 1) || chocoAt(r, c + 1)))
                    cells.add(new int[] { r, c });
            }
        }
        if (cells.isEmpty())
            return;
        int[] cell = cells.get(random.nextInt(cells.size()));
        choco[cell[0]][cell[1]] = 1;
        candies[cell[0]][cell[1]] = EMPTY;
        special[cell[0]][cell[1]] = 0;
        act.playSound(22);
    }

    // whether a swap can make a line, or a colour bomb is on the board
    boolean hasMove() {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // swap accepts any bomb swap, so a bomb is always a move.
                if (candies[r][c] == BOMB)
                    return true;
                for (int d = 0; d < 2; d++) {
                    // d = 0 tries the right neighbour and d = 1 the one below; movable turns away
                    // cells past the edge.
                    int r2 = r + d, c2 = c + 1 - d;
                    if (movable(r, c) && movable(r2, c2)) {
                        exchange(r, c, r2, c2);
                        boolean line = lineAt(r, c) || lineAt(r2, c2);
                        exchange(r, c, r2, c2);
                        if (line)
                            return true;
                    }
                }
            }
        }
        return false;
    }

    // deals the candies again at random, with no line ready made
    void deal() {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Coins and chocolate stay; specials are cleared.
                if (choco[r][c] == 0 && candies[r][c] != COIN) {
                    candies[r][c] = newCandy(r, c);
                    special[r][c] = 0;
                }
            }
        }
    }

    int iceLeft() {
        int n = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                n += ice[r][c];
            }
        }
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            cell.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(background, null, cell, null);
        }
        int left = boardLeft();
        int top = boardTop();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                cell.set(left + c * cellSize, top + r * cellSize, left + (c + 1) * cellSize,
                        top + (r + 1) * cellSize);
                if (ice[r][c] > 0) {
                    canvas.drawBitmap(iceImages[Math.min(ice[r][c], 2)], null, cell, null);
                }
                if (choco[r][c] == 1) {
                    canvas.drawBitmap(chocoImage, null, cell, null);
                } else if (candies[r][c] != EMPTY) {
                    canvas.drawBitmap(candyImages[candies[r][c]], null, cell, null);
                }
                if (special[r][c] > 0) {
                    canvas.drawBitmap(specialImages[special[r][c]], null, cell, null);
                }
            }
        }
        if (level > 0) {
            canvas.drawText(statusText(), left, cellSize, paint);
        }
        if (result != null) {
            canvas.drawText(result, left, top + 10 * cellSize, paint);
        }
    }

    // the level, the moves left and the goal's progress
    String statusText() {
        String text = "Level " + level + "  Moves " + movesLeft;
        if (act.mode == 1 || act.mode == 3)
            text += "  Score " + score + " of " + act.target;
        if (act.mode == 2 || act.mode == 3)
            text += "  Ice " + iceLeft();
        if (act.mode == 4)
            text += "  Coins " + coinsDown + " of " + act.numOfCoins;
        return text;
    }
}
