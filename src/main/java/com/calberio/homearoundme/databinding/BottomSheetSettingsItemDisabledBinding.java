package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

/**
 * Holds a settings row for a card that is switched off. inflate builds the row from its layout,
 * optionally attaches it, then bind finds the title text and the add icon by id under the root.
 * Binding fails if either view is absent, so both fields are always set.
 */
public final class BottomSheetSettingsItemDisabledBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView add;

  private BottomSheetSettingsItemDisabledBinding(@NonNull View rootView, @NonNull TextView title, @NonNull ImageView add) {
    this.rootView = rootView;
    this.title = title;
    this.add = add;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsItemDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is not attached during inflation, so the returned view is the row itself, which bind
    // expects as its root.
    View root = inflater.inflate(R.layout.bottom_sheet_settings_item_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsItemDisabledBinding bind(@NonNull View rootView) {
    // The search is limited to the root's descendants, so it finds this row's title and not a
    // title view elsewhere in the screen.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
    }
    // If the add icon is missing, the NullPointerException names the id, so the layout that lacks
    // it shows up at bind time.
    ImageView add = ViewBindings.findChildViewById(rootView, R.id.add);
    if (add == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add)));
    }
    return new BottomSheetSettingsItemDisabledBinding(rootView, title, add);
  }
}
