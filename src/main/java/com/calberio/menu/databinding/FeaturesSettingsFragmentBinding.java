/*
 * Base data-binding class for the features settings layout. It holds its single RecyclerView and
 * leaves binding logic to the generated subclass.
 */
package com.calberio.menu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeaturesSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FeaturesSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once by the subclass from the bindings found in the layout.
    this.recyclerView = recyclerView;
  }
}
