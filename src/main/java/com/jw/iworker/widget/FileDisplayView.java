/*
 * A vertical list of tappable attachment rows, one single-line TextView per file, each with a
 * leading icon and end ellipsis. addFile builds the rows from parallel arrays of URLs and names,
 * wrapping each pair in a PostFile. A tap stores that PostFile on the IworkerApplication singleton
 * and then starts FileViewActivity. The created rows are also kept in fileViews, which is cleared
 * on detach.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.module.documenCenter.ui.FileViewActivity;

import java.util.ArrayList;
import java.util.List;

public class FileDisplayView extends LinearLayout {

    private Context context;
    private List<TextView> fileViews;

    public FileDisplayView(Context context) {
        super(context);
        init(context);
    }

    public FileDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileDisplayView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context pContext) {
        context = pContext;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The arrays are paired by index, so fileNames needs at least as many entries as fileUrls.
     * Each call starts a new fileViews list but appends rows after any added earlier; every row's
     * tag is its index within this call.
     */
    public void addFile(String[] fileUrls, String[] fileNames) {
        if (fileUrls == null||fileNames.length==0) {
            return;
        }
        fileViews = new ArrayList<TextView>();
        for (int fileIndex = 0; fileIndex < fileUrls.length; fileIndex++) {
            final PostFile mFileInfo = new PostFile();
            mFileInfo.setFilename(fileNames[fileIndex]);
            mFileInfo.setFile_original(fileUrls[fileIndex]);
            TextView view = createTextView(fileNames[fileIndex], mFileInfo);
            fileViews.add(view);
            if (view != null) {
                view.setTag(fileIndex);
                addView(view);
            }
        }

    }

    /**
     * The icon is set through setCompoundDrawables, which needs explicit bounds, hence the
     * intrinsic-size setBounds first. Long names are cut to one line ending in an ellipsis.
     */
    private TextView createTextView(String fileName, final PostFile mFileInfo) {
        TextView mTextView = new TextView(context);
        mTextView.setEnabled(true);
        mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Drawable drawable = getResources().getDrawable(R.mipmap.a0x);
        drawable.setBounds(0, 0, drawable
                .getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTextView.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin));
        mTextView.setCompoundDrawables(drawable, null, null, null);
        mTextView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.activity_8dp),context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin),context.getResources().getDimensionPixelOffset(R.dimen.activity_8dp),context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin));
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setText(fileName);
        mTextView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // The model is stored on the application before startActivity, so it is already in
                // place when the activity is launched.
                Intent intent = new Intent();
                intent.setClass(context, FileViewActivity.class);
                IworkerApplication.getInstance().setFilesModel(mFileInfo);
                context.startActivity(intent);
            }
        });
        return mTextView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fileViews != null) {
            fileViews.clear();
        }
    }


}
