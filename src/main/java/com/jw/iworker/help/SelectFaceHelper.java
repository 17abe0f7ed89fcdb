/*
 * Builds a seven-column GridView of 31 cells, 30 faces and then the delete cell, and adds it to
 * the container as soon as the helper is constructed. Taps are routed to one listener field that
 * is read at tap time, so the listener can be set after construction, and taps before that do
 * nothing.
 */
package com.jw.iworker.help;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's face (emoji) panel: a grid of faces put into the given container, its last cell a
 * delete key. A face tap hands the face as text to the listener; the delete key asks it to remove
 * the character before the cursor.
 */
public class SelectFaceHelper {
    private static final String DELETE_KEY = "⌫";
    /**
     * Unicode code points, one per cell; their order here is the order of the cells, filled row by
     * row from the top left.
     */
    private static final int[] FACES = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F620,
            0x1F621, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F389,
            0x1F339, 0x2764};

    /**
     * Null until setFaceOpreateListener is called; the click handler checks it on every tap.
     */
    private OnFaceOprateListener mOnFaceOprateListener;

    public SelectFaceHelper(Context context, View container) {
        // With a container that is not a ViewGroup nothing is built, so no grid appears and a
        // listener set later is never called.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        final List<String> keys = new ArrayList<>();
        for (int face : FACES) {
            // Character.toChars yields two chars (a surrogate pair) for code points above 0xFFFF,
            // which here is every entry except the last, so most keys are two-char strings.
            keys.add(new String(Character.toChars(face)));
        }
        // Added after all faces so that it always sits at the last index, which is how the click
        // handler tells it apart.
        keys.add(DELETE_KEY);
        GridView grid = new GridView(context);
        // 31 cells in 7 columns make 5 rows, the last row holding 3 cells.
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock simple_list_item_1 layout is a single TextView, which makes this cast
                // hold; centring and the 22sp size are applied to new and recycled cells alike.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnFaceOprateListener == null) {
                    return;
                }
                // Delete is recognised by position alone, index 30 here, so anything appended
                // after DELETE_KEY would take over the delete behaviour.
                if (position == keys.size() - 1) {
                    mOnFaceOprateListener.onFaceDeleted();
                } else {
                    // The face is sent as a SpannableString with no spans attached.
                    mOnFaceOprateListener.onFaceSelected(new SpannableString(keys.get(position)));
                }
            }
        });
        ((ViewGroup) container).addView(grid);
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off again.
     */
    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mOnFaceOprateListener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
