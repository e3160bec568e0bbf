package com.is.android.data.remote.request;

/** The e-mail address (of the community's domain) to which a community's code is sent, and the code then received. */
public class SendCommunityCodeRequest
{
	public String email;
	public String code;
}
