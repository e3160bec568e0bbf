/*
 * View binding for search_activity. inflate builds the layout without attaching it, adds it to the
 * parent if asked, and the private constructor looks up each child view by id under the root
 * ConstraintLayout.
 */
package com.calberio.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calberio.search.R;
import com.google.android.material.card.MaterialCardView;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView scope;

  @NonNull
  public final MaterialCardView searchCardView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button validatePlace;

  private SearchActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The root is itself the search container, so both fields point to one ConstraintLayout.
    // showSearchContainer reshapes that layout through a ConstraintSet.
    this.searchContainer = rootView;
    // The ids are read with findViewById and stored unchecked. Each id must exist in the layout
    // for its field to hold a view.
    this.mapContainer = rootView.findViewById(R.id.map_container);
    this.scope = rootView.findViewById(R.id.scope);
    this.searchCardView = rootView.findViewById(R.id.searchCardView);
    this.searchEditText = rootView.findViewById(R.id.search_edit_text);
    this.clear = rootView.findViewById(R.id.clear);
    this.message = rootView.findViewById(R.id.message);
    this.progress = rootView.findViewById(R.id.progress);
    this.list = rootView.findViewById(R.id.list);
    this.validatePlace = rootView.findViewById(R.id.validate_place);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and then added by hand, so its layout params
    // still come from parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root view to be a ConstraintLayout.
    return new SearchActivityBinding((ConstraintLayout) root);
  }
}
