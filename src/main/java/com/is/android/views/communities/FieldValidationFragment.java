/*
 * Base fragment for a single validation step. It inflates a layout with a title, one input field
 * inside its wrapper, a check button and an anchor view for snackbars. The view references are
 * kept for subclasses, which fill in the text and handle the check.
 */
package com.is.android.views.communities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.is.android.R;
import com.is.android.tools.Tools;

/** A step of a validation: a title, one field and its check button. */
public class FieldValidationFragment extends Fragment
{
	/**
	 * These stay null until onCreateView has run, so subclasses should only read them from then
	 * on.
	 */
	protected TextView title;
	protected TextInputLayout fieldWrapper;
	protected EditText validateField;
	protected Button checkButton;
	protected View snackbarPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.field_validation_fragment, container, false);
		title = view.findViewById(R.id.field_validation_title);
		fieldWrapper = view.findViewById(R.id.field_validation_wrapper);
		validateField = view.findViewById(R.id.field_validation_field);
		checkButton = view.findViewById(R.id.field_validation_check);
		snackbarPosition = view.findViewById(R.id.snackbarPosition);
		return view;
	}

	protected void hideKeyboard()
	{
		Tools.hideKeyboard(getActivity());
	}
}
