/*
 * Binds a row of bottom_sheet_detail_line_upcoming: a realtime icon and a schedule text under a
 * LinearLayout root. bind finds both views by id and throws naming the first missing one. The
 * line-info sheet builds two such rows from included views.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.core.R;

public final class BottomSheetDetailLineUpcomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView realtimeIcon;

  @NonNull
  public final TextView schedule;

  private BottomSheetDetailLineUpcomingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView realtimeIcon, @NonNull TextView schedule) {
    // All three fields are set once, here, and never change.
    this.rootView = rootView;
    this.realtimeIcon = realtimeIcon;
    this.schedule = schedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailLineUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetailLineUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. attachToParent set to true then adds the
    // root to it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_line_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailLineUpcomingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.realtime_icon;
      ImageView realtimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (realtimeIcon == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast.
      return new BottomSheetDetailLineUpcomingBinding((LinearLayout) rootView, realtimeIcon, schedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
