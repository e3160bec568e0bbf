package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

/**
 * Holds the "more infos" row, whose only bound view is the open_map button. inflate builds the
 * row, optionally adds it to the parent, then bind finds the button by id under the root.
 */
public final class AroundMeBottomSheetItemMoreInfosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button openMap;

  private AroundMeBottomSheetItemMoreInfosBinding(@NonNull View rootView, @NonNull Button openMap) {
    this.rootView = rootView;
    this.openMap = openMap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemMoreInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_more_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemMoreInfosBinding bind(@NonNull View rootView) {
    // If the button is missing from the layout, this throws a NullPointerException naming the id,
    // so openMap is always set on a built binding.
    Button openMap = ViewBindings.findChildViewById(rootView, R.id.open_map);
    if (openMap == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.open_map)));
    }
    return new AroundMeBottomSheetItemMoreInfosBinding(rootView, openMap);
  }
}
