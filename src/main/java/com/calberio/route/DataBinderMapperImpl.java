/*
 * Maps layout ids and root-view tags to binding classes for this module, which knows only
 * via_fragment.
 */
package com.calberio.route;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.calberio.route.databinding.ViaFragmentBindingImpl;

/** As data binding generates it: the data-binding layouts of the route module (via_fragment). */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.via_fragment) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // The tag names the layout variant; a via_fragment view with any other tag throws instead of
      // binding.
      if ("layout/via_fragment_0".equals(tag)) {
        return new ViaFragmentBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for via_fragment is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout here binds several root views, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag gives 0.
    return "layout/via_fragment_0".equals(tag) ? R.layout.via_fragment : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the viewModel id of the core BR has a name; every other id gives null.
    return localId == com.calberio.core.BR.viewModel ? "viewModel" : null;
  }
}
