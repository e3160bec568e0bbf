/*
 * Inflates commercial_brand_item_detail_fragment and holds its ViewPager2 pager and its actions
 * linear layout, looked up by id in the private constructor; callers get the hierarchy from
 * getRoot and the two views from the fields.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/** Binds commercial_brand_item_detail_fragment. */
public final class CommercialBrandItemDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout actions;

  private CommercialBrandItemDetailFragmentBinding(@NonNull View root) {
    this.root = root;
    this.pager = root.findViewById(R.id.pager);
    this.actions = root.findViewById(R.id.actions);
  }

  @NonNull
  public static CommercialBrandItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but does not attach; the explicit addView
    // below does that only on request, so this method adds the view at most once.
    View root = inflater.inflate(R.layout.commercial_brand_item_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CommercialBrandItemDetailFragmentBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
