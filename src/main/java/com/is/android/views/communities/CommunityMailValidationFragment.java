/*
 * Collects an email address for a community, checks it locally, then asks the user service to send
 * a verification code to it for the community id passed in the arguments. newInstance stores the
 * listener and arguments, onCreate reads the community id and name, and onCreateView sets up the
 * inherited title, field and button. A button click runs validEmail, then sendCode, then
 * callWSSendMail. That last step shows a progress dialog during the asynchronous request and, on
 * success, hands the email to the listener.
 */
package com.is.android.views.communities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.data.remote.request.SendCommunityCodeRequest;
import com.is.android.tools.FormTools;
import com.is.android.tools.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityMailValidationFragment extends FieldValidationFragment {

    /**
     * Both are read from the "community_id" and "community_name" arguments in onCreate and stay
     * null when a key is absent. The id goes into the request; the name only appears in the
     * opening snackbar.
     */
    private String communityId, communityName;
    private CommunityValidationListener listener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * is used to post the listener call so it runs after the current response handling finishes.
     */
    private final Handler handler = new Handler();

    public static CommunityMailValidationFragment newInstance(Bundle args, CommunityValidationListener listener) {
        CommunityMailValidationFragment fragment = new CommunityMailValidationFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CommunityValidationListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRootLayout = super.onCreateView(inflater, container, savedInstanceState);

        title.setText(R.string.email_validation);
        fieldWrapper.setHint(getString(R.string.pro_prompt_email));
        validateField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // communityName is already set here because onCreate runs before onCreateView.
        Tools.showSnack(snackbarPosition, getString(R.string.community_validation_chosen, communityName), 2000);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When validation fails, validEmail has already put an error on the field, so
                // nothing else happens.
                if (validEmail(validateField)) {
                    hideKeyboard();
                    sendCode();
                }
            }
        });

        return viewRootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        communityId = getArguments().getString("community_id", null);
        communityName = getArguments().getString("community_name", null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Validates email information, if email is invalid will show proper error
     */
    private boolean validEmail(EditText mEmailView) {
        // Returns true only for a non-empty text that passes FormTools.isEmailValid. An empty
        // field gets the "required" error; other rejected text gets the "invalid" error. A valid
        // entry clears any earlier error.
        boolean cancel = false;
        String email = mEmailView.getText().toString();

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!FormTools.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            cancel = true;
        } else {
            mEmailView.setError(null);
        }
        return !cancel;
    }

    /**
     * Send code by mail, will call API and show a progress dialog meanwhile
     */
    private void sendCode() {
        validateField.setError(null);
        final String mail = validateField.getText().toString();
        // send_code_mail is a format string with the email inserted. The result becomes the
        // progress dialog's message.
        callWSSendMail(String.format(getContext().getResources().getString(R.string.send_code_mail), mail), mail);
    }

    private void callWSSendMail(String msg, final String mail) {
        // The dialog is indeterminate with an empty title. Every branch of both callbacks
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", msg, true);

        SendCommunityCodeRequest request = new SendCommunityCodeRequest();
        request.email = mail;

        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread, so the UI calls inside them are made there.
        Contents.get().getUserService().sendCommunityCodeVerification(request, communityId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // okay send mail
                    progressDialog.dismiss();
                    // Without a listener, a successful send only closes the dialog, with no
                    // snackbar and no hand-off.
                    if (null != listener) {
                        Tools.showSnack(snackbarPosition, R.string.code_sent_mail, 1000);
                        handler.post(() -> listener.onMailValid(mail));
                    }
                } else {
                    progressDialog.dismiss();
                    // Only 404, 403 and 400 have their own messages. Any other unsuccessful code,
                    // such as 500, just closes the dialog.
                    switch (response.code()) {
                        case 404:
                            Tools.showSnack(snackbarPosition, R.string.community_error404, 1000);
                            break;
                        case 403:
                            Tools.showSnack(snackbarPosition, R.string.community_error403, 1000);
                            break;
                        case 400:
                            Tools.showSnack(snackbarPosition, R.string.community_error400, 1000);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached on a network or conversion failure. It logs the throwable and shows a
                // generic error message.
                Timber.w(t);
                progressDialog.dismiss();
                Tools.showSnack(snackbarPosition, R.string.error_checking_code, 1000);
            }
        });
    }


}
