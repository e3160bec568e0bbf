/*
 * Binds a launch news layout with a FrameLayout root: a close button, an ad image and a more-info
 * button, each found by id once when the layout is inflated.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/**
 * The three views are public fields; the root is private and is read through getRoot.
 */
public final class LaunchNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView imgAds;

  @NonNull
  public final Button moreInfoButton;

  private LaunchNewsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageView imgAds, @NonNull Button moreInfoButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imgAds = imgAds;
    this.moreInfoButton = moreInfoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters but not attached, so it is added to
    // the parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.launch_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LaunchNewsFragmentBinding((FrameLayout) root, root.findViewById(R.id.close_button),
        root.findViewById(R.id.img_ads), root.findViewById(R.id.more_info_button));
  }
}
