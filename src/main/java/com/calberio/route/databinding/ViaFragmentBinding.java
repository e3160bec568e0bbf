/*
 * Declares the data-binding base for the via screen: a duration field, a validate button and the
 * view model variable. A subclass supplies setViewModel, and getViewModel returns mViewModel as it
 * currently stands.
 */
package com.calberio.route.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.calberio.route.ui.via.ViaViewModel;

/** Binding of via_fragment: the stay at a via, two-way bound to its view model's duration text. */
public abstract class ViaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText duration;

  @NonNull
  public final Button validate;

  @Bindable
  protected ViaViewModel mViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ViaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText duration, Button validate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.validate = validate;
  }

  public abstract void setViewModel(@Nullable ViaViewModel viewModel);

  @Nullable
  public ViaViewModel getViewModel() {
    return mViewModel;
  }
}
