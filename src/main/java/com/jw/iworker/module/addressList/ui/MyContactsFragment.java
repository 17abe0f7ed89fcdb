/*
 * Lists users queried through DbHandler with filters on state and is_external, and lets the user
 * search, jump by letter, and tap a row. A Realm change listener copies each result set into a
 * list, sorts it by name and hands it to ContactNumberAdapter with its first-letter index. A tap
 * either toggles the user in a selection that is reported to the host activity through
 * OnAddUserModelListener, or opens UserViewActivity for that user. The "whether" argument decides
 * whether the signed-in user is shown: it is added to the listener up front and its row ignores
 * taps. Data pushed before initEvent has created the adapter is dropped.
 */
package com.jw.iworker.module.addressList.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.addressList.adapter.ContactNumberAdapter;
import com.jw.iworker.module.chat.listener.OnAddUserModelListener;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.UserNameComparator;
import com.jw.iworker.widget.MySideBar;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 常用联系人功能
 */
public class MyContactsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, MySideBar.OnTouchingLetterChangedListener
{
	private ListView mComPanyMembersLv;
	private ImageView mSearchClearIv;// 输入框，清除内容 Image
	private EditText mSearchEt;// 搜索框，输入你想要搜索的内容

	private ContactNumberAdapter mContactNumberAdapter;
	private OnAddUserModelListener mOnAddUserModelListener;
	/**
	 * Changed only through setIsCanSelect; while false, a tap opens the user's detail screen.
	 */
	private boolean is_can_select=false;//是否为选择联系人模式，否则查看用户详情

	private List<MyUser> mUserData = new ArrayList<>();
	private MySideBar mSidebar; 	// 右侧边导航
	/**
	 * Taken from the "whether" argument in onCreate and passed to the adapter in initEvent.
	 */
	private boolean isWhetherShowAHost=false;//在联系人选择是否要显示自己

	public static MyContactsFragment getInstance(boolean pIsWhether,boolean isInitData){
		MyContactsFragment lMyContactsFragment=new MyContactsFragment();
		Bundle lBundle=new Bundle();
		lBundle.putBoolean("whether", pIsWhether);
		// Only pIsWhether is written to the arguments, under the key "whether" that onCreate reads
		// back.
		lMyContactsFragment.setArguments(lBundle);
		return lMyContactsFragment;
	}
	
	@Override
	protected int getResourceId() {
		return R.layout.fra_contact_layout;
	}

	@Override
	protected void initView() 
	{
		mComPanyMembersLv = (ListView) mView.findViewById(R.id.company_members_lv);
		mSearchEt = (EditText) mView.findViewById(R.id.search_et);
		mSearchClearIv = (ImageView)findViewById(R.id.search_text_clear_iv);
		mSearchEt.setHint(getActivity().getResources().getString(R.string.is_search_hint));
		mSidebar=(MySideBar)mView.findViewById(R.id.Invite_MySideBar);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		if(getArguments()!=null){
			// Without arguments the flag keeps its default of false.
			isWhetherShowAHost=getArguments().getBoolean("whether");
		}
		
	}
	@Override
	protected void initEvent() 
	{	
		mContactNumberAdapter = new ContactNumberAdapter(getActivity());
		mContactNumberAdapter.setIsWhether(isWhetherShowAHost);
		mComPanyMembersLv.setAdapter(mContactNumberAdapter);	
		mComPanyMembersLv.setOnItemClickListener(this);
		// 搜索框，清除内容 点击事件
		mSearchClearIv.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View pView) 
			{
				mSearchEt.setText("");
			}
		});
		//搜索框 文本改变监听事件
	    mSearchEt.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence pS, int pStart, int pBefore, int pCount) 
			{	
				
			}
			@Override
			public void beforeTextChanged(CharSequence pS, int pStart,int pCount, int pAfter) 
			{
				
			}
			@Override
			public void afterTextChanged(Editable pS) 
			{
				// An empty edit, including the one made by the clear button, passes an empty
				// filter string to the adapter.
				if(null !=mContactNumberAdapter&&pS!=null&&pS.length()>0){
					mContactNumberAdapter.setFilter(pS.toString());
				}else{
					mContactNumberAdapter.setFilter("");
				}
			}
		});
	    mSidebar.setOnTouchingLetterChangedListener(this);
	}



	@Override
	protected void initData(){
		// The listener is set only in onAttach, and only when the activity implements it, so the
		// signed-in user is added only under those conditions.
		if(isWhetherShowAHost&&mOnAddUserModelListener!=null){
			MyUser mUserModel=DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(getActivity().getApplicationContext()));
			mOnAddUserModelListener.add(mUserModel);
		}

		loadDataFromLocal();
	}

	private RealmResults realmResults;
	public void loadDataFromLocal(){
		// The results stay in the field so onStop can remove the listener. Rows reach the adapter
		// only through this change listener.
		realmResults = DbHandler.findResultWithFilterUserList(MyUser.class, "state", -1, "is_external", false);
		realmResults.addChangeListener(new RealmChangeListener() {
			@Override
			public void onChange() {
				Collection<MyUser> myUsers = (Collection<MyUser>) realmResults;
				// Copying into an ArrayList gives a plain list that can be sorted apart from the
				// live Realm results.
				List<MyUser> userModels = new ArrayList<MyUser>(myUsers);
				sortDataBeforeShowing(userModels);
				notifyDataChanged(userModels);
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// isValid guards against calling into results whose Realm is no longer usable.
		if (realmResults != null && realmResults.isValid()){
			realmResults.removeChangeListeners();
		}
	}

	private void sortDataBeforeShowing(List<MyUser> myUses) {
		Collections.sort(myUses, new UserNameComparator());
	}

	public void notifyDataChanged(List<MyUser> users) {

		if (users != null && mContactNumberAdapter != null) {
			// mUserData is refilled in place, so the adapter and onTouchingLetterChanged search
			// the same sorted list.
			mUserData.clear();
			mUserData.addAll(users);
			// The first-letter index is computed from the same sorted list that is passed as the
			// data set.
			mContactNumberAdapter.setDataSet(mUserData,false, ContactNumberAdapter.initPinyinFirstLetters(mUserData));
			mContactNumberAdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition,long id) 
	{
		int count=pParent.getCount();
		// A position equal to the count has no item behind it, so the tap is ignored.
		if(pPosition<0||pPosition==count){return;}
		
		MyUser u=(MyUser) mContactNumberAdapter.getItem(pPosition);	
		
		// When the signed-in user is shown, tapping its own row does nothing, because it was
		// already added to the listener in initData.
		if(isWhetherShowAHost&&u.getId()==PreferencesUtils.getUserID(getActivity().getApplicationContext())){
			return;
		}	
		showUserView(u);
	}

	private void showUserView(final MyUser u) {
		if (u != null) {
			if (is_can_select) {
				addSelectUser(u);
			}else{
				
				Intent intent = new Intent(getActivity().getApplicationContext(),UserViewActivity.class);
				
				intent.putExtra("user_id", u.getId());
				// Started from the activity, so the result is delivered to the activity's
				// onActivityResult.
				getActivity().startActivityForResult(intent, 193);
			}
			
		}
	}
	public void setIsCanSelect(Boolean is_can_select){
		this.is_can_select=is_can_select;
	}
	private List<MyUser> mHaseSelectUser = new ArrayList<MyUser>();
	private void addSelectUser(MyUser mUser) {
		if (mUser==null||mHaseSelectUser == null) {
			return;		
		}
		// Each tap toggles the user: tapping A, then B, then A again leaves only B selected, and
		// the listener gets matching add and remove calls.
		if (mHaseSelectUser.contains(mUser)) {
				mHaseSelectUser.remove(mUser);
				if(mOnAddUserModelListener!=null){
					mOnAddUserModelListener.remove(mUser);
				}
		}else{
			mHaseSelectUser.add(mUser);
			if(mOnAddUserModelListener!=null){
				mOnAddUserModelListener.add(mUser);
			}
		}
		if (mContactNumberAdapter != null) {
			// The adapter receives the same list object this fragment keeps changing.
			mContactNumberAdapter.setDataSelect(mHaseSelectUser);
		}

		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof OnAddUserModelListener){
			mOnAddUserModelListener=(OnAddUserModelListener) activity;
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		if(mOnAddUserModelListener!=null){
			// Dropping the reference stops later taps from calling into an activity that is no
			// longer attached.
			mOnAddUserModelListener=null;
		}
	}
	@Override
	public void onTouchingLetterChanged(String s) {
		int index = -1;
		if(mUserData!=null){
			for(int i=0;i<mUserData.size();i++){
				MyUser mUserModel= mUserData.get(i);
				// Letters are compared ignoring case, and since the list is sorted the first match
				// is the top of that letter's group. Touching "b" jumps to the first user whose
				// letter is "B"; with no match the list does not move.
				if(mUserModel.getFirstLetter().equalsIgnoreCase(s)){
					index=i;
					break;
				}
			}
			
			if (index > -1) {
				mComPanyMembersLv.setSelection(index);
			}
		}
	}
}
