/*
 * Supplies Gallery cells for a list of media items, each a 200x200 RelativeLayout holding a
 * thumbnail and a centred text overlay. The constructor reads a placeholder background and
 * initialises the process-wide ImageLoader, discarding any earlier setup. getView builds or reuses
 * a cell through the ViewHolder kept in its tag, then starts an asynchronous image load; videos
 * also show their duration.
 */
package com.welderia.smartcenter.presentation.dlna;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.welderia.entity.VSMediaItem;

import java.util.ArrayList;

import org.fourthline.cling.model.ModelUtil;

public class PicAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<VSMediaItem> items;
	private final int placeholderResId;
	ImageLoaderConfiguration imageLoaderConfig;
	@SuppressLint("StaticFieldLeak")
	private static ViewHolder holder;
	public PicAdapter(Context context, int[] attrs, int index,
                      ArrayList<VSMediaItem> items) {
		this.context = context;
		this.items = items;

		// Styled attributes
		TypedArray a = context.obtainStyledAttributes(attrs);
		// This is 0, meaning no background, when the attribute at that index is unset.
		placeholderResId = a.getResourceId(index, 0);
		a.recycle();

		DisplayImageOptions imageDispOpt = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(true).build();

		// Images are capped at 200x200 in the memory cache, which gets 20% of the app's memory,
		// and are loaded by three threads in FIFO order.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this.context)
				.memoryCacheExtraOptions(200, 200).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(20)
				.defaultDisplayImageOptions(imageDispOpt).writeDebugLogs()
				.build();
		// If the loader is already initialised, it is destroyed first so this configuration
		// replaces the current one.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(imageLoaderConfig);
		} else {
			ImageLoader.getInstance().destroy();
			ImageLoader.getInstance().init(imageLoaderConfig);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		VSMediaItem item = items.get(index);
		// Create a ViewHolder

		if (view == null) {
			holder = new ViewHolder();
			RelativeLayout rel = new RelativeLayout(this.context);
			Gallery.LayoutParams lp = new Gallery.LayoutParams(200, 200);
			rel.setLayoutParams(lp);
			view = rel;
			ImageView imag = new ImageView(this.context);
			lp = new Gallery.LayoutParams(200, 200);
			imag.setLayoutParams(lp);
			imag.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imag.setBackgroundResource(placeholderResId);
			holder.thumbnail = imag;
			TextView txt = new TextView(this.context);
			txt.setLayoutParams(new Gallery.LayoutParams(200, 200));
			txt.setBackgroundColor(Color.argb(0, 0, 0, 0));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			holder.durationText = txt;
			rel.addView(imag);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			// Replaces the fully transparent background set above with translucent black (alpha
			// 100 of 255) behind the text.
			txt.setBackgroundColor(Color.argb(100, 0, 0, 0));
			rel.addView(txt, lp1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Load thumbnail asynchronously
		if (item.getMediatype().equalsIgnoreCase("video")) {
			ImageLoader.getInstance().displayImage(item.getLocalPath(),
					holder.thumbnail);
			// Duration is read as milliseconds, so "125000" shows 125 seconds. Values under 1000
			// divide to 0 and hide the overlay, as does null, and a non-numeric string makes
			// parseInt throw.
			if (item.getDuration() != null
					&& Integer.parseInt(item.getDuration()) / 1000 != 0) {
				// A recycled view may have had its duration hidden
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText.setText(ModelUtil
						.toTimeString(Integer.parseInt(item.getDuration()) / 1000));
			} else {
				holder.durationText.setVisibility(View.INVISIBLE);
			}
		} else {
			ImageLoader.getInstance().displayImage(
					"file:///" + item.getLocalPath(), holder.thumbnail);
		}

		return view;
	}

	private static class ViewHolder {
		TextView durationText;
		ImageView thumbnail;

		private ViewHolder() {
		}
	}
}
