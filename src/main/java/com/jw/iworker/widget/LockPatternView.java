/*
 * Tracks a finger over a 3x3 grid of cells and turns the stroke into an ordered list of cells.
 * onTouchEvent passes each touch point to addCellAt, which maps it to a cell, fills in a skipped
 * middle cell and records the result in both mPattern (order) and mUsed (membership); onDraw
 * paints from those two structures. The listener hears cleared and start when a new touch begins,
 * gets a copy of the pattern after each added cell, and gets the finished pattern on lift. The
 * pattern stays drawn after lift until the next touch or clearPattern, and those are the only
 * things that set the display mode back to Correct.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 3x3 gesture-lock grid. A stroke links the cells it passes (a cell jumped over in a straight
 * line is linked too, and no cell twice); lifting the finger reports the pattern. The Wrong display
 * mode draws the pattern in red until it is cleared.
 */
public class LockPatternView extends View {
    private static final int SIZE = 3;

    private final List<Cell> mPattern = new ArrayList<>();
    /**
     * Kept in step with mPattern so reuse of a cell is one lookup; add is the only place that sets
     * an entry and clearPattern the only place that resets them.
     */
    private final boolean[][] mUsed = new boolean[SIZE][SIZE];
    private OnPatternListener mListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mUsed) {
            Arrays.fill(row, false);
        }
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The cells as digits of row * 3 + column, in the order drawn; "" for no pattern. */
    public static String patternToString(List<Cell> pattern) {
        // Example: top-left, top-middle, top-right, then centre are (0,0),(0,1),(0,2),(1,1),
        // giving "0124"; a null list and an empty list both give an empty string.
        StringBuilder out = new StringBuilder();
        if (pattern != null) {
            for (Cell cell : pattern) {
                out.append(cell.row * SIZE + cell.column);
            }
        }
        return out.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side; if one side measured 0 the larger one is used
        // instead, so 1080x0 becomes 1080x1080.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts from an empty grid, so a stroke never extends the
                // previous pattern.
                clearPattern();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                if (addCellAt(event.getX(), event.getY()) && mListener != null) {
                    mListener.onPatternStart();
                    // Listeners get copies, so changing the list they receive cannot alter the
                    // recorded pattern.
                    mListener.onPatternCellAdded(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked before adding so onPatternStart still fires when the stroke begins
                // outside every cell and reaches its first cell while moving.
                boolean wasEmpty = mPattern.isEmpty();
                if (addCellAt(event.getX(), event.getY()) && mListener != null) {
                    if (wasEmpty) {
                        mListener.onPatternStart();
                    }
                    mListener.onPatternCellAdded(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_UP:
                // The pattern is reported but not cleared here; it stays on screen for the host to
                // mark Wrong or to clear.
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps this view the target of the later MOVE and UP events of the same
        // gesture.
        return true;
    }

    /** Adds the cell under the point (and a skipped middle cell first); true when one was added. */
    private boolean addCellAt(float x, float y) {
        float cellW = (float) getWidth() / SIZE;
        float cellH = (float) getHeight() / SIZE;
        if (cellW <= 0 || cellH <= 0) {
            return false;
        }
        // Example on a 900x900 view: cells are 300 wide and the hit radius is 105; a touch at
        // (200,150) falls in column 0, row 0, 50 from the centre (150,150), so it counts.
        int column = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE || mUsed[row][column]) {
            return false;
        }
        float dx = x - (column + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        // Only touches within 35% of the cell's smaller side from its centre count, so brushing a
        // cell's corner on the way to another does not pick it. A small negative coordinate
        // truncates to index 0 but then lies outside this circle.
        float hitRadius = Math.min(cellW, cellH) * 0.35f;
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return false;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = row - last.row;
            int dColumn = column - last.column;
            // Both steps even means a jump of two cells straight or diagonally, e.g. (0,0) to
            // (2,2) gives middle (1,1) and (0,0) to (0,2) gives (0,1); a step of (1,2) has no
            // middle. The middle is added first so the order follows the stroke.
            if (Math.abs(dRow) % 2 == 0 && Math.abs(dColumn) % 2 == 0) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                if (!mUsed[middleRow][middleColumn]) {
                    add(middleRow, middleColumn);
                }
            }
        }
        add(row, column);
        return true;
    }

    private void add(int row, int column) {
        mUsed[row][column] = true;
        mPattern.add(new Cell(row, column));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = (float) getWidth() / SIZE;
        float cellH = (float) getHeight() / SIZE;
        float radius = Math.min(cellW, cellH) * 0.3f;
        int active = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#3399FF");
        mPaint.setStrokeWidth(radius / 4);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // Used cells are filled in the mode's colour and the rest outlined in grey; the
                // stroke width of radius/4 serves both the outlines and the joining lines.
                mPaint.setStyle(mUsed[row][column] ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(mUsed[row][column] ? active : Color.LTGRAY);
                canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, radius, mPaint);
            }
        }
        mPaint.setColor(active);
        // Joins each cell to the one before it, so a pattern of n cells draws n-1 lines.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellW, (a.row + 0.5f) * cellH,
                    (b.column + 0.5f) * cellW, (b.row + 0.5f) * cellH, mPaint);
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
