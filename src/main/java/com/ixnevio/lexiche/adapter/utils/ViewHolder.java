/*
 * Holds one list row: it inflates the layout once, stores itself in the row's tag, and caches
 * child views by id, so later lookups skip findViewById. The setters return this so that calls can
 * be chained.
 */
package com.ixnevio.lexiche.adapter.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

// 一行的控件缓存，行视图复用时一并复用
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the row back to its holder, and get reads it when the row is recycled.
		mConvertView.setTag(this);
	}

	/**
	 * A recycled convertView must be a row this class inflated, or the tag is not a ViewHolder and
	 * the cast fails. layoutId is used only for new rows, so one adapter should use a single
	 * layout.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// An id that is missing from the row stores null, so the lookup runs again on every call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked: if the caller's target type does not match the view, a
		// ClassCastException is thrown where the result is assigned.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder setImageBg(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}

	// 用Universal Image Loader显示网络图片
	public ViewHolder setimage(int viewId, String url) {
		ImageView iv = getView(viewId);
		ImageLoader.getInstance().displayImage(url, iv);
		return this;
	}
}
