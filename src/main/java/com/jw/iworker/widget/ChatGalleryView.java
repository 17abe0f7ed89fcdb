/*
 * A strip of recent local images shown beside the chat input, where tapping an image selects or
 * unselects it. The constructor builds a horizontal RecyclerView, asks LocalImageObtain for images
 * and keeps at most the first 20. Every tap flips the item's select flag, updates mHasSelectFile
 * and passes that list to the GallerySendBack callback. clearGallerySelectList resets all flags
 * and reports the emptied list. setGalleryBack must be called before the user taps, because each
 * report calls the callback directly.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.chat.ui.ChatDetailsActivity;
import com.jw.iworker.module.chat.ui.adapter.GalleryShowAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.LocalImageObtain;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面下方的输入框旁边图片显示界面
 */
public class ChatGalleryView extends LinearLayout{

	/**
	 * Images shown in the strip, at most 20; null until the loader returns a non-empty list.
	 */
	private List<FileItem> mDataValue;
	private Context context;
	private GalleryShowAdapter galleryShowAdapter;
	private ChatDetailsActivity.GallerySendBack gallerySendBack;
	/**
	 * Selected images in tap order; created on the first tap, so it is null before any tap.
	 */
	private List<FileItem> mHasSelectFile;
	private RecyclerView recyclerView;
	private LinearLayoutManager manager;

	public ChatGalleryView(Context context) {
		this(context,null);
	}

	public ChatGalleryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initData(context);
		initEven();

	}

	private void initData(Context context) {
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.list_item_swipe_length)));
		manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		galleryShowAdapter = new GalleryShowAdapter(context);
		recyclerView.setAdapter(galleryShowAdapter);
		recyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.activity_8dp)));
		addView(recyclerView);
		loadImage();
	}

	private void loadImage() {
		LocalImageObtain.getInstance(context).getImage(new LocalImageObtain.ResultInvoke() {
			@Override
			public void invoke(List<FileItem> fileInfos) {
				if (!CollectionUtils.isEmpty(fileInfos)) {
					// Example: 35 images from the loader leave 20 shown; an empty or null result
					// leaves the strip unchanged.
					if (fileInfos.size() > 20) {
						mDataValue = fileInfos.subList(0, 20);
					} else {
						mDataValue = fileInfos;
					}
					galleryShowAdapter.setData(mDataValue);
					galleryShowAdapter.notifyDataSetChanged();
				}
			}
		});

	}
	private void initEven() {
		galleryShowAdapter.setOnItemClickListener(new RecyclerItemClick() {
			@Override
			public void onItemClick(int position) {
				// Ignores taps that come before data arrives or at positions beyond the shown
				// list.
				if (CollectionUtils.isNotEmpty(mDataValue) && position < mDataValue.size()) {
				FileItem mSelectFile = mDataValue.get(position);
					if (mSelectFile != null) {
						boolean isSelect = mSelectFile.isSelect();
						if (mHasSelectFile == null) {
							mHasSelectFile = new ArrayList<FileItem>();
						}
						// The flag is read before it is flipped, so a selected item is removed and
						// an unselected one added, keeping the list in step with the flags.
						if (isSelect) {
							mHasSelectFile.remove(mSelectFile);
						} else {
							mHasSelectFile.add(mSelectFile);
						}
						mSelectFile.setSelect(!isSelect);
					}
					// Redraws only the tapped item so its selection mark updates.
					galleryShowAdapter.notifyItemChanged(position);
					addSendLayout();
				}
			}
		});
	}
	public void setGalleryBack(ChatDetailsActivity.GallerySendBack gallerySendBack) {
		this.gallerySendBack = gallerySendBack;
	}

	private void addSendLayout() {
		gallerySendBack.gallerySendMessage(mHasSelectFile);
	}

	/**
	 * 当点击发送的时候，清空当前所有已经选择的图片
	 */
	public void clearGallerySelectList() {
		// Does nothing when nothing is selected, so the callback is not called for a selection
		// that is already empty.
		if (CollectionUtils.isNotEmpty(mHasSelectFile) && galleryShowAdapter != null && mDataValue != null) {
			mHasSelectFile.clear();
			for (FileItem value : mDataValue) {
				value.setSelect(false);
			}
			galleryShowAdapter.setData(mDataValue);
			galleryShowAdapter.notifyDataSetChanged();
			// Reports the now empty list so the callback can update whatever it shows for the
			// selection.
			addSendLayout();
		}
	}



	class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// Every item except the first gets a left gap, so space appears only between images
			// and not before the first one.
			if (parent.getChildAdapterPosition(view) != 0) {
				outRect.left = space;

			}
		}
	}
}
