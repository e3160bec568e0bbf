/*
 * Binds a survey layout whose root is a LinearLayout: a text above the survey, a leave text, a yes
 * card and a no card. All of them are found by id once, when the layout is inflated.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

public final class FragmentSurveyStifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboveSurveyContent;

  @NonNull
  public final TextView surveyLeave;

  @NonNull
  public final CardView surveyNoCardView;

  @NonNull
  public final CardView surveyYesCardView;

  private FragmentSurveyStifBinding(@NonNull LinearLayout rootView, @NonNull TextView aboveSurveyContent,
      @NonNull TextView surveyLeave, @NonNull CardView surveyNoCardView, @NonNull CardView surveyYesCardView) {
    this.rootView = rootView;
    this.aboveSurveyContent = aboveSurveyContent;
    this.surveyLeave = surveyLeave;
    this.surveyNoCardView = surveyNoCardView;
    this.surveyYesCardView = surveyYesCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyStifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. It is added by hand only when attachToParent is set, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_survey_stif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout, so the layout's root must be one.
    return new FragmentSurveyStifBinding((LinearLayout) root, root.findViewById(R.id.above_survey_content),
        root.findViewById(R.id.survey_leave), root.findViewById(R.id.survey_no_card_view),
        root.findViewById(R.id.survey_yes_card_view));
  }
}
