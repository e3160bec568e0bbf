package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

/**
 * Holds the views of a category mode button. inflate builds the item from its layout, attaches it
 * to the parent only if asked, then calls bind. bind finds the FAB container and its icon by id
 * under the root and throws if either is absent. The root is kept only as a plain View, apart from
 * the container.
 */
public final class AroundMeBottomSheetItemCategoryModeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout aroundmeModeFabContainer;

  @NonNull
  public final ImageView aroundmeModeFabIcon;

  private AroundMeBottomSheetItemCategoryModeBinding(@NonNull View rootView, @NonNull FrameLayout aroundmeModeFabContainer, @NonNull ImageView aroundmeModeFabIcon) {
    this.rootView = rootView;
    this.aroundmeModeFabContainer = aroundmeModeFabContainer;
    this.aroundmeModeFabIcon = aroundmeModeFabIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes the parent for layout params but does not attach, so it returns the item's
    // own root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_category_mode, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, even though the parameter
      // allows null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryModeBinding bind(@NonNull View rootView) {
    // The lookup searches below the root. If the container id is missing, the NullPointerException
    // names the resource id, which points to the layout that lacks it.
    FrameLayout aroundmeModeFabContainer = ViewBindings.findChildViewById(rootView, R.id.aroundme_mode_fab_container);
    if (aroundmeModeFabContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.aroundme_mode_fab_container)));
    }
    ImageView aroundmeModeFabIcon = ViewBindings.findChildViewById(rootView, R.id.aroundme_mode_fab_icon);
    if (aroundmeModeFabIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.aroundme_mode_fab_icon)));
    }
    // The binding is built only after both lookups succeed, so neither view field can be null.
    return new AroundMeBottomSheetItemCategoryModeBinding(rootView, aroundmeModeFabContainer, aroundmeModeFabIcon);
  }
}
