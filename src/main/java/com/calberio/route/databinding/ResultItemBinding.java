/*
 * Binds the views of one journey result row under a LinearLayout root: a container of step views,
 * hour and minute duration pairs, a walk-duration group, a distance icon and text, a real-time
 * label, a start/end block, and a price description and value. inflate builds the layout and
 * passes it to bind, which resolves twelve children by id and throws on the first that is missing,
 * so no field is null afterwards. The root is exposed twice, through getRoot() and as resultRoot.
 * No data is held here; callers fill every view.
 */
package com.calberio.route.databinding;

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
import com.calberio.design.ui.RealTimeTextView;
import com.calberio.route.R;
import org.apmem.tools.layouts.FlowLayout;

public final class ResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both arguments, so there is no separate
   * child to look up for it.
   */
  @NonNull
  public final LinearLayout resultRoot;

  /**
   * Container for the step views; this binding only references it and adds no children.
   */
  @NonNull
  public final FlowLayout steps;

  /**
   * Hours and minutes each get a value view and a description view; the binding writes to neither.
   */
  @NonNull
  public final TextView hourDurationValue;

  @NonNull
  public final TextView hourDurationDescription;

  @NonNull
  public final TextView minuteDurationValue;

  @NonNull
  public final TextView minuteDurationDescription;

  @NonNull
  public final LinearLayout walkDurationGroup;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final TextView distance;

  /**
   * RealTimeTextView comes from the shared design module; only its reference is kept here.
   */
  @NonNull
  public final RealTimeTextView realtime;

  @NonNull
  public final LinearLayout startEnd;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView priceValue;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ResultItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout resultRoot, @NonNull FlowLayout steps, @NonNull TextView hourDurationValue, @NonNull TextView hourDurationDescription, @NonNull TextView minuteDurationValue, @NonNull TextView minuteDurationDescription, @NonNull LinearLayout walkDurationGroup, @NonNull ImageView distanceIcon, @NonNull TextView distance, @NonNull RealTimeTextView realtime, @NonNull LinearLayout startEnd, @NonNull TextView priceDescription, @NonNull TextView priceValue) {
    this.rootView = rootView;
    this.resultRoot = resultRoot;
    this.steps = steps;
    this.hourDurationValue = hourDurationValue;
    this.hourDurationDescription = hourDurationDescription;
    this.minuteDurationValue = minuteDurationValue;
    this.minuteDurationDescription = minuteDurationDescription;
    this.walkDurationGroup = walkDurationGroup;
    this.distanceIcon = distanceIcon;
    this.distance = distance;
    this.realtime = realtime;
    this.startEnd = startEnd;
    this.priceDescription = priceDescription;
    this.priceValue = priceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the row root itself; it is added
    // by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemBinding bind(@NonNull View rootView) {
    // Each lookup has its own null check, so the exception names exactly the first absent id, e.g.
    // a layout lacking price_value fails at the last check after the other eleven succeed.
    FlowLayout steps = ViewBindings.findChildViewById(rootView, R.id.steps);
    if (steps == null) {
      // getResourceName converts the id to its package:type/name text; if the id is unknown to
      // these resources it throws Resources.NotFoundException instead of the NullPointerException.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.steps)));
    }
    TextView hourDurationValue = ViewBindings.findChildViewById(rootView, R.id.hour_duration_value);
    if (hourDurationValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hour_duration_value)));
    }
    TextView hourDurationDescription = ViewBindings.findChildViewById(rootView, R.id.hour_duration_description);
    if (hourDurationDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hour_duration_description)));
    }
    TextView minuteDurationValue = ViewBindings.findChildViewById(rootView, R.id.minute_duration_value);
    if (minuteDurationValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.minute_duration_value)));
    }
    TextView minuteDurationDescription = ViewBindings.findChildViewById(rootView, R.id.minute_duration_description);
    if (minuteDurationDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.minute_duration_description)));
    }
    LinearLayout walkDurationGroup = ViewBindings.findChildViewById(rootView, R.id.walk_duration_group);
    if (walkDurationGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.walk_duration_group)));
    }
    ImageView distanceIcon = ViewBindings.findChildViewById(rootView, R.id.distance_icon);
    if (distanceIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.distance_icon)));
    }
    TextView distance = ViewBindings.findChildViewById(rootView, R.id.distance);
    if (distance == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.distance)));
    }
    RealTimeTextView realtime = ViewBindings.findChildViewById(rootView, R.id.realtime);
    if (realtime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.realtime)));
    }
    LinearLayout startEnd = ViewBindings.findChildViewById(rootView, R.id.start_end);
    if (startEnd == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.start_end)));
    }
    TextView priceDescription = ViewBindings.findChildViewById(rootView, R.id.price_description);
    if (priceDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.price_description)));
    }
    TextView priceValue = ViewBindings.findChildViewById(rootView, R.id.price_value);
    if (priceValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.price_value)));
    }
    // Both casts require the layout root to be a LinearLayout; the one cast view fills rootView
    // and resultRoot alike.
    return new ResultItemBinding((LinearLayout) rootView, (LinearLayout) rootView, steps, hourDurationValue, hourDurationDescription, minuteDurationValue, minuteDurationDescription, walkDurationGroup, distanceIcon, distance, realtime, startEnd, priceDescription, priceValue);
  }
}
