/*
 * Binds a list of message groups to swipeable RecyclerView rows. Each row shows an avatar, title,
 * last message, time, an unread count read from the database and a muted-push icon.
 * notifyDataChange supplies the list and the adapter keeps that reference, so getItemCount,
 * getDataAtPosition and onBindViewHolder all read the same list. Taps on a row's delete and top
 * views go to the OnChatMessageItemAction set through setOnMessageItemAction, which receives the
 * bound MyMessageGroup.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.module.chat.listener.OnChatMessageItemAction;
import com.jw.iworker.util.DateUtils;

import java.util.List;

public class ChatGroupListAdapter extends RecyclerSwipeAdapter<ChatGroupListAdapter.ChatGroupViewHolder> {
    /**
     * Held by reference, not copied; it stays null until notifyDataChange is first called, and
     * getItemCount counts null as zero rows.
     */
    private List<MyMessageGroup> mListModels;
    /**
     * Optional callback; while it is null, the delete and top taps do nothing.
     */
    private OnChatMessageItemAction onMessageItemAction;

    @Override
    public ChatGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_group_item, viewGroup, false);
        return new ChatGroupViewHolder(view);
    }

    /**
     * Returns null for any index outside 0..size-1, such as -1 or size, instead of throwing; a
     * list must already be set, because size() is read first.
     */
    public MyMessageGroup getDataAtPosition(int position) {
        return mListModels.size() > position && position >= 0 ? mListModels.get(position) : null;
    }

    /**
     * Replaces the list reference and redraws all rows; the refresh is posted only when the new
     * list is non-null.
     */
    public void notifyDataChange(List<MyMessageGroup> chatGroupListModels) {
        this.mListModels = chatGroupListModels;
        if (mListModels != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the stored count row whose link_id matches, once per bind; a missing row counts as
     * 0.
     */
    private int getDynamic_num(String link_id) {
        MessageGroupNumber grm = DbHandler.findById(MessageGroupNumber.class, "link_id",link_id);
        return grm!=null?grm.getNumber():0;
    }

    @Override
    public void onBindViewHolder(final ChatGroupViewHolder systemNotificationViewHolder, int position) {
        final MyMessageGroup lChatGroupListModel = mListModels.get(position);
        // Lets the swipe library restore the open or closed state it tracks for this position on
        // the recycled view.
        mItemManger.bindView(systemNotificationViewHolder.itemView, position);

        // Pinned rows get the cancel label, the "cancle" tag and the highlight color. The top
        // click handler later reads that tag to choose between cancleTop and top. Both branches
        // set text, tag and color, so a recycled view never keeps the previous row's state.
        if (lChatGroupListModel.is_top()) {
            systemNotificationViewHolder.mTopView.setText(R.string.is_cancle_top);
            systemNotificationViewHolder.mTopView.setTag("cancle");
            systemNotificationViewHolder.mBackGround.setBackgroundColor(IworkerApplication.getContext().getResources().getColor(R.color.top_color));
        } else {
            systemNotificationViewHolder.mTopView.setText(R.string.is_top_flag);
            systemNotificationViewHolder.mTopView.setTag("top");
            systemNotificationViewHolder.mBackGround.setBackgroundColor(IworkerApplication.getContext().getResources().getColor(R.color.white));

        }
        if(lChatGroupListModel.isDisable_push()){
            systemNotificationViewHolder.mChatPushBan.setVisibility(View.VISIBLE);
        }else{
            systemNotificationViewHolder.mChatPushBan.setVisibility(View.GONE);
        }
        // Group rows fall back to the group logo while the image loads, and single-contact rows
        // fall back to the portrait.
        if(lChatGroupListModel.is_multi_prv()){
            Glide.with(IworkerApplication.getContext())
                    .load(lChatGroupListModel.getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_group_default_logo)
                    .crossFade()
                    .into(systemNotificationViewHolder.iv_triangle);
        }else{
            Glide.with(IworkerApplication.getContext())
                    .load(lChatGroupListModel.getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(systemNotificationViewHolder.iv_triangle);
        }
        int dynamic_num = getDynamic_num(lChatGroupListModel.getLink_id());
        // A count of zero or a missing record hides the badge; a count of 3 shows "3".
        if (dynamic_num<1) {
            systemNotificationViewHolder.mCountView.setVisibility(View.GONE);
        } else {
            systemNotificationViewHolder.mCountView.setVisibility(View.VISIBLE);
            systemNotificationViewHolder.mCountView.setText(dynamic_num + "");
        }

        systemNotificationViewHolder.mTitleView.setText(lChatGroupListModel.getTitle());
        systemNotificationViewHolder.mSubTitleView.setText(lChatGroupListModel.getMessage());
        // getDate is in seconds and is scaled to milliseconds before formatting, so 90 becomes
        // 90000.
        systemNotificationViewHolder.mTimeTextView.setText(DateUtils.getMessageFormatDate((long) lChatGroupListModel.getDate()*1000L));
        // A new listener is attached on every bind so that it captures the model of the row now
        // shown.
        systemNotificationViewHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageItemAction != null) {
                    onMessageItemAction.delete(lChatGroupListModel);
                }
            }
        });
        systemNotificationViewHolder.mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageItemAction != null) {
                    // Reads the tag at click time, so the choice follows whatever state the row
                    // was last bound with.
                    if ("cancle".equals(v.getTag())) {
                        onMessageItemAction.cancleTop(lChatGroupListModel);
                    } else {
                        onMessageItemAction.top(lChatGroupListModel);
                    }
                }
            }
        });
    }

    public void setOnMessageItemAction(OnChatMessageItemAction onMessageItemAction) {
        this.onMessageItemAction = onMessageItemAction;
    }

    @Override
    public int getItemCount() {
        return mListModels == null ? 0 : mListModels.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which is looked up inside the inflated item.
        return R.id.swipe;
    }

    /**
     * ViewHolder class
     */
    public class ChatGroupViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mBackGround;
        public TextView mTitleView, mTopView, mDeleteView, mSubTitleView, mTimeTextView, mCountView;
        public ImageView mArrowView;
        /**
         * Receives the avatar image loaded in onBindViewHolder; it is found by the
         * home_message_logo id.
         */
        ImageView iv_triangle;
        private ImageView mChatPushBan;

        public ChatGroupViewHolder(View itemView) {
            super(itemView);
            mBackGround = (RelativeLayout) itemView.findViewById(R.id.backgound);
            mArrowView = (ImageView) itemView.findViewById(R.id.notif_iv_triangle);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mSubTitleView = (TextView) itemView.findViewById(R.id.subtitle);
            mTimeTextView = (TextView) itemView.findViewById(R.id.time);
            iv_triangle = (ImageView) itemView.findViewById(R.id.home_message_logo);
            mCountView = (TextView) itemView.findViewById(R.id.count_tv);
            mTopView = (TextView) itemView.findViewById(R.id.top);
            mDeleteView = (TextView) itemView.findViewById(R.id.delete);
            mChatPushBan = (ImageView) itemView.findViewById(R.id.chat_push_ban);
        }
    }

    /**
     * Returns the same list instance the adapter reads, so changes to it appear on the next bind.
     */
    public List<MyMessageGroup> getSourceData(){
        return mListModels;
    }
}
