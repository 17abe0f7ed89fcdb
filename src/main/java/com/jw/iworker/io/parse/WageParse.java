/*
 * Converts a fastjson array of wage records into WageQueryModel objects, one per non-null entry.
 * Each record is titled as a salary or a bonus and carries line items decoded from an encoded item
 * string. paseWage drives the loop, convert2WageModel does the per-record mapping, and the class
 * holds no fields.
 */
package com.jw.iworker.io.parse;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.shenhua.MyQueryWageModel;
import com.jw.iworker.db.shenhua.WageQueryModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WageParse {
	/**
	 * Returns an empty list for a null or empty array. A JSONException stops the loop and returns
	 * the records converted so far.
	 */
	public List<WageQueryModel> paseWage(JSONArray array) {
		List<WageQueryModel> mListWage = new ArrayList<WageQueryModel>();
		if (array != null && array.size() > 0) {
			try {
				int length = array.size();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = (JSONObject) array.get(i);
					if (jsonObject != null) {
						WageQueryModel mNewModel = convert2WageModel(jsonObject);
						if (mNewModel != null) {
							mListWage.add(mNewModel);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mListWage;
	}

	/**
	 * Maps a response code to whether parsing may go on. Code 0 allows it; 21315 sends a broadcast
	 * with an empty Intent through the application context and refuses; every other code refuses.
	 */
	private boolean continueToParse(int code) {
		boolean canParse = true;
		if (code == 0) {
			canParse = true;
		} else if (code == 0 || code == 21315) {
			if (code == 21315) {
				Intent intent = new Intent();
				IworkerApplication.getInstance().getBaseContext()
						.sendBroadcast(intent);
				canParse = false;
			}
		} else {
			canParse = false;
		}
		return canParse;
	}


	private WageQueryModel convert2WageModel(JSONObject object){
		WageQueryModel wageQueryModel = null;
		if (object != null) {
			wageQueryModel = new WageQueryModel();
			wageQueryModel.setTime(object.getString("bonus_date"));
			wageQueryModel.setBonusMark(object.getString("bonus_mark"));
			String bonus = object.getString("bonus");
			// A blank bonus marks a salary record (type 0, "工资"). Its time is replaced by
			// "<year>年<month>月" when both values are positive, e.g. year 5 and month 3 give
			// "5年3月". Otherwise the record is a bonus (type 1, "奖金") and keeps bonus_date.
			if (StringUtils.isBlank(bonus)) {
				wageQueryModel.setBonusType(0);
				wageQueryModel.setTitle("工资");
				int year = object.getIntValue("year");
				int month = object.getIntValue("month");
				if (year > 0 && month > 0) {
					wageQueryModel.setTime(year + "年" + month + "月");
				}
			}else {
				wageQueryModel.setBonusType(1);
				wageQueryModel.setTitle("奖金");
			}
			// Any failure while decoding or splitting leaves wages unset, but the model is still
			// returned with its title and time.
			try {
				String mWagesStr = DesUtils.decode(object.getString("item"));
				if (StringUtils.isNotBlank(mWagesStr) && mWagesStr.contains(";")) {
					// Drops the first character and the last two before splitting on ";". For
					// example, a decoded "[x:1;y:2;]" becomes "x:1;y:2", which yields the items
					// x:1 and y:2.
					String[] mWagesArray = mWagesStr.substring(1, mWagesStr.length() - 2).split(";");
					int len = mWagesArray.length;
					List<MyQueryWageModel> wages = new ArrayList<>();
					for(int i = 0; i < len ; i++){
						String mWageItem = mWagesArray[i];
						// The text before the first ":" becomes the name and the text between the
						// first and second ":" becomes the money. Items without ":" are skipped.
						if (StringUtils.isNotBlank(mWageItem) && mWageItem.contains(":")) {
							MyQueryWageModel myQueryWageModel = new MyQueryWageModel();
							myQueryWageModel.setName(mWageItem.split(":")[0]);
							myQueryWageModel.setMoney(mWageItem.split(":")[1]);
							wages.add(myQueryWageModel);
						}
					}
					if (CollectionUtils.isNotEmpty(wages)) {
						wageQueryModel.setWages(wages);
					}
				}
			}catch (Exception e){

			}

		}
		return wageQueryModel;
	}


}
