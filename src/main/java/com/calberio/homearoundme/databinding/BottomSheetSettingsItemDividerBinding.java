package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.homearoundme.R;

/**
 * Holds the settings divider row. It has no child views, so bind only wraps the root it is given,
 * whatever its class, and cannot fail.
 */
public final class BottomSheetSettingsItemDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BottomSheetSettingsItemDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand only when attachToParent is true.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_settings_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsItemDividerBinding bind(@NonNull View rootView) {
    return new BottomSheetSettingsItemDividerBinding(rootView);
  }
}
