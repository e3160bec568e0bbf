/*
 * A deprecated compound view, inflated from user_view, that shows a user photo cropped to a circle
 * beside a name. setUser fills both from plain strings, so callers need no user model. Photo loads
 * skip both disk and memory cache, so each call fetches the image again.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.is.android.R;
import com.is.android.tools.StringTools;

@Deprecated
public class UserView extends RelativeLayout {
	public UserView(Context context) {
		super(context);
		init(context);
	}

	public UserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.user_view, this);
	}

	public void setUserTextColor(int color) {
		((TextView) findViewById(R.id.user_nom)).setTextColor(color);
	}

	/**
	 * A non-empty URL is loaded with ic_user_image as the error fallback. Otherwise ic_user_image
	 * is loaded directly through the same circle crop, so both paths give the same shape.
	 */
	public void setUser(String userName, String imageUrl) {
		ImageView iv = (ImageView) findViewById(R.id.user_photo);
		if (StringTools.isNotEmpty(imageUrl)) {
			ImageRequest request = new ImageRequest.Builder(getContext())
					.target(iv)
					.data(imageUrl)
					.error(R.drawable.ic_user_image)
					.transformations(new CircleCropTransformation())
					.diskCachePolicy(CachePolicy.DISABLED)
					.memoryCachePolicy(CachePolicy.DISABLED)
					.build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		} else {
			ImageRequest request = new ImageRequest.Builder(getContext())
					.target(iv)
					.data(R.drawable.ic_user_image)
					.transformations(new CircleCropTransformation())
					.diskCachePolicy(CachePolicy.DISABLED)
					.memoryCachePolicy(CachePolicy.DISABLED)
					.build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		}
		((TextView) findViewById(R.id.user_nom)).setText(userName);
	}

}
