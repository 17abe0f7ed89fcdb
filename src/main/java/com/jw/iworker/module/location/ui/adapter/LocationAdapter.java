/*
 * Shows candidate locations in a recycler list and marks the one currently chosen. bindData reads
 * the LocationOptionModel at a position from mData and picks a label prefix and icon by its type:
 * 1 for a visit, 3 for a company, and any other value for a plain location. The chosen item is
 * stored through setSelectData and affects each row in two ways. A row that is that very object
 * gets the pressed icon. A row whose latitude, longitude and address match it gets blue text and a
 * check mark.
 */
package com.jw.iworker.module.location.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.module.location.model.LocationOptionModel;

public class LocationAdapter extends BaseRecyclerViewAdapter {

    private Context mContext = null;
    /**
     * Null until setSelectData is called; while null, every row draws the normal icon, black and
     * gray text and no check mark.
     */
    private LocationOptionModel selectAttendInfo = null;

    public LocationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected int getViewResId() {
        return R.layout.location_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        // The base adapter is used without a type argument, so each item is cast here to the model
        // type.
        LocationOptionModel mLocationOptionModel = (LocationOptionModel) mData.get(position);
        ViewHolder mViewHolder = (ViewHolder)viewHolder;
        if(mLocationOptionModel != null){
            if(mLocationOptionModel.getType() == 1){
                mViewHolder.locationTv.setVisibility(View.VISIBLE);
                mViewHolder.addressTv.setText(mContext.getResources().getString(R.string.is_attend_visit)+mLocationOptionModel.getAddress());
                mViewHolder.locationTv.setText(mLocationOptionModel.getDetailAddress());

                // Reference comparison: a different object holding the same values still gets the
                // normal icon.
                if(mLocationOptionModel == selectAttendInfo){
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_attend_customer_logo_prs);
                }else{
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_attend_customer_logo_nor);
                }

            }else if(mLocationOptionModel.getType() == 3){
                mViewHolder.locationTv.setVisibility(View.VISIBLE);
                mViewHolder.addressTv.setText(mContext.getResources().getString(R.string.is_attend_company)+mLocationOptionModel.getAddress());
                mViewHolder.locationTv.setText(mLocationOptionModel.getDetailAddress());

                if(mLocationOptionModel == selectAttendInfo){
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_attend_company_logo_prs);
                }else{
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_attend_company_logo_nor);
                }

            }else{
                mViewHolder.locationTv.setVisibility(View.VISIBLE);
                mViewHolder.addressTv.setText(mLocationOptionModel.getAddress());
                mViewHolder.locationTv.setText(mLocationOptionModel.getDetailAddress());

                if(mLocationOptionModel == selectAttendInfo){
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_location_prs);
                }else{
                    mViewHolder.locationLogoIv.setBackgroundResource(R.mipmap.icon_jw_location_nor);
                }
            }

            // Value comparison, unlike the icon choice above: lat and lng are compared with == and
            // the address with equals, so an equal copy of the selection gets the blue text and
            // check mark but keeps the normal icon.
            if(mLocationOptionModel != null && selectAttendInfo != null && mLocationOptionModel.getLat() == selectAttendInfo.getLat()
                    && mLocationOptionModel.getLng() == selectAttendInfo.getLng()
                    && mLocationOptionModel.getAddress().equals(selectAttendInfo.getAddress())){
                mViewHolder.addressTv.setTextColor(mContext.getResources().getColor(R.color.iron_bule_style_color));
                mViewHolder.locationTv.setTextColor(mContext.getResources().getColor(R.color.iron_bule_style_color));
                mViewHolder.checkIv.setVisibility(View.VISIBLE);
            }else{
                mViewHolder.addressTv.setTextColor(mContext.getResources().getColor(R.color.black));
                mViewHolder.locationTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                mViewHolder.checkIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the selection; rows already bound keep their old look until they are bound
     * again.
     */
    public void setSelectData(LocationOptionModel mSelectLocationData){
        this.selectAttendInfo = mSelectLocationData;
    }

    /**
     * Caches the address line, the detail line, the check mark and the type icon of one row.
     */
    private class ViewHolder extends BaseViewHolder {

        private TextView addressTv;
        private TextView locationTv;
        private ImageView checkIv;
        private ImageView locationLogoIv;

        public ViewHolder(View itemView) {
            super(itemView);
            addressTv = (TextView) itemView.findViewById(R.id.location_addr_tv);
            checkIv = (ImageView) itemView.findViewById(R.id.location_select_logo);
            locationLogoIv = (ImageView) itemView.findViewById(R.id.location_logo);
            locationTv = (TextView) itemView.findViewById(R.id.location_location_tv);
        }
    }
}
