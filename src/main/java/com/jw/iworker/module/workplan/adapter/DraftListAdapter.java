/*
 * Shows draft entries in a RecyclerView whose rows can be swiped to reveal a delete button.
 * notifyDataChange installs the caller's list by reference and refreshes, and each bound row shows
 * the title and a formatted creation time. Tapping delete removes the entry from that same list
 * and refreshes, then hands the removed model to the registered DraftItemDelectBack.
 */
package com.jw.iworker.module.workplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.jw.iworker.R;
import com.jw.iworker.entity.DraftModel;
import com.jw.iworker.util.DateUtils;

import java.util.List;

public class DraftListAdapter extends RecyclerSwipeAdapter<DraftListAdapter.ChatGroupViewHolder>{
    private List<DraftModel> mListModels;
    private DraftItemDelectBack draftItemDelectBack;
    @Override
    public ChatGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_dreaft_list_item_layout, parent, false);
        return new ChatGroupViewHolder(view);
    }

    public void notifyDataChange(List<DraftModel> 数据){
        // The list is stored by reference, not copied, so deletions made here also change the
        // caller's list.
        mListModels=数据;
        if(mListModels!=null){
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ChatGroupViewHolder systemNotificationViewHolder, int i) {
        final DraftModel draftModel = mListModels.get(i);
        systemNotificationViewHolder.mTitleView.setText(draftModel.getTitle());
        String mUpdataTime="模板更新时间:";
        // The cast to long comes before the multiplication, so the product is computed in long
        // arithmetic and cannot overflow an int. A stored 1700 becomes 1700000 before DateUtils
        // formats it, after a fixed label prefix.
        mUpdataTime =  mUpdataTime + DateUtils.getMessageFormatDate(((long) draftModel.getCreate_at()) * 1000);
        systemNotificationViewHolder.mUpdateTimeTv.setText(mUpdataTime);

        systemNotificationViewHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by index, so the correct entry goes even if the
                // row's position has shifted since it was bound.
                mListModels.remove(draftModel);
                notifyDataSetChanged();
                draftItemDelectBack.itemDelectBack(draftModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return  mListModels == null ? 0 : mListModels.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    public class ChatGroupViewHolder extends RecyclerView.ViewHolder{

        public TextView mTitleView;
        public TextView mUpdateTimeTv;
        public TextView mDeleteView;
        public RelativeLayout  mBackGround;


        public ChatGroupViewHolder(View itemView) {
            super(itemView);
            mBackGround = (RelativeLayout)itemView.findViewById(R.id.backgound);
            mTitleView = (TextView)itemView.findViewById(R.id.title);
            mUpdateTimeTv= (TextView)itemView.findViewById(R.id.update_time);
            mDeleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }

    public void setDraftItemDelectBack(DraftItemDelectBack draftItemDelectBack) {
        this.draftItemDelectBack = draftItemDelectBack;
    }

    public interface DraftItemDelectBack{
        void itemDelectBack(DraftModel draftModel);
    }

    /**
     * Returns null for any position outside 0 to size-1 instead of throwing.
     */
    public DraftModel getDataAtPosition(int position ){
        if(mListModels.size() > position && position>=0 ){
            return  mListModels.get(position);
        }
        return null;
    }
}
