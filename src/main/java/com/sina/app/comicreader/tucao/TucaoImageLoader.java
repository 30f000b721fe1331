/*
 * Loads circular avatar bitmaps with Glide and shares them between messages that have the same
 * avatar URL. getDrawable counts each message once per URL, returns a cached drawable or the
 * default icon, and starts at most one load per URL at a time. stop lowers that count and, at
 * zero, drops the cached drawable and cancels any pending load. Failed loads are stored as null,
 * so later lookups fall back to the default icon without retrying.
 */
package com.sina.app.comicreader.tucao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.app.comicreader.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TucaoImageLoader {

	private Drawable mDefaultDrawable;
	private Map<String, Target> mLoadTargets = new HashMap<>();
	private Map<String, Integer> mTcSize = new HashMap<>();
	private Map<String, Drawable> mDrawables = new HashMap<>();

	private void request(final Context context, final TcMessage message, final int size) {
		// A URL with a load already in flight is not requested again.
		if (!mLoadTargets.containsKey(message.avatar)) {
			Target target = Glide.with(context).asBitmap()
					.load(message.avatar)
					.centerInside()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.transform(new CircleCrop())
					.listener(new RequestListener<Bitmap>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<Bitmap> target, boolean isFirstResource) {
							mLoadTargets.remove(message.avatar);
							if (!mDrawables.containsKey(message.avatar)) {
								mDrawables.put(message.avatar, null);
							}
							// Returning true tells Glide the listener has handled the result, so
							// the target itself is not notified.
							return true;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, Object obj, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
							mLoadTargets.remove(message.avatar);
							mDrawables.put(message.avatar, new BitmapDrawable(context.getResources(), resource));
							return true;
						}
					})
					.submit(size, size);
			mLoadTargets.put(message.avatar, target);
		}
	}

	public Drawable getDrawable(Context context, TcMessage message, int size) {
		if (mDefaultDrawable == null) {
			mDefaultDrawable = context.getResources().getDrawable(R.mipmap.tucao_icon_default);
		}
		if (TextUtils.isEmpty(message.avatar)) {
			return mDefaultDrawable;
		}
		// addRequestAvatar marks that this message has been counted, so repeated draws of the same
		// message add to the count only once. Example: two messages sharing a URL give a count of
		// 2.
		if (!message.addRequestAvatar) {
			message.addRequestAvatar = true;
			Integer count = mTcSize.get(message.avatar);
			if (count != null) {
				mTcSize.put(message.avatar, count.intValue() + 1);
			} else {
				mTcSize.put(message.avatar, 1);
			}
		}
		// containsKey separates a finished load, including a failure stored as null, from one not
		// yet tried.
		if (mDrawables.containsKey(message.avatar)) {
			Drawable drawable = mDrawables.get(message.avatar);
			if (drawable == null) {
				return mDefaultDrawable;
			}
			return drawable;
		}
		request(context, message, size);
		return mDefaultDrawable;
	}

	public void release(Context context) {
		if (!mLoadTargets.isEmpty()) {
			Collection<Target> list = mLoadTargets.values();
			for (Target target : list) {
				Glide.with(context.getApplicationContext()).clear(target);
			}
		}
		mDefaultDrawable = null;
		mLoadTargets.clear();
		mTcSize.clear();
		mDrawables.clear();
	}

	public void stop(Context context, TcMessage message) {
		if (TextUtils.isEmpty(message.avatar)) {
			return;
		}
		Integer count = mTcSize.get(message.avatar);
		// Only a counted message lowers the count. Example: a count of 2 drops to 1 and is kept,
		// while 1 drops to 0 and falls through to removal.
		if ((count != null) && message.addRequestAvatar) {
			message.addRequestAvatar = false;
			count = count - 1;
			if (count > 0) {
				mTcSize.put(message.avatar, count);
			}
		}
		// With no count recorded, or once the count reaches zero, the URL's cache entry and any
		// in-flight Glide target are discarded.
		if ((count == null) || (count <= 0)) {
			mTcSize.remove(message.avatar);
			mDrawables.remove(message.avatar);
			Target target = mLoadTargets.remove(message.avatar);
			if (target != null) {
				Glide.with(context.getApplicationContext()).clear(target);
			}
		}
	}

}
