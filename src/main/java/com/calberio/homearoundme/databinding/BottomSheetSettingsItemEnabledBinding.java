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
 * Holds a settings row for a card that is shown. inflate builds the row from its layout,
 * optionally attaches it, and passes it to bind. bind finds the drag handle, the title and the
 * delete icon by id under the root, in that order, and throws at the first one missing. A built
 * instance therefore has all three views.
 */
public final class BottomSheetSettingsItemEnabledBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView delete;

  private BottomSheetSettingsItemEnabledBinding(@NonNull View rootView, @NonNull ImageView drag, @NonNull TextView title, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.drag = drag;
    this.title = title;
    this.delete = delete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsItemEnabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, so bind
    // receives the right root.
    View root = inflater.inflate(R.layout.bottom_sheet_settings_item_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsItemEnabledBinding bind(@NonNull View rootView) {
    // Each lookup searches only below this row's root, so several rows sharing these ids do not
    // clash.
    ImageView drag = ViewBindings.findChildViewById(rootView, R.id.drag);
    if (drag == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.drag)));
    }
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
    }
    ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    if (delete == null) {
      // If delete is missing, the exception names its id. Any views already found are dropped and
      // no binding is returned.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.delete)));
    }
    return new BottomSheetSettingsItemEnabledBinding(rootView, drag, title, delete);
  }
}
