/*
 * Fetches and shows a full-screen feature image. presentFeature builds the image URL from the
 * showcase_url string resource, filled with the current network and the feature name. It enqueues
 * a Coil request that only reports back: the callback gets onSuccess with the URL or onFailed with
 * a message. onCreate reads a URL from the TUTOURL extra and loads it into the preview image, and
 * a tap anywhere on the container closes the screen.
 */
package com.is.android.views.tutorials;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.views.base.BaseActivity;

import kotlin.Unit;

public class WalkThroughActivity extends BaseActivity {
	public static final String TUTOURL = "TUTOURL";
	private ImageView mFeatureView;

	/**
	 * The request has no target, so the image is only loaded. The success callback receives the
	 * URL, not the image.
	 */
	public static void presentFeature(Context context, final String name, final IWalkThrough callback) {
		final var featureUrl = context.getString(R.string.showcase_url, Parameters.getNetwork(context), name);
		var request = new ImageRequest.Builder(context)
				.data(featureUrl)
				.listener(
						request1 -> {
							return Unit.INSTANCE;
						},
						request1 -> {
							return Unit.INSTANCE;
						},
						(request1, result) -> { // Failure
							callback.onFailed("Failed to download feature");
							return Unit.INSTANCE;
						},
						(request1, result) -> { // Success
							callback.onSuccess(featureUrl);
							return Unit.INSTANCE;
						}
				).build();

		Coil.imageLoader(request.getContext()).enqueue(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_walk_through);
		mFeatureView = findViewById(R.id.feature_preview);
		findViewById(R.id.container).setOnClickListener(v -> finish());
		final var url = getIntent().getStringExtra(TUTOURL);
		// With an empty URL, nothing is loaded and the activity ends at once with RESULT_CANCELED.
		if (url.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			ImageRequest request = new ImageRequest.Builder(this).data(url).target(mFeatureView).build();
			Coil.imageLoader(request.getContext()).enqueue(request);
		}
	}
}
