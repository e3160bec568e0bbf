/*
 * Holds typed references to the result screen's views under a FrameLayout root: a list, a progress
 * indicator, and an error panel with its message text and retry button. inflate creates the layout
 * and hands it to bind, which looks up each child by id and throws on the first one absent, so
 * every public field is non-null once an instance exists. The class keeps no state beyond these
 * references; callers switch between list, progress and error themselves.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.route.R;

public final class ResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button retry;

  private ResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list, @NonNull ProgressBar progress, @NonNull LinearLayout error, @NonNull TextView errorMessage, @NonNull Button retry) {
    this.rootView = rootView;
    this.list = list;
    this.progress = progress;
    this.error = error;
    this.errorMessage = errorMessage;
    this.retry = retry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root and not the parent; attaching is done by hand
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing view, whose resource name ends the
    // exception message, e.g. a layout without retry fails only after the other four are found.
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    if (list == null) {
      // getResourceName turns the integer id into its package:type/name text for the message; an
      // id unknown to these resources would make it throw Resources.NotFoundException instead.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.list)));
    }
    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress)));
    }
    LinearLayout error = ViewBindings.findChildViewById(rootView, R.id.error);
    if (error == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error)));
    }
    TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.error_message);
    if (errorMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error_message)));
    }
    Button retry = ViewBindings.findChildViewById(rootView, R.id.retry);
    if (retry == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.retry)));
    }
    // The cast assumes the layout root is a FrameLayout; any other root type throws
    // ClassCastException here.
    return new ResultFragmentBinding((FrameLayout) rootView, list, progress, error, errorMessage, retry);
  }
}
