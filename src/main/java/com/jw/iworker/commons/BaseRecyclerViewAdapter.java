package com.jw.iworker.commons;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jw.iworker.util.CollectionUtils;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are Realm objects. Subclasses supply the layout id, the holder and the binding.
 */
public abstract class BaseRecyclerViewAdapter<T extends RealmObject> extends RecyclerView.Adapter<BaseRecyclerViewAdapter<T>.BaseViewHolder> {
    protected ArrayList<T> mData;
     private RecyclerItemClick mRecyclerItemClick;
     protected FragmentActivity mFragmentActivity;
     public BaseRecyclerViewAdapter(FragmentActivity fragmentActivity){
          mFragmentActivity=fragmentActivity;
          mData=new ArrayList<T>();
     }
     public BaseRecyclerViewAdapter(){
          mData=new ArrayList<T>();
     }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses must return a valid layout id. A negative value fails here, at holder
        // creation.
        if(getViewResId()<0){
            throw new RuntimeException("you must return a right resId");
        }else{
            View mView= LayoutInflater.from(parent.getContext()).inflate(getViewResId(), parent, false);
            return createViewHolder(mView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The click listener reports this tag. It is reset on every bind, so a recycled view
        // reports its current row.
        holder.itemView.setTag(position);
        bindData(holder,position);
    }

    protected abstract void bindData(BaseViewHolder holder, int position);


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        public BaseViewHolder(View itemView){
            super(itemView);
            this.itemView=itemView;
            if(this.itemView!=null) {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRecyclerItemClick != null) {
                            // The tag is always an Integer, set in onBindViewHolder.
                            mRecyclerItemClick.onItemClick((Integer) v.getTag());
                        }
                    }
                });
            }
        }

    }
    protected abstract BaseViewHolder createViewHolder(View view) ;



    protected abstract int getViewResId() ;
    public void setOnItemClickListener(RecyclerItemClick reyclerItemClick){
         mRecyclerItemClick=reyclerItemClick;
    }


    /**
     * 刚进入Activity刷新数据
     * @param list
     */
    @Deprecated
    public void refresh(List<T> list){
        // Ten or more items replace the data. One to nine are inserted at the front, e.g. 3 new
        // items ahead of 20 old gives 23. Empty adds nothing but still notifies.
        if(list == null){
            return;
        }else if(list.size() >= 10){
            mData.clear();
            mData.addAll(list);
        }else if(list.size() < 10 && list.size() > 0){
            mData.addAll(0,list);
        }else{
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 刚进入Activity刷新来自数据库的数据
     * @param list
     */
    public void refreshWithLocalData(List<T> list){
        // Null empties the data. Ten or more items refill the existing list. Fewer items swap in a
        // new list, so a list obtained earlier from getData() stops tracking the adapter.
        if(list == null){
            mData=new ArrayList<T>();
            notifyDataSetChanged();
        }else{
            if(list.size() >= 10){
                mData.clear();
                mData.addAll(list);
            }else if(list.size() < 10 && list.size() >= 0){
                 mData=new ArrayList<T>(list);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * 刚进入Activity刷新数据
     * @param list
     */
    @Deprecated
    public void refreshAfterClear(List<T> list){
        if(list != null){
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取某个位置的数据
     * @param position
     * @return
     */
    public Object getDataAtPosition(int position) {
        // With empty data, any position returns null. Otherwise an out-of-range position throws.
        if (mData.size() == 0) {
            return null;
        } else if (position < 0 || position >= mData.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    "postion is not in " + 0 + "-" + mData.size() + "position:" + position);
        } else {
            return mData.get(position);
        }
    }


    public void refreshMore(List<T> tList){
        // Empty input leaves the data untouched and triggers no redraw.
        if(!CollectionUtils.isEmpty(tList)){
            mData.addAll(tList);
            notifyDataSetChanged();
        }
    }

    public  List<T> getData(){
        // Returns the live backing list. Changes made through it need notifyDataSetChanged.
        return mData;
    }
}
