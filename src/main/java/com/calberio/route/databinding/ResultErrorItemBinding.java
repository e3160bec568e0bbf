/*
 * Wraps an inflated error row whose root is itself a TextView, with no child lookups. inflate is
 * the only way to create it, and setData stores the error and writes its message, so getData
 * returns whatever was last set.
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
import com.calberio.route.data.journey.model.JourneyItem;

public final class ResultErrorItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @Nullable
  private JourneyItem.Result.JourneyError mData;

  private ResultErrorItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @Nullable
  public JourneyItem.Result.JourneyError getData() {
    return mData;
  }

  /** Shows the planner's message of the error. */
  public void setData(@Nullable JourneyItem.Result.JourneyError data) {
    mData = data;
    // A null error sets the text to null, clearing any message shown before.
    rootView.setText(data == null ? null : data.getMessage());
  }

  @NonNull
  public static ResultErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so the
    // binding always wraps the row itself; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.result_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root must be a TextView, or this cast throws ClassCastException.
    return new ResultErrorItemBinding((TextView) root);
  }
}
