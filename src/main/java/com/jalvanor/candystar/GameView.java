package com.jalvanor.candystar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The board of the level being played: 9×9 cells indexed [row][column], row 8 at the bottom.
 * MainActivity describes a level in initLevel and then calls startGame; its frame loop redraws.
 */
public class GameView extends View {
    // A cell holds a candy colour 1 to 7, a coin, or nothing (under chocolate).
    static final int EMPTY = 0;
    static final int COIN = 8;

    MainActivity act;
    boolean isInitiated = false;
    boolean playing = false;
    int[][] candies = new int[9][9];
    int[][] ice = new int[9][9];
    int[][] choco = new int[9][9];
    int score = 0;
    int movesLeft = 0;
    int coinsDown = 0;
    int cellSize = 0;
    Random random = new Random();

    Bitmap[] candyImages = new Bitmap[COIN + 1];
    Bitmap[] iceImages = new Bitmap[3];
    Bitmap chocoImage;
    Bitmap background;
    Paint paint = new Paint();
    Rect cell = new Rect();

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        act = (MainActivity) context;
        int[] candyIds = { R.drawable.candy1, R.drawable.candy2, R.drawable.candy3, R.drawable.candy4,
                R.drawable.candy5, R.drawable.candy6, R.drawable.candy7, R.drawable.coin };
        for (int i = 0; i < candyIds.length; i++) {
            candyImages[i + 1] = BitmapFactory.decodeResource(getResources(), candyIds[i]);
        }
        iceImages[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ice1);
        iceImages[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ice2);
        chocoImage = BitmapFactory.decodeResource(getResources(), R.drawable.chocolate);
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
        score = 0;
        coinsDown = 0;
        movesLeft = act.moves;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                ice[r][c] = act.GeleeArray[r][c];
                choco[r][c] = act.ChokoArray[r][c];
                if (act.CoinArray[r][c] == 1) {
                    candies[r][c] = COIN;
                } else if (choco[r][c] == 1) {
                    candies[r][c] = EMPTY;
                } else {
                    candies[r][c] = newCandy(r, c);
                }
            }
        }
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
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        int left = (getWidth() - 9 * cellSize) / 2;
        int top = cellSize * 2;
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
            }
        }
        if (act.level > 0) {
            canvas.drawText(statusText(), left, cellSize, paint);
        }
    }

    // the level, the moves left and the goal's progress
    String statusText() {
        String text = "Level " + act.level + "  Moves " + movesLeft;
        if (act.mode == 1 || act.mode == 3)
            text += "  Score " + score + " of " + act.target;
        if (act.mode == 2 || act.mode == 3)
            text += "  Ice " + iceLeft();
        if (act.mode == 4)
            text += "  Coins " + coinsDown + " of " + act.numOfCoins;
        return text;
    }
}
