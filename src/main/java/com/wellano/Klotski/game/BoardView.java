/*
 * Draws a GameBoard and turns swipes on it into moves. getCellSize gives the one square cell size
 * that both onDraw and onTouchEvent use. onMeasure sizes the view to whole cells. onDraw scans the
 * cells column by column and draws each piece once, as a rounded rectangle over its bounding box.
 * Touch handling keeps the down point between ACTION_DOWN and ACTION_UP, then passes the cell
 * under that point and the main swipe direction to the listener.
 */
package com.wellano.Klotski.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Draws a GameBoard as coloured blocks, one colour per piece size, and reports a swipe that starts
 * on a piece as (col, row, direction).
 */
public class BoardView extends View {

    public interface OnSwipeListener {
        /**
         * col and row are the cell under the finger's down point; direction is one of
         * GameBoard.UP, DOWN, LEFT or RIGHT.
         */
        void onSwipe(int col, int row, int direction);
    }

    private static final int COLOR_BOARD = 0xFFF3E2C7;
    private static final int COLOR_BIG = 0xFFE53935;
    private static final int COLOR_TWO = 0xFF1E88E5;
    private static final int COLOR_ONE = 0xFF43A047;
    private static final int COLOR_EXIT = 0xFF8D6E63;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The smallest travel in pixels for a finger lift to count as a swipe rather than a tap.
     */
    private final int touchSlop;
    private GameBoard board;
    private OnSwipeListener listener;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP.
     */
    private float downX;
    private float downY;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBoard(GameBoard board) {
        this.board = board;
        // The board object can be replaced (GameActivity does this on reset), so the view redraws
        // for the new one.
        invalidate();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Side of one cell in pixels: the board keeps square cells inside the view. */
    public float getCellSize() {
        // With a 400x600 view, 400/4 = 100 and 600/5 = 120, so the cell is 100 and the board fills
        // 400x500 from the top-left corner.
        return Math.min(getWidth() / (float) GameBoard.COLUMNS, getHeight() / (float) GameBoard.ROWS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division keeps cells whole: at 1080 wide with at most 1500 high, 270 and 300
        // give 270, and the view measures 1080x1350. An UNSPECIFIED height is ignored because its
        // size carries no limit.
        int cell = width / GameBoard.COLUMNS;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            cell = Math.min(cell, height / GameBoard.ROWS);
        }
        setMeasuredDimension(cell * GameBoard.COLUMNS, cell * GameBoard.ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getCellSize();
        paint.setColor(COLOR_BOARD);
        canvas.drawRect(0, 0, cell * GameBoard.COLUMNS, cell * GameBoard.ROWS, paint);
        // The exit: the bottom edge of the middle two columns.
        paint.setColor(COLOR_EXIT);
        // The exit strip runs from x = cell to x = 3*cell, i.e. columns 1 and 2, and is cell/12
        // tall at the bottom edge.
        canvas.drawRect(cell, cell * GameBoard.ROWS - cell / 12, cell * 3, cell * GameBoard.ROWS, paint);
        if (board == null) {
            return;
        }
        textPaint.setTextSize(cell / 3);
        // Uses the same col * ROWS + row indexing as GameBoard, so a piece is drawn only from the
        // first of its cells in the scan.
        boolean[] drawn = new boolean[GameBoard.COLUMNS * GameBoard.ROWS];
        for (int col = 0; col < GameBoard.COLUMNS; col++) {
            for (int row = 0; row < GameBoard.ROWS; row++) {
                if (drawn[col * GameBoard.ROWS + row] || board.get(col, row) == 0) {
                    continue;
                }
                List<Integer> piece = board.pieceCells(col, row);
                int minCol = GameBoard.COLUMNS, minRow = GameBoard.ROWS, maxCol = 0, maxRow = 0;
                for (int index : piece) {
                    drawn[index] = true;
                    // An index decodes as col = index / 5 and row = index % 5, e.g. 7 is column 1,
                    // row 2.
                    minCol = Math.min(minCol, index / GameBoard.ROWS);
                    maxCol = Math.max(maxCol, index / GameBoard.ROWS);
                    minRow = Math.min(minRow, index % GameBoard.ROWS);
                    maxRow = Math.max(maxRow, index % GameBoard.ROWS);
                }
                String word;
                // Colour and label depend only on the cell count: 4 or more is the big piece, 2 is
                // 将, and any other count, 1 included, is 兵.
                if (piece.size() >= 4) {
                    paint.setColor(COLOR_BIG);
                    word = "曹操";
                } else if (piece.size() == 2) {
                    paint.setColor(COLOR_TWO);
                    word = "将";
                } else {
                    paint.setColor(COLOR_ONE);
                    word = "兵";
                }
                // The inset leaves a seam between touching pieces; the corner radius is twice the
                // inset.
                float gap = cell / 20;
                RectF rect = new RectF(minCol * cell + gap, minRow * cell + gap,
                        (maxCol + 1) * cell - gap, (maxRow + 1) * cell - gap);
                canvas.drawRoundRect(rect, gap * 2, gap * 2, paint);
                // ascent is negative, so subtracting half of ascent + descent moves the baseline
                // so that the glyphs are centred vertically in the piece.
                canvas.drawText(word, rect.centerX(), rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming ACTION_DOWN is what makes Android deliver the ACTION_UP of the same
                // gesture to this view.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float cell = getCellSize();
                // Moves shorter than the slop count as taps and do nothing. A cell size of 0 means
                // the view has no size yet.
                if (Math.max(Math.abs(dx), Math.abs(dy)) < touchSlop || cell <= 0) {
                    return true;
                }
                // The piece is taken from the down point, not the lift point, so a swipe moves the
                // piece it started on.
                int col = (int) (downX / cell);
                int row = (int) (downY / cell);
                if (col >= GameBoard.COLUMNS || row >= GameBoard.ROWS || listener == null) {
                    return true;
                }
                int direction;
                // The larger axis wins, and equal sizes count as vertical: dx = 40, dy = -30 gives
                // RIGHT, and dx = 30, dy = 30 gives DOWN.
                if (Math.abs(dx) > Math.abs(dy)) {
                    direction = dx > 0 ? GameBoard.RIGHT : GameBoard.LEFT;
                } else {
                    direction = dy > 0 ? GameBoard.DOWN : GameBoard.UP;
                }
                listener.onSwipe(col, row, direction);
                return true;
            default:
                return true;
        }
    }
}
