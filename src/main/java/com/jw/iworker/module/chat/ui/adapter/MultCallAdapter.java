/*
 * Shows the participants of a multi-party call as rows with avatar, name, phone number, call-state
 * text and an action button, and tracks which rows are ticked. The selection is a shared list of
 * position strings. refreshUsers replaces the data and pre-ticks rows that have mobile numbers,
 * while row 0 is added to the selection when a view holder is created and cannot be toggled.
 * Action-button taps are sent, by the row's current state, to the OnMultActionInvoke listener as
 * edit, remove or recall, and are dropped if no listener is set.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.module.chat.info.UserSimpleInfo;
import com.jw.iworker.module.chat.ui.MultCallActivity;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultCallAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds selected rows as decimal position strings such as "0" or "3", so lookups and removals
     * compare strings, and an entry refers to whatever user sits at that index after the data is
     * replaced.
     */
    private List<String> mSelectPersonPositions = new ArrayList<>();
    private OnMultActionInvoke mOnMultActionInvoke;
    /**
     * Read only during binding to hide the tick boxes, so a change shows up only after the rows
     * are bound again, for example through notifyDataSetChanged.
     */
    public boolean isCalling = false;

    /**
     * Returns the live list, not a copy, so the caller's changes alter what the rows show on their
     * next bind.
     */
    public List<String> getSelectPersonPositions() {
        return mSelectPersonPositions;
    }

    @Override
    public UserSimpleInfo getDataAtPosition(int position) {
        return (UserSimpleInfo) super.getDataAtPosition(position);
    }

    /**
     * A null list is ignored and leaves both the data and the selection untouched.
     */
    public void refreshUsers(List<UserSimpleInfo> tList) {
        if (tList != null) {
            mData.clear();
            mData.addAll(tList);
            // Drops every selection except "0". With three users where only index 1 has a mobile
            // number, the result is ["0", "1"] once a holder has been created, or ["1"] before
            // that.
            mSelectPersonPositions.retainAll(Collections.singletonList("0"));
            // Starts at 1 because row 0 is kept through the retainAll step and is not pre-ticked
            // here.
            for (int i = 1; i < tList.size(); i++) {
                if (StringUtils.isMobile(tList.get(i).getPhone())) {
                    mSelectPersonPositions.add("" + i);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.mult_call_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        // Makes row 0 selected by the time a row is displayed; the contains check stops repeated
        // holder creation from adding duplicate "0" entries.
        if (!mSelectPersonPositions.contains("0")) {
            mSelectPersonPositions.add("0");
        }
        return new MultCallHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final UserSimpleInfo lUserSimpleInfo = (UserSimpleInfo) mData.get(position);

        final MultCallHolder lMultCallHolder = (MultCallHolder) viewHolder;
        // 头像
        Glide.with(IworkerApplication.getContext()).load(lUserSimpleInfo.getUrl()).centerCrop().into(lMultCallHolder.mHeadView);
        // 名字
        lMultCallHolder.mNameTextView.setText(lUserSimpleInfo.getName());
        // Visibility is reset first because holders are recycled, and a row earlier shown in state
        // -1 may have hidden the button.
        lMultCallHolder.mActionView.setVisibility(View.VISIBLE);
        // States with no case fall to default and keep whatever text and icon the recycled holder
        // last showed.
        switch (lUserSimpleInfo.getState()) {
            case -1:
                lMultCallHolder.mActionView.setVisibility(View.GONE);
                lMultCallHolder.mStateText.setText("正在连接中...");
                break;
            case MultCallActivity.DILA_CALL:
                lMultCallHolder.mStateText.setText("通话中...");
                lMultCallHolder.mActionView.setImageResource(R.drawable.mult_remove);
                break;
            case MultCallActivity.REDIL_ACALL:
                lMultCallHolder.mStateText.setText("通话结束");
                lMultCallHolder.mActionView.setImageResource(R.drawable.mult_recall);
                break;
            case MultCallActivity.NO_RESPONCE:
                lMultCallHolder.mStateText.setText("无应答");
                lMultCallHolder.mActionView.setImageResource(R.drawable.mult_recall);
                break;
            case MultCallActivity.EDITING:
                lMultCallHolder.mStateText.setText("");
                lMultCallHolder.mActionView.setImageResource(R.drawable.mult_edit);
                break;
            default:
                break;
        }

        if (isCalling) {
            lMultCallHolder.mSelectView.setVisibility(View.GONE);
        } else {
            lMultCallHolder.mSelectView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isMobile(lUserSimpleInfo.getPhone())) {
            lMultCallHolder.mPhoneText.setText(lUserSimpleInfo.getPhone());
        } else {
            lMultCallHolder.mPhoneText.setText("");
        }
        if (mSelectPersonPositions.contains("" + position)) {
            lMultCallHolder.mSelectView.setImageResource(R.mipmap.icon_jw_mutip_select_prs);
        } else {
            lMultCallHolder.mSelectView.setImageResource(R.mipmap.icon_jw_mutip_select_nor);
        }
        lMultCallHolder.mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 cannot be ticked or unticked from the UI.
                if (position == 0) {
                    return;
                }
                if (mSelectPersonPositions.contains("" + position)) {
                    mSelectPersonPositions.remove("" + position);
                } else {
                    // A row can be ticked only if StringUtils.isMobile accepts its phone;
                    // otherwise a short toast asks for the number to be set first. Unticking has
                    // no such check.
                    if (lUserSimpleInfo.getPhone() != null && StringUtils.isMobile(lUserSimpleInfo.getPhone())) {
                        mSelectPersonPositions.add("" + position);
                    } else {
                        ToastUtils.showShort("请先设置该人的电话号码");
                    }
                }
                // Rebinds every row, since each selection icon is drawn from the shared list.
                notifyDataSetChanged();
            }
        });

        // The state is read again when the button is tapped, so a row whose state changed without
        // a rebind acts on the new state while its icon still shows the old one.
        lMultCallHolder.mActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 0, 2, 3 and 4 reach the listener; other states do nothing.
                switch (lUserSimpleInfo.getState()) {
                    case MultCallActivity.EDITING:
                        if (mOnMultActionInvoke != null) {
                            mOnMultActionInvoke.edit(lUserSimpleInfo, position);
                        }
                        break;
                    case MultCallActivity.DILA_CALL:
                        if (mOnMultActionInvoke != null) {
                            mOnMultActionInvoke.remove(lUserSimpleInfo, position);
                        }
                        break;
                    case MultCallActivity.REDIL_ACALL:
                    case MultCallActivity.NO_RESPONCE:
                        if (mOnMultActionInvoke != null) {
                            mOnMultActionInvoke.recall(lUserSimpleInfo, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void setOnMultActionInvoke(OnMultActionInvoke pOnMultActionInvoke) {
        mOnMultActionInvoke = pOnMultActionInvoke;
    }

    /**
     * Each callback receives the row's user and its adapter position; the adapter changes neither
     * data nor state in response.
     */
    public interface OnMultActionInvoke {
        void edit(UserSimpleInfo simpleInfo, int position);

        void remove(UserSimpleInfo simpleInfo, int position);

        void recall(UserSimpleInfo simpleInfo, int position);
    }

    /**
     * Looks up the row's subviews once per inflated layout, so binding does no findViewById calls.
     */
    private class MultCallHolder extends BaseViewHolder {

        private ImageView mHeadView;
        private TextView mNameTextView;
        private ImageView mSelectView;
        private TextView mPhoneText;
        private TextView mStateText;
        private ImageView mActionView;

        public MultCallHolder(View itemView) {
            super(itemView);
            mHeadView = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            mSelectView = (ImageView) itemView.findViewById(R.id.select_iamge);
            mNameTextView = (TextView) itemView.findViewById(R.id.call_user_name_tv);
            mPhoneText = (TextView) itemView.findViewById(R.id.call_user_phone);
            mStateText = (TextView) itemView.findViewById(R.id.call_user_state);
            mActionView = (ImageView) itemView.findViewById(R.id.action_btn);
        }
    }

}
