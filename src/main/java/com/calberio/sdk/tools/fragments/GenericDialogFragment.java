/*
 * Shows a dialog whose layout, title, button ids and fullscreen flag are packed into an arguments
 * Bundle by Builder and read back during the fragment lifecycle. onCreateView inflates the layout,
 * and onViewCreated wires the title, buttons, back key and dismiss handling. onStart then applies
 * the fullscreen size. Every event is reported to the hosting activity, but only if that activity
 * implements OnDialogSubmitListener; otherwise the callbacks are skipped.
 */
package com.calberio.sdk.tools.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calberio.sdk.R;

public class GenericDialogFragment extends DialogFragment {

    /**
     * Passed back in every callback so one host activity can tell several dialogs apart; it stays
     * 0 when no layout was given.
     */
    private int layoutId;
    private static final String DIALOG_TITLE = "DIALOG_TITLE";
    private static final String DIALOG_LAYOUT_RESOURCE = "DIALOG_LAYOUT_RESOURCE";
    private static final String DIALOG_POSITIVE_BUTTON_ID = "DIALOG_POSITIVE_BUTTON_ID";
    private static final String DIALOG_NEGATIVE_BUTTON_ID = "DIALOG_NEGATIVE_BUTTON_ID";
    private static final String DIALOG_IS_FULLSCREEN = "DIALOG_HAS_CUSTOM_VIEWS";
    private boolean isFullscreen;
    /**
     * Set only after onSubmit returns true, so the dismiss that follows a submit is not also
     * reported as onDismiss.
     */
    private boolean submitted;
    /**
     * Null when no layout id was given, which makes getView null and leaves both buttons unwired.
     */
    private View view;

    public interface OnDialogSubmitListener {
        boolean onSubmit(int layoutId, View dialogView);

        void onDismiss(int layoutId, View dialogView);

        void onDialogCreated(int layoutId, View dialogView);
    }

    public static GenericDialogFragment newInstance(Builder builder) {
        return builder.build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so a builder without layoutId falls through to
        // DialogFragment's default view.
        if (getArguments() != null && getArguments().getInt(DIALOG_LAYOUT_RESOURCE) != 0) {
            this.layoutId = getArguments().getInt(DIALOG_LAYOUT_RESOURCE);
            this.view = inflater.inflate(layoutId, container);
            return view;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            configureArguments(view);
        }

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Returning false leaves the key unconsumed, but with cancelable false the back key does
        // not close the dialog; the host is still told onDismiss.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (getActivity() instanceof OnDialogSubmitListener && keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                OnDialogSubmitListener listener = (OnDialogSubmitListener) getActivity();
                listener.onDismiss(layoutId, GenericDialogFragment.this.getView());
            }
            return false;
        });

        // Setting this listener replaces DialogFragment's own dismiss handling, so the fragment's
        // onDismiss is forwarded first. The host hears onDismiss only when the close did not
        // follow a successful submit.
        getDialog().setOnDismissListener(dialog -> {
            GenericDialogFragment.this.onDismiss(dialog);
            if (!submitted && getActivity() instanceof OnDialogSubmitListener ) {
                OnDialogSubmitListener listener = (OnDialogSubmitListener) getActivity();
                listener.onDismiss(layoutId, GenericDialogFragment.this.getView());
            }
        });

        // Fired last, after the title and buttons are configured, so the host can fill in the
        // inflated view.
        if (getActivity() instanceof OnDialogSubmitListener ) {
            OnDialogSubmitListener listener = (OnDialogSubmitListener) getActivity();
            listener.onDialogCreated(layoutId, view);
        }

    }

    /**
     * Returns the field set in onCreateView rather than the fragment's own view lookup.
     */
    public View getView() {
        return view;
    }

    private void configureArguments(View view) {
        if (getArguments() == null) {
            return;
        }

        // Bundle.getString returns the default only when the key is missing or maps to null, so an
        // explicit empty title is shown as given.
        String title = getArguments().getString(DIALOG_TITLE, "Demo mode");
        View titleView = view.findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            getDialog().setTitle(title);
        }


        int positiveButtonId = getArguments().getInt(DIALOG_POSITIVE_BUTTON_ID);
        int negativeButtonId = getArguments().getInt(DIALOG_NEGATIVE_BUTTON_ID);

        // A button id of 0, the Builder default, means no button, and an id not found in the
        // layout is ignored.
        if (positiveButtonId != 0
                && getView() != null
                && getView().findViewById(positiveButtonId) != null) {
            getView().findViewById(positiveButtonId).setOnClickListener(v -> {
                if (getActivity() instanceof OnDialogSubmitListener) {
                    OnDialogSubmitListener listener = (OnDialogSubmitListener) getActivity();
                    if (listener.onSubmit(layoutId, GenericDialogFragment.this.getView())) {
                        submitted = true;
                        dismiss();
                    }
                }
            });
        }

        if (negativeButtonId != 0
                && getView() != null
                && getView().findViewById(negativeButtonId) != null) {
            // Unlike the positive button, this only notifies the host and does not set submitted
            // or call dismiss.
            getView().findViewById(negativeButtonId).setOnClickListener(v -> {
                if (getActivity() instanceof OnDialogSubmitListener) {
                    OnDialogSubmitListener listener = (OnDialogSubmitListener) getActivity();
                    listener.onDismiss(layoutId, GenericDialogFragment.this.getView());
                }
            });
        }

        // Read here but used only in onStart, which runs after onViewCreated, so the flag is set
        // before the window is sized.
        isFullscreen = getArguments().getBoolean(DIALOG_IS_FULLSCREEN, false);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFullscreen && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static class Builder {
        private Bundle args;

        /**
         * Writes the defaults up front: not fullscreen and no buttons. The layout id is left
         * unset, so it reads as 0.
         */
        public Builder(){
            args = new Bundle();
            fullscreen(false)
                    .positiveButtonId(0)
                    .negativeButtonId(0);
        }
        public Builder title(String title){
            args.putString(DIALOG_TITLE, title);
            return this;
        }
        public Builder layoutId(int layoutId){
            args.putInt(DIALOG_LAYOUT_RESOURCE, layoutId);
            return this;
        }
        public Builder positiveButtonId(int buttonId){
            args.putInt(DIALOG_POSITIVE_BUTTON_ID, buttonId);
            return this;
        }
        Builder negativeButtonId(int buttonId){
            args.putInt(DIALOG_NEGATIVE_BUTTON_ID, buttonId);
            return this;
        }
        public Builder fullscreen(boolean isFullscreen){
            args.putBoolean(DIALOG_IS_FULLSCREEN, isFullscreen);
            return this;
        }

        /**
         * Private, so instances come only through newInstance, which always attaches the arguments
         * Bundle.
         */
        private GenericDialogFragment build(){

            GenericDialogFragment genericDialogFragment = new GenericDialogFragment();
            genericDialogFragment.setArguments(args);

            return genericDialogFragment;
        }
    }


}
