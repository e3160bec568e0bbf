package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

/**
 * Holds the category row, whose only bound view is a RecyclerView with the id
 * category_recycler_view. inflate builds the row from its layout, optionally adds it to the
 * parent, and passes it to bind. bind finds the list under the root and throws if it is absent.
 */
public final class AroundMeBottomSheetItemCategoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  private AroundMeBottomSheetItemCategoryRecyclerViewBinding(@NonNull View rootView, @NonNull RecyclerView categoryRecyclerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's root instead of the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_category_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryRecyclerViewBinding bind(@NonNull View rootView) {
    // The list is found among the root's descendants. If it is missing, a NullPointerException
    // names the id, so binding never yields a null list.
    RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, R.id.category_recycler_view);
    if (categoryRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.category_recycler_view)));
    }
    return new AroundMeBottomSheetItemCategoryRecyclerViewBinding(rootView, categoryRecyclerView);
  }
}
