/*
 * Exposes the layout's SwipeRefreshLayout and RecyclerView, each looked up by id once. Nothing in
 * the layout is bound, so setVariable refuses every id, executeBindings and invalidateAll do
 * nothing, and no binding is ever pending.
 */
package com.is.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.is.android.R;

/** Binds kickscooter_station_detail_fragment (a data-binding layout without expressions): the station's docks, pulled to refresh. */
public class KickscooterStationDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public KickscooterStationDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are registered, as nothing is observed.
    super(bindingComponent, root, 0);
    this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    // The tag lets the data-binding library map the root back to this binding.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
