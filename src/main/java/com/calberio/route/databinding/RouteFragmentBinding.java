/*
 * Binds a screen made of origin and destination texts with a swap image, a via row holding its
 * text, duration and remove image, a via list, date and settings texts, an avoided-items
 * container, tabs, a results frame, and the arriveEarlier and leaveLater buttons. inflate creates
 * the layout and bind resolves every child by id, so all public fields are non-null once
 * constructed. The five via views share one null check, while every other view has its own. The
 * binding holds only references; callers wire listeners and fill content.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.route.R;
import com.google.android.material.tabs.TabLayout;

public final class RouteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView to;

  /**
   * swap and viaRemove are ImageViews; no click handling is set up here.
   */
  @NonNull
  public final ImageView swap;

  @NonNull
  public final LinearLayout viaRow;

  @NonNull
  public final TextView via;

  @NonNull
  public final TextView viaDuration;

  @NonNull
  public final ImageView viaRemove;

  @NonNull
  public final RecyclerView vias;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView settings;

  @NonNull
  public final LinearLayout avoidedItems;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final FrameLayout results;

  @NonNull
  public final Button arriveEarlier;

  @NonNull
  public final Button leaveLater;

  /**
   * Private: only bind calls this, after every view has been found.
   */
  private RouteFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView from, @NonNull TextView to, @NonNull ImageView swap, @NonNull LinearLayout viaRow, @NonNull TextView via, @NonNull TextView viaDuration, @NonNull ImageView viaRemove, @NonNull RecyclerView vias, @NonNull TextView date, @NonNull TextView settings, @NonNull LinearLayout avoidedItems, @NonNull TabLayout tabs, @NonNull FrameLayout results, @NonNull Button arriveEarlier, @NonNull Button leaveLater) {
    this.rootView = rootView;
    this.from = from;
    this.to = to;
    this.swap = swap;
    this.viaRow = viaRow;
    this.via = via;
    this.viaDuration = viaDuration;
    this.viaRemove = viaRemove;
    this.vias = vias;
    this.date = date;
    this.settings = settings;
    this.avoidedItems = avoidedItems;
    this.tabs = tabs;
    this.results = results;
    this.arriveEarlier = arriveEarlier;
    this.leaveLater = leaveLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root itself; when attachToParent is true the root is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.route_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFragmentBinding bind(@NonNull View rootView) {
    // Lookups follow field order; the first missing view outside the via group stops bind with its
    // own id in the message.
    TextView from = ViewBindings.findChildViewById(rootView, R.id.from);
    if (from == null) {
      // getResourceName converts the id to its package:type/name text; an id unknown to these
      // resources would make it throw Resources.NotFoundException instead.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.from)));
    }
    TextView to = ViewBindings.findChildViewById(rootView, R.id.to);
    if (to == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.to)));
    }
    ImageView swap = ViewBindings.findChildViewById(rootView, R.id.swap);
    if (swap == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.swap)));
    }
    // All five via lookups run before any check, so each one is attempted even when an earlier one
    // is absent.
    LinearLayout viaRow = ViewBindings.findChildViewById(rootView, R.id.via_row);
    TextView via = ViewBindings.findChildViewById(rootView, R.id.via);
    TextView viaDuration = ViewBindings.findChildViewById(rootView, R.id.via_duration);
    ImageView viaRemove = ViewBindings.findChildViewById(rootView, R.id.via_remove);
    RecyclerView vias = ViewBindings.findChildViewById(rootView, R.id.vias);
    // The message names via_row whichever of the five is missing, e.g. a layout with via_row but
    // no vias still reports via_row, so check all five ids when this fires.
    if (viaRow == null || via == null || viaDuration == null || viaRemove == null || vias == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.via_row)));
    }
    TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
    if (date == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.date)));
    }
    TextView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
    if (settings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.settings)));
    }
    LinearLayout avoidedItems = ViewBindings.findChildViewById(rootView, R.id.avoided_items);
    if (avoidedItems == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.avoided_items)));
    }
    // TabLayout comes from the Material Components library.
    TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
    if (tabs == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tabs)));
    }
    // results is a FrameLayout container; the binding adds nothing to it.
    FrameLayout results = ViewBindings.findChildViewById(rootView, R.id.results);
    if (results == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.results)));
    }
    Button arriveEarlier = ViewBindings.findChildViewById(rootView, R.id.arrive_earlier);
    if (arriveEarlier == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.arrive_earlier)));
    }
    Button leaveLater = ViewBindings.findChildViewById(rootView, R.id.leave_later);
    if (leaveLater == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.leave_later)));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new RouteFragmentBinding((LinearLayout) rootView, from, to, swap, viaRow, via, viaDuration, viaRemove, vias, date, settings, avoidedItems, tabs, results, arriveEarlier, leaveLater);
  }
}
