package com.is.android.views.tutorials;

/** Told whether the image of a feature to present could be had (its url) or not. */
public interface IWalkThrough {
	void onSuccess(String url);

	void onFailed(String message);
}
