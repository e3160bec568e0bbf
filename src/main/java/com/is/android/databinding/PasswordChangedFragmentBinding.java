/*
 * Inflates password_changed_fragment and wires its connect button once, in the constructor, to a
 * listener that calls whichever view model is held at click time. Unlike the other bindings it
 * doesn't implement ViewBinding; the view model and lifecycle owner are plain fields set after
 * inflate.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.is.android.R;
import com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel;

/** Binds password_changed_fragment: its connect button calls the view model's onConnectClicked. */
public class PasswordChangedFragmentBinding {
  @NonNull
  private final View root;

  @NonNull
  public final Button connectButton;

  @Nullable
  private PasswordChangedViewModel viewModel;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  private PasswordChangedFragmentBinding(@NonNull View root) {
    this.root = root;
    this.connectButton = root.findViewById(R.id.password_changed_connect);
    // The listener reads viewModel when a click happens, so setViewModel can come after inflate; a
    // click while no view model is set does nothing.
    connectButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onConnectClicked();
    });
  }

  @NonNull
  public static PasswordChangedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_changed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new PasswordChangedFragmentBinding(root);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public PasswordChangedViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable PasswordChangedViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /**
   * Kept for getLifecycleOwner; setting it changes neither the button nor its listener.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }
}
