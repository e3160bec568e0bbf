/*
 * Wraps a section header row whose root is a TextView; inflate is the only way to create it.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calberio.route.R;

public final class ResultSectionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView available;

  private ResultSectionItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    // available is the root view itself, so setting its text changes the whole row; there is no
    // child to find.
    this.available = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root must be a TextView for this cast to succeed.
    return new ResultSectionItemBinding((TextView) root);
  }
}
