/*
 * Wraps the layout's root alone. inflate creates the view and hands it to bind, which can also
 * wrap a view inflated elsewhere.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/** The notes of a timeline step (layout roadmap_note_list); its users bind only its root. */
public final class RoadmapNoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RoadmapNoteListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapNoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters, and attached by hand only when asked.
    View root = inflater.inflate(R.layout.roadmap_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapNoteListBinding bind(@NonNull View rootView) {
    // The view passed in must be a LinearLayout, or the cast fails.
    return new RoadmapNoteListBinding((LinearLayout) rootView);
  }
}
