package com.is.android.views.user.register;

/** The sign-in and registration flow that a step (such as the communities) hands back to. */
public interface Loginable
{
	/**
	 * All three return nothing, so the step learns no outcome from them.
	 */
	void onLogin();

	void quickCreateAd();

	void showHome();
}
