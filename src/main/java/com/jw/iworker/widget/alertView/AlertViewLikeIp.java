/*
 * Builds a dialog anchored to the bottom whose rows are plain TextViews: one per item at positions
 * 0 to n-1, and a cancel row at CANCEL_POSITION. Every row calls the same listener with this sheet
 * and its position, and no row closes the dialog, so the listener must call dismiss, which does
 * nothing when the dialog is already hidden.
 */
package com.jw.iworker.widget.alertView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action sheet at the bottom of the screen, one row per item and a cancel row. A row click
 * reports its position and leaves the sheet open (the host dismisses it); cancel reports -1.
 */
public class AlertViewLikeIp {
    public static final int CANCEL_POSITION = -1;

    private final Dialog mDialog;

    public AlertViewLikeIp(String[] items, Context context, final OnItemClickListener listener) {
        mDialog = new Dialog(context);
        // The title feature has to be dropped before setContentView, as the framework rejects
        // feature requests once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.length; i++) {
            sheet.addView(row(context, items[i], Color.BLACK, i, listener));
        }
        sheet.addView(row(context, context.getString(android.R.string.cancel), Color.RED, CANCEL_POSITION, listener));
        mDialog.setContentView(sheet);
        Window window = mDialog.getWindow();
        // Without a window the sheet keeps the default dialog placement; with one it spans the
        // full width at the bottom, and the dialog's own background is removed so only the white
        // sheet shows.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View row(Context context, String text, int color, final int position, final OnItemClickListener listener) {
        TextView row = new TextView(context);
        // 14dp on every side, converted to pixels for the screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(color);
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The sheet is passed as Object, so the listener has to cast it back to call
                    // dismiss.
                    listener.onItemClick(AlertViewLikeIp.this, position);
                }
            }
        });
        return row;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object alertView, int position);
    }
}
