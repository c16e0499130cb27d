/*
 * Gives the shared ImageLoader its default configuration once per process, before any screen runs,
 * so ViewHolder.setimage can use ImageLoader.getInstance() directly.
 */
package com.ixnevio.lexiche;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

// 应用启动时初始化Universal Image Loader
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
