/*
 * Binds sign-in records to rows of a recycler list through the shared base adapter. getViewResId
 * names the row layout, createViewHolder wraps each inflated row in a holder that looks up its
 * views once, and bindData fills that holder for the item at a position in mData. Each row shows
 * the user's avatar and name, the sign-in time and address, and optional task, customer or
 * company, remark and photo sections. Holders are reused for other positions, so bindData hides or
 * resets each optional section before showing the ones the current record supplies.
 */
package com.jw.iworker.module.location.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;

public class HomeAttendListAdapter extends BaseRecyclerViewAdapter<MySignInfo> {

    /**
     * Used for Glide requests and for drawable lookups while binding.
     */
    private Context mContext;
    public HomeAttendListAdapter (Context context) {
        this.mContext = context;
    }

    @Override
    protected int getViewResId() {
        return R.layout.home_new_location_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new WorkPlanListViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        // The cast holds because createViewHolder only ever builds this holder type.
        WorkPlanListViewHolder holder = (WorkPlanListViewHolder) viewHolder;
        MySignInfo mAttendInfo = mData.get(position);
        if (mAttendInfo != null) {
            // The avatar is loaded only when a user with a non-blank image URL exists, else the
            // placeholder is set; the placeholder shows while Glide loads.
            if (mAttendInfo.getUser() != null && StringUtils.isNotBlank(mAttendInfo.getUser().getProfile_image_url())) {
                Glide.with(mContext).load(mAttendInfo.getUser().getProfile_image_url()).centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait).crossFade().into(holder.creatorLogoIv);
                holder.createUserName.setText(mAttendInfo.getUser().getName());
            } else {
                // Clearing cancels any avatar request still pending for a reused row, so a late
                // image from an earlier record cannot replace the placeholder set next.
                Glide.clear(holder.creatorLogoIv);
                holder.creatorLogoIv.setImageResource(R.mipmap.icon_jw_portrait);
                holder.createUserName.setText(mAttendInfo.getUser() != null ? mAttendInfo.getUser().getName() : "");
            }

            // A task post id above zero marks a task-linked record; the task text is only written
            // when the task object is present as well.
            if (mAttendInfo.getTask_post_id() > 0) {
                holder.mAttendTaskLayout.setVisibility(View.VISIBLE);
                if (mAttendInfo.getTask() != null) {
                    holder.mAttenTaskTv.setText(mAttendInfo.getTask().getText());
                }
            }else {
                holder.mAttendTaskLayout.setVisibility(View.GONE);
            }

            holder.createTimeTv.setText(DateUtils.getStatusFormatDate(mAttendInfo.getDate()));
            // The type badge, the customer/company line and the note line start hidden on every
            // bind, so a reused row drops sections left over from its previous record.
            holder.mAttendTypeLayout.setVisibility(View.GONE);
            holder.locationTv.setText(mAttendInfo.getAddress());
            holder.mAttenCustomerLayout.setVisibility(View.GONE);
            holder.mAttenNodeLayout.setVisibility(View.GONE);

            // Stays empty when there is no customer, which makes the blank check below skip the
            // customer badge.
            String customerName = "";
            if(mAttendInfo.getCustomer() != null) {
                customerName = mAttendInfo.getCustomer().getCustomer_name();
            }

            if (StringUtils.isNotBlank(customerName)) {
                holder.mAttendTypeLayout.setVisibility(View.VISIBLE);
                holder.mAttendTypeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_atten_green_backg_image));
                holder.mAttendTypeTv.setText("客户拜访");
                holder.locationTv.setText(mAttendInfo.getAddress());
                holder.mAttenCustomerLayout.setVisibility(View.VISIBLE);
                holder.mAttenCustomerIv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_atten_customer_image));
                holder.mAttenCustomerTv.setText(customerName);
            }

            // Runs after the customer block and writes to the same badge and line, so a record
            // with both a customer and a company name ends up with the red badge, the company icon
            // and the company name; for example customer "A" and company "B" displays only "B".
            if (StringUtils.isNotBlank(mAttendInfo.getCompany_name())) {
                holder.mAttendTypeLayout.setVisibility(View.VISIBLE);
                holder.mAttendTypeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_atten_red_backg_image));
                holder.mAttendTypeTv.setText("考勤地址");
                holder.locationTv.setText(mAttendInfo.getAddress());
                holder.mAttenCustomerLayout.setVisibility(View.VISIBLE);
                holder.mAttenCustomerIv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_atten_complay_image));
                holder.mAttenCustomerTv.setText(mAttendInfo.getCompany_name());
            }

            if (StringUtils.isNotBlank(mAttendInfo.getRemarks())) {
                holder.mAttenNodeLayout.setVisibility(View.VISIBLE);
                // The remark is prefixed with a fixed label before display.
                holder.mAttenNodtTv.setText("备注: " + mAttendInfo.getRemarks());
            }


            // Only the presence of a picture is checked; the row shows a camera icon, not the
            // picture itself.
            if (mAttendInfo.getPicture() != null) {
                holder.mCamaraIv.setVisibility(View.VISIBLE);
            }else {
                holder.mCamaraIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's child views by id so bindData does not search the view tree on each bind.
     */
    class WorkPlanListViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{
        //考勤时间
        private TextView createTimeTv;
        //考勤地址
        private TextView locationTv;
        //是否是外勤
        private ImageView locationTaskIv;
        /**
         * Made visible only for records that carry a picture.
         */
        private ImageView mCamaraIv;

        private ImageView creatorLogoIv;
        private TextView createUserName;

        /**
         * Shared by customer and company records; bindData swaps its icon and text.
         */
        private ImageView mAttenCustomerIv;
        private TextView mAttenCustomerTv;

        private ImageView mAttenTaskIv;
        private TextView mAttenTaskTv;

        /**
         * Badge whose background switches between a green drawable for customer records and a red
         * one for company records.
         */
        private RelativeLayout mAttendTypeLayout;
        private TextView mAttendTypeTv;

        private LinearLayout mAttenCustomerLayout;
        private LinearLayout mAttendTaskLayout;
        /**
         * Shown only when the record has non-blank remarks.
         */
        private LinearLayout mAttenNodeLayout;
        private TextView mAttenNodtTv;

        public WorkPlanListViewHolder(View itemView) {
            super(itemView);
            createTimeTv = (TextView) itemView.findViewById(R.id.attend_create_time_tv);
            locationTv = (TextView) itemView.findViewById(R.id.homepage_new_attend_tv);
            locationTaskIv = (ImageView) itemView.findViewById(R.id.attend_task_image);
            mCamaraIv = (ImageView) itemView.findViewById(R.id.attend_camara_image);

            creatorLogoIv = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            createUserName = (TextView) itemView.findViewById(R.id.atten_user_name_tv);

            mAttenCustomerIv = (ImageView) itemView.findViewById(R.id.attend_customer_image);
            mAttenCustomerTv = (TextView) itemView.findViewById(R.id.attend_customer_tv);

            mAttenTaskIv = (ImageView) itemView.findViewById(R.id.attend_task_image);
            mAttenTaskTv = (TextView) itemView.findViewById(R.id.attend_task_tv);

            mAttenCustomerLayout = (LinearLayout) itemView.findViewById(R.id.attend_customer_layout);
            mAttendTaskLayout = (LinearLayout) itemView.findViewById(R.id.attend_task_layout);
            mAttendTypeLayout = (RelativeLayout) itemView.findViewById(R.id.attend_type_layout);
            mAttendTypeTv = (TextView) itemView.findViewById(R.id.attend_type_tv);
            mAttenNodeLayout = (LinearLayout) itemView.findViewById(R.id.attend_note_layout);
            mAttenNodtTv = (TextView) itemView.findViewById(R.id.attend_note_tv);
        }
    }
}
