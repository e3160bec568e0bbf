/*
 * Binds a line badge: a mode icon and a text that shows the line number in the line's own colours.
 * setData stores the line and, when it is non-null, writes the number and parses the background
 * and text colours, with parseColor turning absent or unreadable values into grey and white.
 * inflate and bind build the layout and look up the two views, throwing on the first one missing.
 */
package com.calberio.route.databinding;

import android.graphics.Color;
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
import com.calberio.route.R;
import com.calberio.route.data.journey.model.JourneyItem;

public final class ResultItemLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView lineNumber;

  private ResultItemLineLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView modeIcon, @NonNull TextView lineNumber) {
    this.rootView = rootView;
    this.modeIcon = modeIcon;
    this.lineNumber = lineNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Last value passed to setData, null included; getData returns it as is.
   */
  @Nullable
  private JourneyItem.Result.Route.Step.Line mData;

  @Nullable
  public JourneyItem.Result.Route.Step.Line getData() {
    return mData;
  }

  /** Binds {@code data} to the views, as the layout's expressions do. */
  public void setData(@Nullable JourneyItem.Result.Route.Step.Line data) {
    mData = data;
    // A null line only resets mData; the views keep the text and colours from the previous call.
    if (data == null) return;
    lineNumber.setText(data.getNumber());
    lineNumber.setBackgroundColor(parseColor(data.getColor(), Color.GRAY));
    lineNumber.setTextColor(parseColor(data.getTextColor(), Color.WHITE));
  }

  /**
   * Adds a leading '#' when it is missing, so "1E90FF" and "#1E90FF" parse to the same colour;
   * Color.parseColor throws IllegalArgumentException for text it cannot read, and that case
   * returns fallback just as null does.
   */
  private static int parseColor(@Nullable String color, int fallback) {
    if (color == null) return fallback;
    try {
      return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    } catch (IllegalArgumentException e) {
      return fallback;
    }
  }

  @NonNull
  public static ResultItemLineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_item_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemLineLayoutBinding bind(@NonNull View rootView) {
    // modeIcon is only looked up; setData never changes it.
    ImageView modeIcon = ViewBindings.findChildViewById(rootView, R.id.mode_icon);
    if (modeIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode_icon)));
    }
    TextView lineNumber = ViewBindings.findChildViewById(rootView, R.id.line_number);
    if (lineNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.line_number)));
    }
    // Assumes a LinearLayout root; any other type throws ClassCastException.
    return new ResultItemLineLayoutBinding((LinearLayout) rootView, modeIcon, lineNumber);
  }
}
