/*
 * Lists files and folders for picking, each row showing a type icon, name, and for files the
 * modified time and size, plus a mark when the item is selected. The adapter keeps its own copy of
 * the items given to setData, and getData hands back clones so callers can change the result
 * without altering the rows shown.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDocAdapter extends BaseAdapter{
	private List<FileItem> data = new ArrayList<>();
	private LayoutInflater inflate;
	
	public SelectDocAdapter(Context ctx){
		inflate = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns null, not an empty list, when there are no items; otherwise each item is cloned, and
	 * one whose clone fails is logged and left out, so the result can be shorter than getCount.
	 */
	public List<FileItem> getData() {
		if(CollectionUtils.isEmpty(data)){
			return null;
		}
		List<FileItem> datas = new ArrayList<FileItem>();
		for(int i=0;i<this.getCount();i++){
			try {
				datas.add((FileItem)data.get(i).clone());
			} catch (CloneNotSupportedException e) {
				Log.e("", e.toString());
			}
		}
		return datas;
	}

	/**
	 * Copies the entries into the adapter's own list; null or empty input just clears it.
	 */
	public void setData(List<FileItem> data) {
		this.data.clear();
		if(!CollectionUtils.isEmpty(data)){
			this.data.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflate.inflate(R.layout.attacment_item, null);
			holder = new ViewHolder();
			holder.fileName = (TextView) convertView.findViewById(R.id.attacment_name);
			holder.fileSize = (TextView) convertView.findViewById(R.id.attacment_size);
			holder.fileTime = (TextView) convertView.findViewById(R.id.attacment_time);
			holder.fileTypeLogoIv = (ImageView)convertView.findViewById(R.id.iv_file_type);
			holder.fileSelectIv = (ImageView)convertView.findViewById(R.id.file_select_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Time and size are made visible again for every row because a recycled view may last have
		// shown a folder, which hides them.
		holder.fileTime.setVisibility(View.VISIBLE);
		holder.fileSize.setVisibility(View.VISIBLE);
		
		FileItem mFileInfo = data.get(position);
		if(mFileInfo!=null){

			holder.fileName.setText(mFileInfo.getName());

			// A getIsFileType of 0 is handled as a file with an extension-based icon, time and
			// size; any other value gets the folder icon with time and size hidden.
			if (mFileInfo.getIsFileType()==0){
				if(mFileInfo.getType().equals("pdf")){
					holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_file_pdf);
				} else if(mFileInfo.getType().equals("doc")||mFileInfo.getType().equals("docx")){
					holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_file_doc);
				} else if(mFileInfo.getType().equals("xls")||mFileInfo.getType().equals("xlsx")){
					holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_file_xls);
				} else if(mFileInfo.getType().equals("ppt")||mFileInfo.getType().equals("pptx")){
					holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_file_xls);
				} else{
					holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_file);
				}

				// The pattern prints month and day without leading zeros, then hours and minutes
				// on a 24-hour clock.
				holder.fileTime.setText(DateUtils.format(mFileInfo.getLastUpdateTime(),"M-d HH:mm"));
				holder.fileSize.setText(FileUtils.getFileStrSize(mFileInfo.getFileSize()));
			}else {
				holder.fileTime.setVisibility(View.GONE);
				holder.fileSize.setVisibility(View.GONE);
				holder.fileTypeLogoIv.setBackgroundResource(R.mipmap.icon_jw_doc_folder);
			}
			if(mFileInfo.isSelect()){
				holder.fileSelectIv.setVisibility(View.VISIBLE);
				holder.fileSelectIv.setBackgroundResource(R.mipmap.icon_jw_select_logo);
			}else {
				holder.fileSelectIv.setVisibility(View.GONE);
			}

		}
		
		
		return convertView;
	}

	class ViewHolder{
		TextView fileName;
		TextView fileTime;
		TextView fileSize;
		ImageView fileTypeLogoIv;
		ImageView fileSelectIv;
	}

}
