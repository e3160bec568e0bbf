/*
 * Shows one UserNavigation in a fragment by binding it through a UserNavigationViewHolder.
 * newInstance or the setters store the user and the ride sharing type source before any view
 * exists. onCreateView then binds that user, or hides the panel when none is set. update and
 * redraw rebind later, so they must run after onCreateView, because bindUser reads getView() and
 * holder.
 */
package com.is.android.views.userjourneys.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.is.android.R;

public class UserNavigationFragment extends Fragment
{
	private int position;
	private int size;
	private UserNavigation user;
	private String rideSharingTypeSrc;
	private UserNavigationViewHolder holder;
	private RelativeLayout zoomArea;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState)
	{
		// The root is not attached here because the fragment manager adds the returned view
		// itself.
		View view = inflater.inflate(R.layout.user_navigation_fragment, container, false);

		holder = new UserNavigationViewHolder(view.findViewById(R.id.user_navigation_view));
		// With no user, the panel stays invisible rather than showing empty fields, and bindUser
		// makes it visible once a user arrives.
		if(user != null)
		{
			holder.bindView(getActivity(), user, rideSharingTypeSrc);
		}
		else
			view.findViewById(R.id.user_navigation_view).setVisibility(View.INVISIBLE);

		zoomArea = view.findViewById(R.id.areaForZoom);
		return view;
	}

	protected void setListenerForZoomArea(View.OnClickListener listener)
	{
		// Before onCreateView, zoomArea is null, so a listener passed that early is dropped, not
		// kept.
		if(zoomArea != null)
		{
			zoomArea.setOnClickListener(listener);
		}
	}

	public void setRideSharingTypeSrc(String ridesharingTypeSrc)
	{
		this.rideSharingTypeSrc = ridesharingTypeSrc;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public void setUser(UserNavigation user)
	{
		this.user = user;
	}

	public static Fragment newInstance(String rideSharingTypeSrc, UserNavigation user, int position, int size)
	{
		UserNavigationFragment fragment = new UserNavigationFragment();
		fragment.user = user;
		fragment.rideSharingTypeSrc = rideSharingTypeSrc;
		fragment.size = size;
		fragment.position = position;
		return fragment;
	}

	public void update(UserNavigation user)
	{
		this.user = user;
		bindUser();
	}

	public void redraw()
	{
		bindUser();
	}

	private void bindUser()
	{
		// With no user, the panel keeps its current visibility and last binding.
		if(user == null)
			return;
		getView().findViewById(R.id.user_navigation_view).setVisibility(View.VISIBLE);
		holder.bindView(getActivity(), user, rideSharingTypeSrc);
	}

	public Object getUserNavigation()
	{
		return user;
	}
}
