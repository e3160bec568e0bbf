/*
 * Abstract data binding of search_item_place. It holds the layout's child views and the bound
 * SearchItem.Place, while setData is left to a concrete class. inflate and bind go through
 * ViewDataBinding with no binding component, and DataBinderMapperImpl checks the view tag and
 * builds the implementation.
 */
package com.calberio.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calberio.search.R;
import com.calberio.search.data.place.model.SearchItem;

public abstract class SearchItemPlaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout modes;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Starts null. getData returns it as it is, so a binding with no place set yet yields null.
   */
  @Bindable
  protected SearchItem.Place mData;

  /**
   * The views are only stored. _localFieldCount and the component go unchanged to ViewDataBinding.
   */
  protected SearchItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, View divider, AppCompatImageView icon, LinearLayout modes,
      AppCompatImageButton more, ConstraintLayout rootView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.modes = modes;
    this.more = more;
    this.rootView = rootView;
    this.title = title;
  }

  public abstract void setData(@Nullable SearchItem.Place data);

  @Nullable
  public SearchItem.Place getData() {
    return mData;
  }

  @NonNull
  public static SearchItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The null last argument means no DataBindingComponent is used for this inflation.
    return ViewDataBinding.<SearchItemPlaceBinding>inflateInternal(inflater, R.layout.search_item_place, root, attachToRoot, null);
  }

  public static SearchItemPlaceBinding bind(@NonNull View view) {
    return (SearchItemPlaceBinding) ViewDataBinding.bind(null, view, R.layout.search_item_place);
  }
}
