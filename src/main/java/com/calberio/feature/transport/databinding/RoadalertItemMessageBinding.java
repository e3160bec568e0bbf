/*
 * Wraps a layout whose root is a single TextView, so the binding's only field and its root are the
 * same view.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

/** The binding of roadalert_item_message.xml: the empty, not-logged and error rows. */
public final class RoadalertItemMessageBinding implements ViewBinding {
  @NonNull
  public final TextView message;

  private RoadalertItemMessageBinding(@NonNull TextView message) {
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return message;
  }

  @NonNull
  public static RoadalertItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.roadalert_item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a TextView; any other root throws
    // ClassCastException here.
    return new RoadalertItemMessageBinding((TextView) root);
  }
}
