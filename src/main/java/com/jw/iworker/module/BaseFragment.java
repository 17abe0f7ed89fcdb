/*
 * Base for fragments. onCreateView inflates the getResourceId layout and calls initView; initEvent
 * and then initData run in onActivityCreated, once the host activity exists. findViewById and the
 * title-bar helpers search only mView, so they need a positive resource id and a completed
 * onCreateView. The empty hooks let hosts push comments, praise lists or new data, and
 * refreshIntent simply reruns initData.
 */
package com.jw.iworker.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vellador.sdk.CrashManager;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyUser;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected abstract int getResourceId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A resource id of 0 or less skips both inflation and initView and returns the Fragment
        // default, leaving mView unset.
        if (getResourceId() > 0) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            mView = inflater.inflate(getResourceId(), null);
            initView();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
        initData();
    }

    /**
     * Delegates to mView, so the lookup covers only this fragment's inflated layout, not the host
     * activity.
     */
    public View findViewById(int resId) {
        return mView.findViewById(resId);
    }

    public void refresh(Object data) {

    }

    public void setRightImageRes(int resId, View.OnClickListener onClickListener) {
        findViewById(R.id.right_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.right_iv)).setImageResource(resId);
        if (onClickListener != null) {
            findViewById(R.id.right_iv).setOnClickListener(onClickListener);
        }
    }

    public void setText(String value) {
        ((TextView) findViewById(R.id.title_tv)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        ((TextView) findViewById(R.id.title_tv)).setText(value);
    }

    public void setRightText(String rightText, View.OnClickListener onClickListener) {
        findViewById(R.id.right_text_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_text_tv)).setText(rightText);
        if (onClickListener != null) {
            findViewById(R.id.right_text_tv).setOnClickListener(onClickListener);
        }
    }

    public void refreshComments(List<MyComment> commentModels) {
    }

    public void refreshPraisePeople(boolean flag, List<MyUser> pUserModels) {
    }

    public String getFlowToTaskContent() {
        return "";
    }


    public MyFlow getToAfrContent() {
        return null;
    }

    public void refreshIntent() {
        initData();
    }

    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //CrashManager
        if (IworkerApplication.getInstance().isShenhua()) {
            CrashManager.onResume(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //CrashManager
        if (IworkerApplication.getInstance().isShenhua()) {
            CrashManager.onPause(this);
        }
    }
}
