package com.is.android.views.communities;

/** The steps of a community's validation: the e-mail address to which its code was sent. */
public interface CommunityValidationListener
{
	void onMailValid(String mail);
}
