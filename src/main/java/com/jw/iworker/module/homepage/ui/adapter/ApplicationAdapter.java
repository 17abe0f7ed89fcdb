/*
 * Binds a list of ApplicationModel to grid tiles. A positive drawable id shows a built-in icon;
 * otherwise Glide loads the logo URL behind a placeholder. Each tile stores its position as a view
 * tag at bind time. The holder's single click listener reads that tag back and reports it to the
 * RecyclerItemClick given to setOnItemClickListener.
 */
package com.jw.iworker.module.homepage.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.entity.ApplicationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The application tab's grid: one tile per application, its built-in icon (or the logo a third
 * party or hybrid app gives by URL) above its title. A tap reports the tile's position.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ApplicationViewHolder> {
    private List<ApplicationModel> mData = new ArrayList<>();
    private RecyclerItemClick mRecyclerItemClick;

    public void setOnItemClickListener(RecyclerItemClick recyclerItemClick) {
        mRecyclerItemClick = recyclerItemClick;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the change.
     */
    public void refreshData(List<ApplicationModel> data) {
        // Null becomes an empty list, so getItemCount never dereferences null. Nothing is notified
        // here; the caller must call notifyDataSetChanged.
        mData = data == null ? new ArrayList<ApplicationModel>() : data;
    }

    @Override
    public ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplicationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplicationViewHolder holder, int position) {
        ApplicationModel model = mData.get(position);
        // Set on every bind because holders are reused. The click listener is created once per
        // holder and reads this tag to know the current position.
        holder.itemView.setTag(position);
        // A drawable id of 0 or less means there is no built-in icon, so the remote logo is loaded
        // instead.
        if (model.getDrawableResId() > 0) {
            holder.mIconView.setImageResource(model.getDrawableResId());
        } else {
            // Uses the application context, so the load is not tied to an activity's lifecycle.
            // The placeholder shows until the logo arrives, or if it fails.
            Glide.with(IworkerApplication.getContext()).load(model.getThirdAppLogo())
                    .placeholder(R.mipmap.act_message_number_the_default_icon).into(holder.mIconView);
        }
        holder.mTitleView.setText(model.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ApplicationViewHolder extends RecyclerView.ViewHolder {
        ImageView mIconView;
        TextView mTitleView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            mIconView = (ImageView) itemView.findViewById(R.id.imageView1);
            mTitleView = (TextView) itemView.findViewById(R.id.textView1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored instead of throwing.
                    if (mRecyclerItemClick != null) {
                        mRecyclerItemClick.onItemClick((Integer) v.getTag());
                    }
                }
            });
        }
    }
}
