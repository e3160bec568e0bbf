package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberio.homearoundme.R;

/**
 * Binds an options screen whose layout root is itself the list. bind does no lookup: it casts the
 * root once and stores it in both fields, so getRoot() and optionsList are the same RecyclerView.
 */
public final class AroundMeV2OptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView optionsList;

  private AroundMeV2OptionsFragmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView optionsList) {
    this.rootView = rootView;
    this.optionsList = optionsList;
  }

  /**
   * The return type is narrowed to RecyclerView, so callers get the list without casting.
   */
  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeV2OptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.around_me_v2_options_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeV2OptionsFragmentBinding bind(@NonNull View rootView) {
    // A root that is not a RecyclerView makes this throw ClassCastException, since no child search
    // is done.
    return new AroundMeV2OptionsFragmentBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
