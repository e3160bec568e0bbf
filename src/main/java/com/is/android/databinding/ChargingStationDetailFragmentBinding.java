/*
 * Exposes the layout's RecyclerView, found by id once. Nothing in the layout is bound, so
 * executeBindings and invalidateAll do nothing and no binding is ever pending.
 */
package com.is.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.is.android.R;

/** Binds charging_station_detail_fragment (a data-binding layout without expressions): its list of charging points. */
public class ChargingStationDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ChargingStationDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local observable fields, since nothing in the layout is observed.
    super(bindingComponent, root, 0);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    // Tagging the root lets the data-binding library find this binding again from the view.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is known, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
