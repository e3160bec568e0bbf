/*
 * Inflates item_detail_layout and resolves its nine views once, in the private constructor, into
 * final fields: the operator and info icons, the title and description texts, a RealTimeTextView
 * for a live description, a titled detailed description, a recycler view and a frame layout.
 * Callers create it through inflate, hand getRoot to the screen and then work through the fields.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calberio.design.ui.RealTimeTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/** Binds item_detail_layout. */
public final class ItemDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView operatorIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final RealTimeTextView liveRealTimeDescription;

  @NonNull
  public final TextView detailedDescriptionTitle;

  @NonNull
  public final TextView detailedDescription;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A FrameLayout, so other views can be stacked or swapped inside this layout at run time.
   */
  @NonNull
  public final FrameLayout detailFragmentContainer;

  /**
   * The constructor is private, so inflate is the only way to get a binding.
   */
  private ItemDetailLayoutBinding(@NonNull View root) {
    this.root = root;
    this.operatorIcon = root.findViewById(R.id.operatorIcon);
    this.title = root.findViewById(R.id.title);
    this.infoIcon = root.findViewById(R.id.infoIcon);
    this.description = root.findViewById(R.id.description);
    this.liveRealTimeDescription = root.findViewById(R.id.liveRealTimeDescription);
    this.detailedDescriptionTitle = root.findViewById(R.id.detailedDescriptionTitle);
    this.detailedDescription = root.findViewById(R.id.detailedDescription);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.detailFragmentContainer = root.findViewById(R.id.detailFragmentContainer);
  }

  @NonNull
  public static ItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters only; attaching waits for the attachToParent
    // check below.
    View root = inflater.inflate(R.layout.item_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemDetailLayoutBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
