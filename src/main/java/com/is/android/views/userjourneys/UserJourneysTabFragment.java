/*
 * Builds a two-tab pager screen whose toolbar shows the user-journeys title. The first tab shows a
 * calendar fragment, and the second creates a fragment class found by name through a feature
 * helper. buildAdapter fills the tab list and sorts it by tab type before returning the adapter.
 * The adapter's page count, titles and pages all read that list through the position lookups
 * below. Selecting a page hides the keyboard, refreshes the options menu and marks the pager as
 * slid.
 */
package com.is.android.views.userjourneys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calberio.core.util.FeatureHelperKt;
import com.calberio.core.utilities.fragment.ViewPagerTabFragment;
import com.is.android.R;
import com.is.android.tools.Tools;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserJourneysTabFragment extends ViewPagerTabFragment
{

	public static final int TAB_TYPE_USER_JOURNEYS = 0;
	public static final int TAB_TYPE_ADS = 1;

	private List<TabInfo> tabs;

	public static UserJourneysTabFragment newInstance()
	{
		Bundle args = new Bundle();
		UserJourneysTabFragment fragment = new UserJourneysTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			public void onPageSelected(int position)
			{
				Tools.hideKeyboard(getActivity());
				// The options menu is rebuilt after each page switch so it can reflect the new
				// page; this step is skipped when the fragment has no activity.
				if(getActivity() != null)
					getActivity().invalidateOptionsMenu();
				setHasSlided(true);
			}
		});
		return view;
	}

	@Override
	public ToolbarOptions hasToolbar()
	{
		return new ToolbarOptions.Builder().setTitle(getString(R.string.nav_userjourney)).build();
	}

	@Override
	protected NavigationAdapter buildAdapter()
	{
		tabs = new ArrayList<>();
		tabs.add(new TabInfo(TAB_TYPE_USER_JOURNEYS, getString(R.string.user_journeys_active_tab_title)));
		tabs.add(new TabInfo(TAB_TYPE_ADS, getString(R.string.user_journeys_offered_tab_title)));
		// Sorts by ascending tabType, so position 0 is always the user-journeys tab (0) and
		// position 1 the ads tab (1), whatever the insertion order; the comparator never returns
		// 0.
		Collections.sort(tabs, (o1, o2) -> o1.tabType <= o2.tabType ? -1 : 1);
		return new ModePagerAdapter(getChildFragmentManager());
	}

	public TabInfo getTabInfoAtPosition(int position)
	{
		// Returns null before buildAdapter has filled the list, or for a position past the end;
		// negative positions are not checked and reach tabs.get.
		if(tabs == null || position >= tabs.size())
			return null;
		return tabs.get(position);
	}

	@TripTabType
	public int getTabTypeAtPosition(int position)
	{
		TabInfo info = getTabInfoAtPosition(position);
		// -1 matches no TripTabType value, so getItem falls through its switch and returns null.
		return info == null ? -1 : info.tabType;
	}

	public String getTabTitleAtPosition(int position)
	{
		TabInfo info = getTabInfoAtPosition(position);
		return info == null ? null : info.tabTitle;
	}

	private class TabInfo
	{
		private @TripTabType int tabType;
		private String tabTitle;

		TabInfo(@TripTabType int tabType, String tabTitle)
		{
			super();
			this.tabType = tabType;
			this.tabTitle = tabTitle;
		}
	}

	public class ModePagerAdapter extends NavigationAdapter
	{

		ModePagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return tabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			String title = getTabTitleAtPosition(position);
			// A missing title becomes a single space instead of null.
			return title == null ? " " : title;
		}

		@Override
		public Fragment getItem(int position)
		{
			@TripTabType int type = getTabTypeAtPosition(position);
			switch(type)
			{
				case TAB_TYPE_USER_JOURNEYS:
					return UserJourneysCalendarFragment.newInstance();
				case TAB_TYPE_ADS:
				{

					// The ads fragment class is looked up by name at run time and built through
					// its no-argument constructor; if that fails, the stack trace is printed and
					// the tab gets null.
					try
					{
						return (Fragment)FeatureHelperKt.getFragmentWithName("com.calberio.ridesharing.legacy.ads.AdListFragment").newInstance();
					}
					catch(IllegalAccessException | java.lang.InstantiationException e)
					{
						e.printStackTrace();
					}

					return null;
				}
			}
			return null;
		}
	}

	/**
	 * Source-only IntDef that lets lint restrict annotated ints to the two tab-type constants.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({TAB_TYPE_USER_JOURNEYS, TAB_TYPE_ADS})
	@interface TripTabType
	{
	}
}
