/*
 * Lists the users stored in the local database, filtered by the integer extra
 * "extra.param.type.key", and sets up item clicks to match that state. In states -1 and 1 a tap
 * opens the user detail screen for the row. In state 0 a tap toggles a check mark, and the header
 * invite button sends the checked ids. initView creates the list state; initData then sets the
 * title, the listener and the adapter before getDataFromDatabase fills it. In state 0 the
 * selection lives in userids and selectViews, which the invite button reads and then resets.
 */
package com.jw.iworker.module.addressList.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.addressList.adapter.UserItemAdapter;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserItemDetailActivity extends BaseActivity {
	ListView users;
	/**
	 * Check-mark views tapped since the last invite, kept so the invite button can hide all of
	 * them at once.
	 */
	List<View> selectViews;
	UserItemAdapter adapter;
	LinkedList<Long> userids;

	@Override
	protected void initView() {
		userids = new LinkedList<Long>();
		users = (ListView) findViewById(R.id.users);
		selectViews = new ArrayList<>();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {
		// Empties any selection left from an earlier initData run, so a new invite starts only
		// with rows tapped from now on.
		userids.clear();
		// The adapter starts with no data; rows appear only after getDataFromDatabase calls
		// setData.
		adapter = new UserItemAdapter(this, null);
		setLeftDefault();

		int state = getIntent().getIntExtra("extra.param.type.key", 0);
		switch (state) {

		case -1:
			setText("停用用户");
			users.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,

						int position, long id) {
					Intent lIntent = new Intent(UserItemDetailActivity.this, UserViewActivity.class);
					// Passes the id the adapter reports for the tapped row as user_id.
					lIntent.putExtra("user_id", id);
					startActivity(lIntent);
				}
			});
			break;

		case 0:
			setText("未激活用户");
			users.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,

						int position, long id) {
					View itemUser = view.findViewById(R.id.company_user_check_mark_iv);
					selectViews.add(itemUser);

					// A visible check mark means the row is selected, so a tap hides it and drops
					// the id; otherwise it shows the mark and records the id.
					if (itemUser.getVisibility() == View.VISIBLE) {
						itemUser.setVisibility(View.GONE);
						// Long.valueOf makes this call remove(Object), which drops the matching id
						// rather than the element at index id.
						userids.remove(Long.valueOf(id));
					} else {
						itemUser.setVisibility(View.VISIBLE);
						userids.add(id);
					}

					// The invite action is registered from the tap handler, so the header button
					// gets its listener only after a row has been toggled; each tap registers it
					// again.
					setRightText("邀请", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends LinkedList.toString, so ids 51 and 52 go out as "[51, 52]";
							// then every touched check mark is hidden and the ids are cleared.
							invite(userids.toString());
							for (View view : selectViews) {
								view.setVisibility(View.GONE);
							}
							userids.clear();
						}
					});
				}
			});
			break;

		case 1:
			setText("激活用户");
			users.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					MyUser itemAtPosition = (MyUser) parent.getItemAtPosition(position);

					Intent lIntent = new Intent(UserItemDetailActivity.this, UserViewActivity.class);
					lIntent.putExtra("user_id", id);
					startActivity(lIntent);
				}
			});
			break;

		// Any other state sets no title or click listener, but still loads the users whose state
		// equals it.
		default:
			break;
		}

		users.setAdapter(adapter);
		getDataFromDatabase(state, adapter);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_item_detail;
	}

	/**
	 * A non-null response counts as success, while a null response or a Volley error shows the
	 * failure toast.
	 */
	private void invite(String ids) {
		Map<String, Object> params = new HashMap<>();
		params.put("user_ids", ids);
		NetworkLayerApi.inviteUnUser(params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					ToastUtils.showShort("邀请成功");
				} else {
					ToastUtils.showShort("邀请失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showShort("邀请失败");
			}
		});

	}

	/**
	 * Keeps users whose state matches the flag, and flag 0 also accepts state 2: with users in
	 * states 0, 1 and 2, flag 0 keeps two of them and flag 1 keeps one. When the table is empty
	 * the adapter is left unchanged.
	 */
	public void getDataFromDatabase(int flag, UserItemAdapter adapter) {
		List<MyUser> mUserDatas = DbHandler.findAll(MyUser.class);
		if (!CollectionUtils.isEmpty(mUserDatas)) {
			// This local list shadows the users ListView field for the rest of the method.
			List<MyUser> users = new ArrayList<>();
			for (MyUser user : mUserDatas) {
				// users with ids below 50 are not listed
				if (user.getId() >= 50) {
					int state = user.getState();
					if (flag == 0) {
						if (state == flag || state == 2) {
							users.add(user);
						}
					} else {
						if (state == flag) {
							users.add(user);
						}
					}
				}
			}
			adapter.setData(users);

			adapter.notifyDataSetChanged();
		}
	}

}
