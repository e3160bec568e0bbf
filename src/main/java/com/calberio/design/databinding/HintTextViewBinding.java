/*
 * Binds the views of the hint text layout: a root LinearLayout holding a hint, a text and a
 * drawable at each end. inflate builds the tree and hands it to bind, which finds the four child
 * views by id and stops at the first one that is missing.
 */
package com.calberio.design.databinding;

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

import com.calberio.design.R;

public final class HintTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView endDrawable;

  @NonNull
  public final TextView hint;

  /**
   * This is the same object as the root, kept under its own name alongside getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView startDrawable;

  @NonNull
  public final TextView text;

  private HintTextViewBinding(@NonNull LinearLayout rootView_, @NonNull ImageView endDrawable,
      @NonNull TextView hint, @NonNull LinearLayout rootLayout, @NonNull ImageView startDrawable,
      @NonNull TextView text) {
    this.rootView_ = rootView_;
    this.endDrawable = endDrawable;
    this.hint = hint;
    this.rootLayout = rootLayout;
    this.startDrawable = startDrawable;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HintTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the layout's root are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lends its layout parameters to the root, and addView
    // then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.hint_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.end_drawable;
      ImageView endDrawable = ViewBindings.findChildViewById(rootView, id);
      if (endDrawable == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The root layout is the root view itself, so it needs no lookup and can never be the
      // missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.start_drawable;
      ImageView startDrawable = ViewBindings.findChildViewById(rootView, id);
      if (startDrawable == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HintTextViewBinding((LinearLayout) rootView, endDrawable, hint, rootLayout,
          startDrawable, text);
    }
    // id still holds the last id tried, which is the missing one, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
