/*
 * Lists external contacts, the users flagged is_external in the local database, sorted by name,
 * with a search box that filters the adapter as the text changes. The display always reads from
 * the database: the network load saves each returned user and then rereads the external ones,
 * while the initial load reads local data only. Tapping a row opens that user's detail screen.
 */
package com.jw.iworker.module.addressList.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.addressList.adapter.ContactNumberAdapter;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.UserNameComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MyOutSideUsersFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The same list instance is cleared and refilled on each update, so the adapter always
     * receives this one object.
     */
    private List<MyUser> mOutSideUserData = new ArrayList<>();
    private ContactNumberAdapter mContactNumberAdapter;

    private ListView mOutMembersLv;
    private EditText mSearchEt;
    private ImageView mSearchClearIv;


    @Override
    protected int getResourceId() {
        return R.layout.fra_outsize_layout;
    }

    @Override
    protected void initView() {
        mOutMembersLv = (ListView) mView.findViewById(R.id.company_outsidemembers_lv);
        mSearchEt = (EditText) mView.findViewById(R.id.search_et);
        mSearchClearIv = (ImageView) findViewById(R.id.search_text_clear_iv);
        mContactNumberAdapter = new ContactNumberAdapter(getActivity().getApplicationContext());
        mOutMembersLv.setAdapter(mContactNumberAdapter);
    }

    @Override
    protected void initEvent() {
        mOutMembersLv.setOnItemClickListener(this);
        mSearchClearIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // setText fires afterTextChanged with an empty string, which resets the adapter's
                // filter.
                mSearchEt.setText("");
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != mContactNumberAdapter && null != editable) {
                    // Filtering is left to the adapter and runs after every edit.
                    mContactNumberAdapter.setFilter(editable.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadDataFromLocal();
    }

    public void loadDataFromNet(){
        NetworkLayerApi.requestOutUserList(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // A null response leaves the current list untouched, and request errors are
                // ignored.
                if(response != null){
                    for(int i=0;i<response.size();i++){
                        JSONObject jsonObject = response.getJSONObject(i);
                        if(jsonObject!=null){
                            MyUser myUser = UserHelper.userWithDictionary(jsonObject);
                            DbHandler.add(myUser);
                        }
                    }
                    loadDataFromLocal();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    public void loadDataFromLocal(){
        // Only users with is_external true are read; the query result is copied into a list before
        // sorting.
        Collection<MyUser> collection = DbHandler.findResultByNameValue(MyUser.class, "is_external", true);
        List<MyUser> userModels = new ArrayList<>(collection);
        notifyDataChanged(userModels);
    }

    /**
     * A null argument is ignored, so the shown data stays as it was.
     */
    public void notifyDataChanged(List<MyUser> pUserModels) {
        if (pUserModels != null) {
            mOutSideUserData.clear();
            mOutSideUserData.addAll(pUserModels);
            Collections.sort(mOutSideUserData, new UserNameComparator());
            if (null != mContactNumberAdapter) {
                // The pinyin first letters are computed from the list after sorting, so they match
                // the row order.
                mContactNumberAdapter.setDataSet(mOutSideUserData, true, ContactNumberAdapter.initPinyinFirstLetters(mOutSideUserData));
                mContactNumberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int count = adapterView.getCount();
        // Negative positions and a position equal to the row count are not treated as contacts.
        if (position >= 0 && position != count) {
            //选择了某个联系人
            MyUser myUser = (MyUser) mContactNumberAdapter.getItem(position);
            showUserView(myUser);
        }
    }
    private void showUserView(MyUser myUser) {
        if (null != myUser) {
            Intent intent = new Intent(getActivity().getApplicationContext(), UserViewActivity.class);
            //跳转到个人详情界面
            intent.putExtra("user_id", myUser.getId());
            // Opened through the host activity with request 193. Unlike the organization tree, no
            // is_to_change extra or transition animation is set.
            getActivity().startActivityForResult(intent, 193);

        }
    }
}
