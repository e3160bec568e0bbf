/*
 * Maps the search_item_place layout to its data binding. A layout id is first turned into a local
 * constant through a lookup table. A view whose tag names the layout then gets a
 * SearchItemPlaceBindingImpl. Any other layout, and any array of views, gets null.
 */
package com.calberio.search;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.calberio.search.databinding.SearchItemPlaceBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SEARCHITEMPLACE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item_place, LAYOUT_SEARCHITEMPLACE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so every layout other than
    // search_item_place skips this branch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_SEARCHITEMPLACE) {
        // The tag must match the layout's tag exactly. A view of this layout with any other tag
        // throws IllegalArgumentException instead of returning null.
        if ("layout/search_item_place_0".equals(tag)) {
          return new SearchItemPlaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_item_place is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, meaning no layout.
    return "layout/search_item_place_0".equals(tag) ? R.layout.search_item_place : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR.data ? "data" : null;
  }
}
