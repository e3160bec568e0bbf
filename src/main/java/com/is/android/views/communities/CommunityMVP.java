package com.is.android.views.communities;

import com.calberio.instantbase.model.communities.Community;

import java.util.List;

/** The communities screen and what its presenter tells it. */
public interface CommunityMVP
{
	enum Action
	{
		JOIN, LEAVE
	}

	interface View
	{
		void showLoading();

		void hideLoading();

		void showCommunities(List<Community> communities);

		void showError();

		void communityAction(Action action);

		void errorCommunity(Action action, String errorMsg);
	}
}
