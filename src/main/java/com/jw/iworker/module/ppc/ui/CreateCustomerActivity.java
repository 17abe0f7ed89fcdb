/*
 * Builds a form for creating or editing a customer from a JSON definition stored in the local
 * database, with a "customer" list of field rows and a "contact" list repeated once per contact
 * group. initData builds the rows and, in edit mode, fills them from the cached customer. Taps
 * open a wheel picker, a text editor, a location screen, a user picker or the address book. Each
 * tap first records the tapped row in currentView so onActivityResult can write the returned value
 * into that row. On confirm, required rows are checked, then prepareParam collects every row into
 * a parameter map that is sent to the create or update API. The customer returned by the server is
 * stored locally and the screen closes.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CustomerHelper;
import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.MyCustomerContact;
import com.jw.iworker.entity.MyCustomerField;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.ui.CustomerLocationActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.LinkManHelper;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class CreateCustomerActivity extends BaseActivity implements View.OnClickListener{
	private LoadFileAndImageView mLoadFileAndImageView;
	private ScrollView mScrollView;
	/**
	 * Extra value read in initData: 0 means create mode, any positive id means edit mode, which
	 * sends post_id and calls the update API.
	 */
	private long postId = 0;
	private boolean ifFirst = true;//是否是第一次点击增加contact
	/**
	 * Coordinates stay 0 until a location result is accepted, and are reset to 0 when the address
	 * row is edited by hand.
	 */
	private double mLatitude = 0d;
	private double mLongitude = 0d;
	/**
	 * Address text from the location or edit screen, sent under "address" unless a tagged address
	 * row overwrites it during prepareParam.
	 */
	private String mAddress;
	private LinearLayout llContent;
	private WheelViewHelper mWheelViewHelper;

	private MyCustomer customerModel;

	private LinearLayout customerContent;

	private LinearLayout customerContact;

	private ContentRelativeLayout customerManager;

	private ContentRelativeLayout customerViewUser;

	private ContentRelativeLayout customerFromContacts;

	private ContentRelativeLayout customerMoreLinkMan;

	private ContentRelativeLayout customerDeleteLinkMan;

	/**
	 * Row whose result is pending, shared by all click handlers, onActivityResult and
	 * prepareParam; it must be set before each startActivityForResult, or the result lands in
	 * another row.
	 */
	private ContentRelativeLayout currentView;
	private JSONArray jsonArray;

	/**
	 * countSize is the number of field rows per contact group and is set by createContact; every
	 * index calculation over customerContact depends on it.
	 */
	int childCount;
	int countSize;
	int tempi = 0;
	/**
	 * Required rows keyed by their label, with contact labels numbered per group; onRightClick
	 * reads it and skips rows removed from the layout.
	 */
	Map<String,ContentRelativeLayout> needToFillContent = new HashMap<>();

	/**
	 * member maps id to name and selectUserid lists ids of the chosen viewers; both are passed to
	 * the viewer picker so it opens with the current selection.
	 */
	Map<Long,String> member = new HashMap<>();

	List<Long> selectUserid = new ArrayList<>();
	/**
	 * Viewer ids sent as "assign_users"; create mode seeds it with the current user, and a picker
	 * result replaces its contents.
	 */
	private Set<Integer> mAssignUserIds = new HashSet<>();
	private int mManagerId;
    /**
     * Holds every customer field whose tag is not one of the fixed top-level keys; it is a field,
     * so keys from an earlier prepareParam call stay in it and later values replace them.
     */
    private JSONObject customerjson = new JSONObject();
	/**
	 * Province picked on the province row; the city row uses it to look up its options.
	 */
	private String provice;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_create_customer;
	}

	@Override
	protected void initView() {
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
		mLoadFileAndImageView.bindActivity(this);
		llContent = (LinearLayout) findViewById(R.id.content_ll);
		customerContent = (LinearLayout) findViewById(R.id.customerContent_ll);
		customerContact = (LinearLayout) findViewById(R.id.customerContacts_ll);
		customerManager = (ContentRelativeLayout) findViewById(R.id.customerManager_crl);
		customerViewUser = (ContentRelativeLayout) findViewById(R.id.customerViewUser_crl);
		setLeftDefault();
		setRightText(R.string.is_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});
	}

	@Override
	protected void initEvent() {
		customerManager.setOnClickListener(this);
		customerViewUser.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Without a stored customer definition nothing is built, so the form shows only the static
		// rows.
		if (checkConfigUsable()) {
			postId = getIntent().getLongExtra("extra.param.type.key", 0);
			if (postId != 0) {
				setText(R.string.is_edit_customer);
				// Edit mode takes the customer cached in the application object; if none is
				// cached, the method returns before any row is built.
				customerModel = IworkerApplication.getInstance().getMyCustomer();
				if (customerModel==null)
					return;
				// Contact rows are built before the customer rows, so createContact fills group 0
				// from the model's first contact.
				createMoreLinkMan();
				if(customerModel.getManager()!=null){
					customerManager.setRightTextViewText(customerModel.getManager().getName());
					mManagerId = IntegerUtils.parse(customerModel.getManager().getId());
				}
				StringBuffer stringBuffer = new StringBuffer();
				if(CollectionUtils.isNotEmpty(customerModel.getView_users())){
					for (MyUser userModel : customerModel.getView_users()) {
						// Each viewer goes into three parallel structures: the int id set that is
						// sent, and the id list and name map given back to the picker.
						mAssignUserIds.add(IntegerUtils.parse(userModel.getId()));
						stringBuffer.append(userModel.getName()).append(",");
						member.put(userModel.getId(),userModel.getName());
						selectUserid.add(userModel.getId());
					}
					if(stringBuffer.toString().endsWith(",")){
						stringBuffer.deleteCharAt(stringBuffer.length()-1);
					}
				}
				mLoadFileAndImageView.addFiles(customerModel.getFiles());
				mLoadFileAndImageView.addPictures(customerModel.getPictures());
				customerViewUser.setRightTextViewText(stringBuffer.toString());
			} else {
				setText(R.string.is_create_customer);
				//默认负责人和查看人为当前用户
				String mySelfName = PreferencesUtils.getUserName(IworkerApplication.getContext());
				// Create mode defaults both manager and viewer to the current user, read from
				// preferences.
				int myselfId = IntegerUtils.parse(PreferencesUtils.getUserID(IworkerApplication.getContext()));
				customerManager.setRightTextViewText(mySelfName);
				mManagerId = myselfId;
				mAssignUserIds.add(myselfId);
				customerViewUser.setRightTextViewText(mySelfName);
				createMoreLinkMan();
			}
			// Customer field rows are appended to customerContent; getCustomerField returns null
			// when the definition has no "customer" array.
			createCustomer(getCustomerField());
		}
	}

	/**
	 * 检查服务器配置是否可用
     */
	private boolean checkConfigUsable() {
		// Only the first stored MyBaseAll row is checked; the result is true when its customer_def
		// is non-null.
		boolean result = false;
		List<MyBaseAll> baseAll = DbHandler.findAll(MyBaseAll.class);
		if(CollectionUtils.isNotEmpty(baseAll)){
			MyBaseAll myBaseAll = baseAll.get(0);
			if(myBaseAll != null){
				String customerDef = myBaseAll.getCustomer_def();
				if(customerDef != null){
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Counts contact groups created so far; createContact uses it to number required labels and to
	 * select the matching model contact, and it never goes down when a group is removed.
	 */
	int i =0;

	/**
	 * 获取客户域信息
     */
	private List<MyCustomerField> getCustomerField() {
		// Parses customer_def again on every call and maps each element of its "customer" array
		// through MyCustomerField.parse, keeping array order, which becomes the row order.
		List<MyBaseAll> baseAll = DbHandler.findAll(MyBaseAll.class);
		if (CollectionUtils.isNotEmpty(baseAll)) {
			MyBaseAll myBaseAll = baseAll.get(0);
			if (myBaseAll != null) {
				String customerDef = myBaseAll.getCustomer_def();
				if (customerDef != null) {
					JSONObject parseObject = JSON.parseObject(customerDef);
					if (parseObject.containsKey("customer")) {
						JSONArray jsonArray = parseObject.getJSONArray("customer");
						List<MyCustomerField> customerFieldList = new ArrayList<>();
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							MyCustomerField myCustomerField = MyCustomerField.parse(jsonObject);
							customerFieldList.add(myCustomerField);
						}
						return customerFieldList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取联系人域信息
     */
	private List<MyCustomerContact> getCustomerContact() {
		// Same lookup as getCustomerField but for the "contact" array; the size of the returned
		// list becomes countSize in createContact.
		List<MyBaseAll> baseAll = DbHandler.findAll(MyBaseAll.class);
		if (CollectionUtils.isNotEmpty(baseAll)) {
			MyBaseAll myBaseAll = baseAll.get(0);
			if (myBaseAll != null) {
				String customerDef = myBaseAll.getCustomer_def();
				if (customerDef != null) {
					JSONObject parseObject = JSON.parseObject(customerDef);
					if (parseObject.containsKey("contact")) {
						JSONArray jsonArray = parseObject.getJSONArray("contact");
						List<MyCustomerContact> customerContactList = new ArrayList<>();
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							MyCustomerContact myCustomerContact = MyCustomerContact.parse(jsonObject);
							customerContactList.add(myCustomerContact);
						}
						return customerContactList;
					}
				}
			}
		}
		return null;
	}

	private void createCustomer(List<MyCustomerField> itemList) {
		for (final MyCustomerField customer : itemList) {
			// One row per definition entry; the entry's is_required value "1" marks the row as
			// required.
			final ContentRelativeLayout current = ViewUtils.createContentRelativeLayoutWithRequire(customerContent, customer.getName(), "", "1".equals(customer.getIs_required())) ;

			// An address field gets an extra location row right after it, and onActivityResult
			// relies on that order: the address row is the location row's index minus 1.
			if("address".equals(customer.getKey())){
				final ContentRelativeLayout finalCurrent1 = ViewUtils.createContentRelativeLayoutWithRequire(customerContent, "定位", "", "1".equals(customer.getIs_required())) ;
				finalCurrent1.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_nor);
				finalCurrent1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						currentView = finalCurrent1;
						Intent intent = new Intent(CreateCustomerActivity.this, CustomerLocationActivity.class);
						intent.putExtra("type", true);
						intent.putExtra("right_name", "确定");
						intent.putExtra("title_name", "客户定位");
						startActivityForResult(intent, 200);
					}
				});
			}

			current.setTag(customer.getKey());
			if("1".equals(customer.getIs_required())){
				// Required rows are keyed by their label, so two required fields with the same
				// label keep only the later row.
				needToFillContent.put(customer.getName(), current);
			}

			// Edit mode fills the row by matching the field key against the model's fields, or its
			// key/value list, by reflection.
			if(customerModel!=null) {
				mappingDataToWidget(customerModel, customer.getKey(), current);
			}

			current.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-blank options string is shown as a comma-separated wheel; otherwise
					// the province, city and free-text cases below apply.
					if(StringUtils.isNotBlank(customer.getOptions())){
						showWheelView(customer.getOptions(), getCallback(current));
					}else{
						currentView = current;

						//判断为省市选项
						if("province".equals(customer.getKey())){
							// showWheelView splits this fixed list on commas; the chosen entry is
							// also kept in provice so the city row can look up its options.
							showWheelView("\u5317\u4eac\u5e02,\u4e0a\u6d77\u5e02,\u5929\u6d25\u5e02,\u91cd\u5e86\u5e02,\u6cb3\u5317\u7701,\u5c71\u897f\u7701,\u8fbd\u5b81\u7701,\u5409\u6797\u7701,\u6cb3\u5357\u7701,\u6c5f\u82cf\u7701,\u6d59\u6c5f\u7701,\u5b89\u5fbd\u7701,\u798f\u5efa\u7701,\u6c5f\u897f\u7701,\u5c71\u4e1c\u7701,\u6e56\u5317\u7701,\u6e56\u5357\u7701,\u5e7f\u4e1c\u7701,\u6d77\u5357\u7701,\u56db\u5ddd\u7701,\u8d35\u5dde\u7701,\u4e91\u5357\u7701,\u9655\u897f\u7701,\u7518\u8083\u7701,\u9752\u6d77\u7701,\u9ed1\u9f99\u6c5f\u7701,\u5185\u8499\u53e4\u81ea\u6cbb\u533a,\u5e7f\u897f\u58ee\u65cf\u81ea\u6cbb\u533a,\u897f\u85cf\u81ea\u6cbb\u533a,\u5b81\u590f\u56de\u65cf\u81ea\u6cbb\u533a,\u65b0\u7586\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a,\u53f0\u6e7e\u7701,\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a,\u6fb3\u95e8\u7279\u522b\u884c\u653f\u533a",
									new WheelViewHelper.SelectCallBack() {
										@Override
										public void callback(String selectTime, int selectIndex) {
											String name = mWheelViewHelper.getSingleSelectData().get(selectIndex).getName();
											current.setRightTextViewText(name);
											provice = name;
										}

										@Override
										public void dissmissCallBack() {
										}
									});

						}else if("city".equals(customer.getKey())){
							// If no province has been chosen in this screen, including in edit
							// mode where provice is never loaded from the model, tapping the city
							// row does nothing.
							if(StringUtils.isNotBlank(provice)){
								showWheelView(LinkManHelper.PROVINCE_CITYS.get(provice), getCallback(current));
							}

						}else {
							// Free-text rows open the edit screen with request 1031; the text
							// comes back through the EDIT_FORMATION_RESULT_CODE branch of
							// onActivityResult.
							Intent intent = new Intent(CreateCustomerActivity.this, EditInformationActivity.class);
							intent.putExtra("title", current.getLeftText());
							intent.putExtra("value", current.getText());
							startActivityForResult(intent, 1031);
						}
					}
				}
			});
			current.setTag(customer.getKey());
		}
	}

	private void onRightClick() {
		// Stops at the first required row whose text is blank, shows "<label>不能为空", and sends
		// nothing; rows of a removed contact group have no parent and are skipped.
		for(String key : needToFillContent.keySet()){
			ContentRelativeLayout contentRelativeLayout = needToFillContent.get(key);
			if(contentRelativeLayout.getParent() == null){
				continue;
			}
			if(StringUtils.isBlank(contentRelativeLayout.getText())){
				ToastUtils.showShort(key.concat("不能为空"));
				return;
			}
		}
		if (postId > 0)
			updateCustomer();
		else
			createCustomer();
	}

	private void updateCustomer() {
        // On success, the local copy with the returned id is deleted and then re-added from the
        // response, so the cached customer is replaced rather than duplicated.
        NetworkLayerApi.updateCustomer(this, prepareParam(), mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
				ToastUtils.showShort(R.string.is_edit_success);
				long id = response.getLongValue("id");
				DbHandler.delete(MyCustomer.class,id);
				MyCustomer customerModel = CustomerHelper.customerWithDictionary(response);
				DbHandler.add(customerModel);
				finish();
			}
        });
	}

	private void createCustomer() {
		// The new customer is built from the server response, so the stored copy carries the id
		// assigned by the server.
		NetworkLayerApi.createCustomer(this, prepareParam(), mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ToastUtils.showShort(R.string.is_create_success);
				MyCustomer customerModel = CustomerHelper.customerWithDictionary(response);
				DbHandler.add(customerModel);
				finish();
			}
		});
	}

	private Map<String, Object> prepareParam() {
		// Fixed keys first: manager id and coordinates, which are 0 when no location was accepted.
		Map<String, Object> param = new HashMap<>();
		param.put("manager", mManagerId);
		param.put("lat", mLatitude);
		param.put("lng", mLongitude);
		// Only an edit sends post_id and attach_ids, the JSON list of attachments already on the
		// server that should be kept.
		if (postId > 0) {
			param.put("post_id", postId);
			param.put("attach_ids", JSON.toJSONString(mLoadFileAndImageView.getServiceFileItems()));
		}
		// If the contacts cannot be serialized, a toast is shown and the request still goes out
		// without "link_array".
		try {
			String link_array = getLinkContactString();
			if (link_array != null) {
				param.put("link_array", link_array);
			}
		} catch (Exception e) {
			ToastUtils.showShort("联系人上传失败");
			e.printStackTrace();
		}
		// The address row is tagged "address", so setParamCustomer in the loop below replaces this
		// value with that row's text when the definition has an address field.
		param.put("address",mAddress);
		ContentRelativeLayout contentRelativeLayout;
		// Each customer row is routed through currentView because setParamCustomer reads its tag
		// from there, which leaves currentView on the last row after this loop.
		for (int i = 0; i < customerContent.getChildCount(); i++) {
			contentRelativeLayout = (ContentRelativeLayout) customerContent.getChildAt(i);
			currentView = contentRelativeLayout;
			setParamCustomer(contentRelativeLayout.getText(),param);
		}
		// Viewer ids are joined by StringUtils.getUserIds and sent only when at least one is
		// selected.
		if (CollectionUtils.isNotEmpty(mAssignUserIds)) {
            param.put("assign_users", StringUtils.getUserIds(mAssignUserIds));
        }

		return param;
	}

	/**
	 * 获取联系人参数
	 */
	private String getLinkContactString() {
		// No contact rows means no "link_array" parameter at all.
		childCount = customerContact.getChildCount();
		if (childCount == 0) {
			return null;
		} else {
			 jsonArray = new JSONArray();
			/*
			*contact项数
			 */
			int length = 0;
			// Each group holds countSize + 3 children once the first group's missing delete row is
			// counted, so (childCount + 1) / (countSize + 3) is the number of groups still present.
			// Example: countSize 4 and two groups give 13 children, and 14 / 7 = 2 contacts.
			if(countSize == 0){
				length = (childCount + 1) / (countSize + 3);
			}else {
				length = (childCount + 1) / (countSize + 3);
			}
			// Each group becomes one JSON object of tag-to-text pairs, in layout order.
			for (int i = 0; i < length; i++){
				JSONObject jsonObject = new JSONObject();
				ContentRelativeLayout currentContact;
				/*
				*当前contact的首项
				 */
				int j = 0;
				// The first group starts at child 0 and is sent as the main contact.
				if (i == 0) {
					j = i * countSize;
					try {
						jsonObject.put("is_main","1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// Groups after the first start after the first group's countSize+2 rows plus
					// countSize+3 rows for every group in between; example with countSize 4: group
					// 1 starts at 4+0+2 = 6 and group 2 at 8+3+2 = 13.
					j = i * countSize + (i-1)*3 + 2;
					try {
						jsonObject.put("is_main","0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Only the first countSize rows of a group are fields; the address-book, remove
				// and more rows after them are not read.
				for(int n = 0; n < countSize; n++){
					currentContact = (ContentRelativeLayout) customerContact.getChildAt(j + n);
					if(currentContact.getText() != null){
						setParamContact(currentContact,currentContact.getText(),jsonObject);
					}
				}
				jsonArray.add(jsonObject);
			}
		}
		return jsonArray.toString();
	}

	/**
	 * 客户滚轮传参
	 * @param current
	 * @return
     */
	private WheelViewHelper.SelectCallBack getCallback(final ContentRelativeLayout current) {
		// Wraps a row in a callback that writes the chosen wheel entry's name into it; the entry
		// is read from mWheelViewHelper, which holds the wheel shown last.
		return new WheelViewHelper.SelectCallBack() {
			@Override
			public void callback(String selectTime, int selectIndex) {
				String name = mWheelViewHelper.getSingleSelectData().get(selectIndex).getName();
				current.setRightTextViewText(name);
			}

			@Override
			public void dissmissCallBack() {
			}
		};

	}

	/**
	 * Appends one contact group's field rows to customerContact, each tagged with its definition
	 * key; the caller adds the trailing action rows and the counter i is advanced once per group.
	 */
	private void createContact(List<MyCustomerContact> customerContactList){
		//获取一项contact的项数
		countSize = customerContactList.size();
		for (final MyCustomerContact contact : customerContactList){
			final ContentRelativeLayout current = ViewUtils.createContentRelativeLayoutWithRequire(customerContact, contact.getName(), "", "1".equals(contact.getIs_required()));
			current.setTag(contact.getKey());
			if("1".equals(contact.getIs_required())){
				// Required labels of later groups get the group number appended, e.g. a required
				// label "Phone" in the third group is stored as "Phone3", so each group is
				// validated separately.
				needToFillContent.put(contact.getName() + (i == 0 ? "" : String.valueOf(i + 1)),current);
			}
			// In edit mode, group i is filled from the model's i-th contact when there is one;
			// groups beyond that stay empty.
			if(null!=customerModel && customerModel.getContacts().size()>i){
				mappingDataToWidget(customerModel.getContacts().get(i),contact.getKey(),current);
			}

			current.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(StringUtils.isNotBlank(contact.getOptions())){
						showWheelView(contact.getOptions(), new WheelViewHelper.SelectCallBack() {
							@Override
							public void callback(String selectTime, int selectIndex) {
								current.setRightTextViewText(mWheelViewHelper.getSingleSelectData().get(selectIndex).getName());
							}

							@Override
							public void dissmissCallBack() {
							}
						});
					}else{
						// The phone row opens the edit screen in numeric input mode under request
						// 161; other rows use the plain text editor.
						if("phone".equals(current.getTag())){
							currentView = current;
							Intent intent = new Intent(CreateCustomerActivity.this, EditInformationActivity.class);
							intent.putExtra("title", current.getLeftText());
							intent.putExtra("value", current.getText());
							intent.putExtra("extra.param.type.key",EditInformationActivity.InformationInputType.NUMBER_TEXT);
							startActivityForResult(intent, 161);
						}else{
							currentView = current;
							Intent intent = new Intent(CreateCustomerActivity.this, EditInformationActivity.class);
							intent.putExtra("title", current.getLeftText());
							intent.putExtra("value", current.getText());
							startActivityForResult(intent, 1031);
						}
					}
				}
			});
		}
		i++;
	}

	/**
	 * 显示滚轮方法，传入所需显示内容作为参数，已以逗号隔开
	 * @param data
	 */
	private void showWheelView(String data,WheelViewHelper.SelectCallBack callback) {
		// A new helper is created for each wheel and kept in mWheelViewHelper so callbacks can
		// read its data; StringTokenizer drops empty tokens, so "A,,B" gives two entries.
		mWheelViewHelper = new WheelViewHelper(this, llContent);
		StringTokenizer tokenizer = new StringTokenizer(data, ",");
		List<SingleSelectInfo> mSourceSelectData = new ArrayList<>();
		while (tokenizer.hasMoreElements()){
			SingleSelectInfo singleSelectInfo = new SingleSelectInfo();
			singleSelectInfo.setName(tokenizer.nextToken());
			mSourceSelectData.add(singleSelectInfo);
		}
		mWheelViewHelper.setSingleSelectStrings(mSourceSelectData);
		mWheelViewHelper.setTime("",1, 2);
		mWheelViewHelper.setCallBack(callback);
		mWheelViewHelper.showSelectDialog();
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener is a ContentRelativeLayout, and the clicked row
		// becomes currentView before any screen opens.
		currentView = (ContentRelativeLayout) v;
		switch (v.getId()) {
			case R.id.customerManager_crl:
				Intent intent = new Intent(this, SelectDGOUserActivity.class);
				intent.putExtra("select_holder_layout", 0);
				intent.putExtra("single_user", true);
				startActivityForResult(intent, 161);
				break;
			case R.id.customerViewUser_crl:
				Intent selectDgoIntent = new Intent(this, SelectDGOUserActivity.class);
				selectDgoIntent.putExtra("select_holder_layout", 4);
				// Current viewer ids and names are passed in so the picker opens with them
				// selected; the result returns under request 215.
				selectDgoIntent.putExtra("has_select_id", (Serializable)selectUserid);
				selectDgoIntent.putExtra("has_select_name", (Serializable)member);
				startActivityForResult(selectDgoIntent, 215);
				break;
			case R.id.customerFromContacts_crl:
				Intent contactsIntent = new Intent(this, AddressBookActivity.class);
				contactsIntent.putExtra("extra.param.type.key",1);
				startActivityForResult(contactsIntent,161);
				break;
			case R.id.customerMoreLinkMan_crl:
				createMoreLinkMan();
				break;
			case R.id.customerDelete_crl:
				ViewGroup parent = (ViewGroup) currentView.getParent();
				int i = parent.indexOfChild(currentView);
				// The remove row is the countSize+2nd row of its group, so i-(countSize+1) is the
				// group's first row and countSize+3 views remove the whole group; example with
				// countSize 4 and group 1: the remove row is at 11, views 6 to 12 are removed, and
				// child 5 is shown.
				parent.removeViews(i - (countSize + 1), countSize +3);
				//删除条目后使上一条item显示更多联系人按钮
				parent.getChildAt((i - (countSize + 1))-1).setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Viewer result: the id set is rebuilt from the returned Long ids and the displayed text
		// from the returned name map.
		if (requestCode == 215) {
			if (resultCode == RESULT_OK) {
				mAssignUserIds.clear();
				selectUserid = (List<Long>) data.getExtras().get("extra.param.obj.key");
				for (Long id : selectUserid) {
					mAssignUserIds.add(id.intValue());
				}
				member = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");
				customerViewUser.setRightTextViewText(StringUtils.getSelectUserFormations(member));
			}
		}else if (requestCode == 200 && resultCode == RESULT_OK) {
			// Location result: the address row sits just before the location row in currentView.
			final ContentRelativeLayout contentRelativeLayout = (ContentRelativeLayout) customerContent.getChildAt(customerContent.indexOfChild(currentView) - 1);
			if (contentRelativeLayout==null)
				return;
			// A non-empty address is replaced only after the user confirms the dialog; otherwise
			// location, coordinates and mAddress are set at once.
			if(StringUtils.isNotBlank(contentRelativeLayout.getText())){
				PromptManager.showMessageWithBtnDialog(this, "", "是否将定位地址作为客户地址", new OnDialogClickInvoke() {
					@Override
					public void onPositiveInvoke() {
						currentView.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_prs);
						contentRelativeLayout.setRightTextViewText(data.getStringExtra("address"));
						mLatitude = data.getDoubleExtra("lat", 0.00);
						mLongitude = data.getDoubleExtra("lng", 0.00);
						mAddress = data.getStringExtra("address");
					}

					@Override
					public void onNegativeInvoke() {
					}
				});
			}else {
				currentView.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_prs);
				contentRelativeLayout.setRightTextViewText(data.getStringExtra("address"));
				mLatitude = data.getDoubleExtra("lat", 0.00);
				mLongitude = data.getDoubleExtra("lng", 0.00);
				mAddress = data.getStringExtra("address");
			}
		} else if (resultCode == RESULT_OK && data != null) {
			// Any other RESULT_OK result with data, whatever its request code, is read as the
			// manager picker's answer; only the first id is kept and is converted to int through
			// its decimal text.
			List<Long> selectedUserId = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
			HashMap<Long, String> selectMember = (HashMap<Long, String>) data.getSerializableExtra("extra.param.obj1.key");
			if (selectedUserId != null && selectMember != null) {
				customerManager.setRightTextViewText(selectMember.get(selectedUserId.get(0)));
				mManagerId = Integer.parseInt(String.valueOf(selectedUserId.get(0)));
			}
		}else if(resultCode == EditInformationActivity.EDIT_FORMATION_RESULT_CODE || (resultCode == 10001 && null != data)){
			// Edit-screen result: the returned text goes into the pending row.
			if(currentView != null && data.getStringExtra("extra.param.obj.key") != null){
				currentView.setRightTextViewText(data.getStringExtra("extra.param.obj.key"));
			}
			//处理地址
			if("address".equals(currentView.getTag())){
				// A hand-edited address takes mAddress from the "address" extra and clears the
				// coordinates, so an earlier location is not sent with it.
				mAddress = data.getStringExtra("address");
				mLatitude = 0d;
				mLongitude = 0d;
			}
		}else if (resultCode == AddressBookActivity.RESULT_CONTACT){
			ViewGroup parent = (ViewGroup) currentView.getParent();
			int i = parent.indexOfChild(currentView);
            // Address-book result: currentView is the group's address-book row at index i, so
            // i-countSize and the row after it are the group's first two fields, which receive
            // name and mobile; an index below countSize returns before either is set.
            if (i < countSize) {//多个contact之间操作时规避crash
                return;
            }
			((ContentRelativeLayout)parent.getChildAt(i - countSize)).setRightTextViewText(data.getStringExtra(AddressBookActivity.SCHEDULE_CUSTOMER_NAME));
			((ContentRelativeLayout)parent.getChildAt(i - countSize + 1)).setRightTextViewText(data.getStringExtra(AddressBookActivity.SCHEDULE_CUSTOMER_MOBILE));
		}
		// Every result is also passed to the attachment view, whatever branch handled it.
		mLoadFileAndImageView.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * new contact
	 */
	private void createMoreLinkMan() {

		// Only the newest group keeps a visible more-contacts row; the previous one is hidden
		// before a new group is added.
		if(customerMoreLinkMan!=null){
            customerMoreLinkMan.setVisibility(View.GONE);
        }

		tempi++;

		createContact(getCustomerContact());

		// Layout order per group is field rows, address-book row, remove row (not for the first
		// group), more row; getLinkContactString, the remove case and the address-book result all
		// index by it.
		this.customerFromContacts = ViewUtils.createContentRelativeLayout(customerContact, "从通讯录选择", "", true);
		customerFromContacts.setId(R.id.customerFromContacts_crl);
		customerFromContacts.setOnClickListener(this);

		// The first group has no remove row, which is why it has one child fewer than later
		// groups.
		if (!ifFirst) {
			customerDeleteLinkMan = ViewUtils.createContentRelativeLayout(customerContact, "移除联系人", "", true);
			customerDeleteLinkMan.setId(R.id.customerDelete_crl);
			customerDeleteLinkMan.setOnClickListener(this);
		}
		ifFirst = false;

		//更多联系人
		customerMoreLinkMan = ViewUtils.createContentRelativeLayout(customerContact, "更多联系人", "", true);
		// Ids are shared by the rows of every group, so onClick tells groups apart only through
		// currentView and its index.
		customerMoreLinkMan.setId(R.id.customerMoreLinkMan_crl);
		customerMoreLinkMan.setOnClickListener(this);

		// Posting the scroll lets the new rows be laid out first, so the scroll reaches the new
		// bottom.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 封装参数,获取对应项
	 * @param value
	 * @param map
	 */
	public void setParamCustomer(String value, Map<String, Object> map){
		if (!StringUtils.isNotBlank(value) && "null".equals(value)) {
			value = "";
		}
		// The tag is the definition key set in createCustomer; the location row is created without
		// a tag.
		String tag = (String) currentView.getTag();
        if(StringUtils.isNotBlank(tag)){
            // These keys are sent as top-level parameters named after the key; any other key goes
            // into the shared customerjson.
            if (tag.equals("customer_name")){
                map.put(tag,value);
            } else if(tag.equals("customer_type_name")){
				map.put(tag,value);
            } else if(tag.equals("property_name")){
				map.put(tag,value);
            } else if(tag.equals("province")){
				map.put(tag,value);
			} else if(tag.equals("city")){
				map.put(tag,value);
			} else if(tag.equals("fax")){
				map.put(tag,value);
			} else if(tag.equals("note")){
				map.put(tag,value);
			} else if(tag.equals("address")){
				map.put(tag,value);
			} else {
                try {
                    customerjson.put(tag,value);
                } catch (JSONException e) {
                }
                // "field_array" is rewritten with the whole object each time, so after the loop it
                // holds every extra field, e.g. {"a":"1","b":"2"} for tags a and b.
                map.put("field_array", customerjson.toString());
            }

        }
	}

	/**
	 * 联系人项封装参数
	 * @param view
	 * @param value
	 * @param jsonObject
	 */
	public void setParamContact(View view,String value,JSONObject jsonObject) {
		// The row's tag is its contact definition key and becomes the JSON key in the group's
		// object.
		if(StringUtils.isNotBlank((String)view.getTag())){
            try {
                jsonObject.put((String) view.getTag(), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * 装配数据
	 * @param statusModel
	 * @param key
     */
	public void mappingDataToWidget(Object statusModel, String key, ContentRelativeLayout view){
		// Matches the lowercased name of each declared field to the key: the first field equal to
		// or ending with the key is read through "get" plus the capitalised lowercased name, e.g.
		// customer_name through getCustomer_name.
		Field[] declaredFields = statusModel.getClass().getDeclaredFields();
		try {
			for (Field field : declaredFields) {
				field.setAccessible(true);
				String name = field.getName().toLowerCase();
				if (name.equals(key) || name.endsWith(key)) {
					String firstLetter = name.substring(0, 1).toUpperCase();
					String capitalizedName = firstLetter + name.substring(1);
					// The getter must exist and return a String; any reflection exception ends the
					// whole scan, because the try encloses the loop.
					Method getter = statusModel.getClass().getMethod("get" + capitalizedName);
					String nameValue = (String) getter.invoke(statusModel);

					view.setRightTextViewText(nameValue);
					return;
				}else if (name.equals("fields")){
					Method getName = statusModel.getClass().getMethod("getFields");
					RealmList<CustomerFields> nameValues = (RealmList<CustomerFields>) getName.invoke(statusModel);
					if(CollectionUtils.isNotEmpty(nameValues)){
						for(CustomerFields value : nameValues){
							if (value.getKey().equals(key)){
								view.setRightTextViewText(value.getValue());
								return;
							}
						}
					}
				}
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
