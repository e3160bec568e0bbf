/*
 * Gives typed access to the views of the place-detail sheet: icon, texts, favourite, progress,
 * info blocks, lines list and actions. The constructor looks each one up once with findViewById,
 * which searches the whole subtree under the root LinearLayout. inflate builds the layout,
 * optionally adds it to a parent, and wraps it.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.R;

/** The binding of bottom_sheet_detail_modular.xml: the detail sheet of a place. */
public final class BottomSheetDetailModularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final TextView detailDistance;

  @NonNull
  public final ImageView detailFavorite;

  @NonNull
  public final ProgressBar detailProgress;

  @NonNull
  public final LinearLayout detailInfoBlocks;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView detailLines;

  @NonNull
  public final LinearLayout detailActions;

  /**
   * The lookups happen here, not in a separate bind step.
   */
  private BottomSheetDetailModularBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.detailIcon = rootView.findViewById(R.id.detail_icon);
    this.detailTitle = rootView.findViewById(R.id.detail_title);
    this.detailSubtitle = rootView.findViewById(R.id.detail_subtitle);
    this.detailDistance = rootView.findViewById(R.id.detail_distance);
    this.detailFavorite = rootView.findViewById(R.id.detail_favorite);
    this.detailProgress = rootView.findViewById(R.id.detail_progress);
    this.detailInfoBlocks = rootView.findViewById(R.id.detail_info_blocks);
    this.detailLines = rootView.findViewById(R.id.detail_lines);
    this.detailActions = rootView.findViewById(R.id.detail_actions);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailModularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is done below, and attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_modular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout for this cast.
    return new BottomSheetDetailModularBinding((LinearLayout) root);
  }
}
