/*
 * Exposes a list of strings to a wheel view by position.
 */
package com.jw.iworker.util.wheel;

import com.jw.iworker.util.CollectionUtils;

import java.util.List;

public class WheelStringAdapter implements JW_WheelAdapter{

	private List<String> mContentStr;
	
	public WheelStringAdapter(List<String> mContentStr){
		this.mContentStr=mContentStr;
	}
	
	@Override
	public int getItemsCount() {
		// Returns 0 when CollectionUtils reports the list empty; otherwise returns its size.
		return (!CollectionUtils.isEmpty(mContentStr)) ? mContentStr.size() : 0;
		
	}

	@Override
	public String getItem(int index) {
		// Any index at or past the end yields an empty label instead of a lookup.
		return mContentStr.size() <= index ? "" : mContentStr.get(index);	}

	@Override
	public int getMaximumLength() {
		return (!CollectionUtils.isEmpty(mContentStr)) ? mContentStr.size() : 0;
	}

}
