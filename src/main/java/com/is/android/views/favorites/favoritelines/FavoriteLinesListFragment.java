/*
 * Shows the user's favorite lines in a pull-to-refresh list fed by a view-model LiveData resource,
 * whose status drives a spinner, an empty or error view and the adapter contents. Each emission
 * that carries data triggers per-line disruption requests and an alerting-subscription fetch, and
 * their callbacks re-bind rows. Row buttons open a line detail screen, open traffic-monitoring
 * editing (creating a default subscription first when none is cached), or open a popup to reorder
 * or delete the favorite. Each of those writes goes through a LiveData observed until it reports
 * success or error. The wasInError flag is shared by the empty-list and error paths and re-applied
 * on resume.
 */
package com.is.android.views.favorites.favoritelines;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.calberio.instantbase.model.alerting.AlertingLineSchedules;
import com.calberio.instantbase.model.line.Line;
import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.calberio.sdk.data.commons.Status;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.calberio.sdktagmanager.events.XitiChapters;
import com.calberio.sdktagmanager.events.XitiEvents;
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.itemdecoration.VerticalSpaceItemDecoration;
import com.is.android.components.view.menu.ReorderPopupMenu;
import com.is.android.domain.LineTimeSortedLinesDisruptionsResponse;
import com.is.android.domain.alerting.AlertingCompat;
import com.is.android.domain.disruptions.LinesDisruptionManager;
import com.is.android.domain.favorites.FavoritesFactory;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.tools.ComponentCallbacksExtKt;
import com.is.android.tools.Tools;
import com.is.android.views.MainCalbeRio;
import com.is.android.views.disruptions.monitoring.EditTrafficMonitoringFragment;
import com.is.android.views.favorites.favoritelines.viewmodel.FavoriteLinesListFragmentViewModel;
import com.is.android.views.schedules.stops.LineDetailTabFragment;
import com.ncapdevi.fragnav.NavigationFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment representing dashboard of favorites elements.
 */
public class FavoriteLinesListFragment extends NavigationFragment {

    private ProgressBar loadingIndicator;
    private RecyclerView recyclerView;
    private View emptyView;
    private SwipeRefreshLayout swipeLayout;
    private ViewGroup listContainer;
    private FavoriteLinesListFragmentViewModel viewModel;
    private FavoriteLinesAdapter adapter;
    private ProgressDialog transparentProgressDialog;
    /**
     * Set to true each time the monitoring button passes its network check; nothing in this class
     * resets it.
     */
    private Boolean wentToEditAlerts = false;
    /**
     * Koin lazy injection; the tag manager is resolved on the first getValue() in trackClick, not
     * when the fragment is built.
     */
    private Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.<SDKTagManager>inject(SDKTagManager.class);


    public FavoriteLinesListFragment() {
        // Set in the constructor so the base class sees it before any lifecycle callback runs.
        setNavigationEventsEnabled(false);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FavoriteLinesListFragment.
     */
    public static FavoriteLinesListFragment newInstance() {
        // The fragment takes no arguments; an empty bundle is attached so getArguments() is
        // non-null.
        final Bundle args = new Bundle();
        FavoriteLinesListFragment fragment = new FavoriteLinesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateView binds the swipe listener to
        // viewModel::refreshData.
        viewModel = ComponentCallbacksExtKt.getViewModel(this, null, JvmClassMappingKt.getKotlinClass(FavoriteLinesListFragmentViewModel.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_lines_fragment, container, false);
        initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 16 dp of vertical spacing between rows, converted to pixels for the current display.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) Tools.convertDpToPixel(16, getActivity())));
        // The adapter starts with an empty list; real items arrive later through the observer in
        // updateAdapterData.
        initAdapter(inflater);
        // Pull-to-refresh only asks the view model to reload; showLoading clears the swipe spinner
        // once a non-loading status arrives.
        swipeLayout.setOnRefreshListener(viewModel::refreshData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasInError is also set by an empty list, so returning to an empty screen goes through
        // showError(true) as well, which hides the list and restarts the icon animation.
        if(wasInError) {
            showError(true);
        }
        // Runs after onViewCreated on first display and again on every return; updateAdapterData
        // clears earlier observers, so repeated calls never stack duplicate observers.
        viewModel.refreshData();
        updateAdapterData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getViewLifecycleOwner throws before a view exists, so subscribing here, after the view
        // is created, is required.
        viewModel.refreshData();
        updateAdapterData();
    }

    private void initView(View rootView) {
        loadingIndicator = rootView.findViewById(R.id.loading_spinner);
        recyclerView = rootView.findViewById(R.id.results_list);
        emptyView =  rootView.findViewById(R.id.emptyView);
        swipeLayout = rootView.findViewById(R.id.refreshLayout);
        listContainer = rootView.findViewById(R.id.list_container);
    }

    private void initAdapter(@NonNull LayoutInflater inflater) {
        AdapterDelegatesManager<List<IFavoriteLine>> manager = new AdapterDelegatesManager<List<IFavoriteLine>>();
        manager.addDelegate(new FavoriteLineAdapterDelegate(
                inflater,
                onFavoriteDisruptionsClickListener,
                onFavoriteScheduleClickListener,
                onFavoriteMenuClickListener,
                onFavoriteMonitoringClickListener)
        );

        adapter = new FavoriteLinesAdapter(manager, Collections.<IFavoriteLine>emptyList());
        recyclerView.setAdapter(adapter);
    }

    private void updateAdapterData() {
        // Drops any observer left from a previous onViewCreated or onResume before adding a fresh
        // one.
        viewModel.getFavoriteLines().removeObservers(this.getViewLifecycleOwner());
        viewModel.getFavoriteLines().observe(this.getViewLifecycleOwner(), resource -> {
            if(resource != null) {
                // LOADING shows the spinner and hides the list container; ERROR shows the empty
                // view and hides the list; SUCCESS hides both spinner and empty view.
                showLoading(resource.status == Status.LOADING);
                showError(resource.status == Status.ERROR);
                // Data can come with any status, so cached items delivered during LOADING are
                // still pushed to the adapter.
                if(resource.data != null) {
                    if(resource.data.isEmpty()) {
                        setEmptyViewVisibility(true);
                    } else {
                        setEmptyViewVisibility(false);
                    }
                    adapter.setItems(resource.data);
                    adapter.notifyDataSetChanged();
                    // With five favorites, one emission starts five disruption requests plus one
                    // subscription fetch.
                    displayFavoritesAndRefreshDisruptions();
                }

                // An ERROR with no data still refreshes disruptions and alerting for the items the
                // adapter already holds.
                if(resource.status == Status.ERROR) {
                    displayFavoritesAndRefreshDisruptions();
                }
            } else {
                // A null resource only hides the empty view; adapter contents are left as they
                // were.
                setEmptyViewVisibility(false);
            }
        });
    }

    /**
     * Written by both setEmptyViewVisibility and showError, so it is true after an error or after
     * an empty list; only onResume reads it.
     */
    private boolean wasInError = false;
    private void setEmptyViewVisibility(boolean visibility) {
        wasInError = visibility;
        emptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener onFavoriteScheduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position is resolved from the clicked child view at click time rather than
            // captured at bind time.
            int adapterPosition = Tools.getItemPositionForDescendantView(recyclerView, v);
            IFavoriteLine favoriteLine = adapter.getItem(adapterPosition);
            if (favoriteLine == null) {
                return;
            }
            Line line = FavoritesFactory.favoriteLineToLine(favoriteLine);
            trackClick();
            // With any other host activity the click is tracked but nothing opens.
            if (getActivity() instanceof MainCalbeRio) {
                LineDetailTabFragment.Companion.showFragment(((MainCalbeRio) getActivity()), line);
            }
        }
    };

    private View.OnClickListener onFavoriteMonitoringClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // traffic monitoring is only offered on network 18
            if (Contents.get().getNetwork().getId() != 18) {
                return;
            }
            // The position is resolved the same way as in the schedule listener, but this listener
            // has no null check on the looked-up item.
            int adapterPosition = Tools.getItemPositionForDescendantView(recyclerView, v);
            IFavoriteLine favoriteLine = adapter.getItem(adapterPosition);
            // Scans the cached subscriptions for one whose line id matches the favorite's id,
            // ignoring case.
            List<AlertingLineSchedules> alertingLines = AlertingCompat.getCachedSubscriptionsLineSchedules();
            AlertingLineSchedules subscriptionsForLine = null;
            for (AlertingLineSchedules alertingLineSchedules : alertingLines) {

                if (alertingLineSchedules.getLine().getId().equalsIgnoreCase(favoriteLine.getId())) {
                    subscriptionsForLine = alertingLineSchedules;
                    // Copies the favorite's names, colours, mode and subnetwork onto the cached
                    // subscription's Line object itself, so the editor shows the favorite's
                    // display data.
                    Line line = subscriptionsForLine.getLine();
                    line.setSubnetworkname(favoriteLine.getSubnetworkName());
                    line.setColor(favoriteLine.getColor());
                    line.setTextcolor(favoriteLine.getTextColor());
                    line.setColor(favoriteLine.getColor());
                    if (favoriteLine.getMode() != null)
                        line.setMode(favoriteLine.getMode().name());
                    line.setSname(favoriteLine.getsName());
                    line.setLname(favoriteLine.getlName());
                    break;
                }
            }
            trackClick();
            wentToEditAlerts = true;
            // With no cached subscription, a default one is created first and the cache is read
            // again in the callback; navigation happens only if that second lookup finds a
            // subscription.
            if (subscriptionsForLine == null) {
                addDefaultTrafficMonitoring(FavoritesFactory.favoriteLineToLine(favoriteLine), () -> {
                    toggleTransparentProgress(false);
                    AlertingLineSchedules subscription = AlertingCompat.getCachedSubscriptionsSchedulesForLine(favoriteLine.getId());
                    if (subscription != null)
                        findNavController().navigate(EditTrafficMonitoringFragment.newInstance(subscription, subscription.getLine(), favoriteLine.getFavoriteId()));
                });

            } else {
                findNavController().navigate(EditTrafficMonitoringFragment.newInstance(subscriptionsForLine, subscriptionsForLine.getLine(), favoriteLine.getFavoriteId()));
            }
        }

        // Shows the blocking progress dialog, then runs endRunnable on both success and failure so
        // the dialog is always dismissed; failure also shows a toast if the fragment is still
        // attached.
        private void addDefaultTrafficMonitoring(Line line, Runnable endRunnable) {
            toggleTransparentProgress(true);
            AlertingCompat.addSubscriptionForLine(line, null, false, () -> {
                if (endRunnable != null)
                    endRunnable.run();
                // The callbacks are Kotlin function types, so the Java lambdas must return a
                // value; null is returned and ignored.
                return null;
            }, alertingError -> {
                if (endRunnable != null)
                    endRunnable.run();
                if (isAdded()) Tools.toast(getActivity(), getString(R.string.error_generic));
                return null;
            });
        }

    };

    private View.OnClickListener onFavoriteDisruptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adapterPosition = Tools.getItemPositionForDescendantView(recyclerView, v);
            IFavoriteLine favoriteLine = adapter.getItem(adapterPosition);
            Line line = FavoritesFactory.favoriteLineToLine(favoriteLine);
            // Sends a traffic-lines analytics event through the view model's tag manager, then the
            // generic favorites click event.
            viewModel.getSdkTagManager().track(trackBuilder -> {
                trackBuilder.mixpanel(Events.FAVORITES_TRAFFIC_LINES.getValue(), mixpanelTrackBuilder -> Unit.INSTANCE);
                return Unit.INSTANCE;
            });
            trackClick();
            if (getActivity() instanceof MainCalbeRio) {
                // Opens the same detail screen as the schedule button, through the overload that
                // takes extra arguments.
                LineDetailTabFragment.Companion.showFragment(((MainCalbeRio) getActivity()), line, null, 2, true);
            } else {
                // Logged at wtf level because this listener expects that host activity; no screen
                // opens in this branch.
                Timber.wtf("LineDetailTabFragment should be attached to a MainCalbeRio instance");
            }
        }
    };

    private View.OnClickListener onFavoriteMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adapterPosition = Tools.getItemPositionForDescendantView(recyclerView, v);
            final IFavoriteLine favoriteLine = adapter.getItem(adapterPosition);
            if (favoriteLine == null) {
                return;
            }

            // The popup gets the item count and the clicked position, and reports swap or remove
            // requests back through the listener.
            ReorderPopupMenu popupMenu = new ReorderPopupMenu(
                    v.getContext(),
                    v,
                    R.menu.favorites_lines_item_menu,
                    adapter.getItemCount(),
                    adapterPosition,
                    new ReorderPopupMenu.OnReorderListener() {
                        @Override
                        public void onSwapItems(final int fromPosition, final int toPosition) {

                            // Builds the favorite ids in current adapter order and moves one id:
                            // for [a,b,c] with from 0 and to 2, removing gives [b,c] and inserting
                            // at 2 gives [b,c,a]; the whole ordered list is then sent.
                            List<String> reorderedFavoriteIds = new ArrayList<>();
                            for (IFavoriteLine loopFavorite : adapter.getItems()) {
                                reorderedFavoriteIds.add(loopFavorite.getFavoriteId());
                            }
                            String favoriteID = reorderedFavoriteIds.get(fromPosition);
                            reorderedFavoriteIds.remove(fromPosition);
                            reorderedFavoriteIds.add(toPosition, favoriteID);

                            final LiveData updateLineFavoriteLiveData = viewModel.updateFavoriteLineOrder(reorderedFavoriteIds);

                            Observer<Resource> updateLineFavoriteObserver = (resource) -> {
                                if (resource != null && resource.status == Status.ERROR) {
                                    // On error the RecyclerView is told of a move from toPosition
                                    // back to fromPosition, and the adapter's own list is left as
                                    // it was.
                                    adapter.notifyItemMoved(toPosition, fromPosition);
                                    Tools.toast(getContext(), getString(R.string.error_exception));
                                    // The observer stays while LOADING and is removed on the first
                                    // SUCCESS or ERROR; because it is tied to the fragment
                                    // lifecycle, it also stops when the fragment is destroyed.
                                    updateLineFavoriteLiveData.removeObservers(FavoriteLinesListFragment.this);
                                } else if (resource != null && resource.status == Status.SUCCESS) {
                                    updateLineFavoriteLiveData.removeObservers(FavoriteLinesListFragment.this);
                                }
                            };

                            updateLineFavoriteLiveData.observe(FavoriteLinesListFragment.this, updateLineFavoriteObserver);
                        }

                        @Override
                        public void onRemoveItem(final int position) {
                            final IFavoriteLine favoriteLine = adapter.getItem(position);

                            // The delete call needs both the line id and the favorite id.
                            final LiveData removeLineFavoriteLiveData = viewModel.removeFavorite(favoriteLine.getId(), favoriteLine.getFavoriteId());

                            Observer<Resource> removeLineFavoriteObserver = (resource) -> {
                                if (resource != null) {
                                    if (resource.status == Status.LOADING) {
                                    } else if (resource.status == Status.SUCCESS) {
                                        // The row is removed from the adapter only after the
                                        // delete succeeds; the list is not reloaded from the view
                                        // model here.
                                        adapter.removeItem(favoriteLine);
                                        Tools.toastShort(getActivity(), getString(R.string.favorite_deleted));
                                        removeLineFavoriteLiveData.removeObservers(FavoriteLinesListFragment.this);
                                    } else if (resource.status == Status.ERROR) {
                                        Tools.toast(getActivity(), getString(R.string.error_generic));
                                        removeLineFavoriteLiveData.removeObservers(FavoriteLinesListFragment.this);
                                    }
                                }
                            };

                            removeLineFavoriteLiveData.observe(FavoriteLinesListFragment.this, removeLineFavoriteObserver);
                        }
                    });
            popupMenu.show();
        }
    };

    private void trackClick() {
        // Sends a favorites click event with the builder's non-ticketing flag, event type and two
        // chapter values for favorites and line.
        sdkTagManager.getValue().track(XitiEvents.CLICK_FAVORITES.getValue(), (trackBuilder) -> {
            trackBuilder.xiti((xitiTrackBuilder) -> {
                ((XitiTrackBuilder) xitiTrackBuilder).setTicketing(false);
                ((XitiTrackBuilder) xitiTrackBuilder).setType(XitiEvents.TYPE_EVENT.getValue());
                ((XitiTrackBuilder) xitiTrackBuilder).setChapter1(XitiChapters.MY_FAVOURITES.getValue());
                ((XitiTrackBuilder) xitiTrackBuilder).setChapter2(XitiChapters.LINE.getValue());
                return null;
            });
            return null;
        });
    }

    private void refreshLinesDisruptionsFromAPI() {
        // Sends one disruption request per favorite currently in the adapter.
        List<IFavoriteLine> favorites = adapter.getItems();

        LinesDisruptionManager disruptionsManager = Contents.get().getLinesDisruptionManager();
        for (int i = 0; i < favorites.size(); i++) {
            // Each callback keeps its own index, so the row notified is whatever sits at that
            // index when the response arrives.
            final int finalI = i;
            disruptionsManager.fetchSpecificLineSortedDisruptions(favorites.get(i).getId(), new Callback<LineTimeSortedLinesDisruptionsResponse>() {
                @Override
                public void onResponse(@NonNull Call<LineTimeSortedLinesDisruptionsResponse> call, @NonNull Response<LineTimeSortedLinesDisruptionsResponse> response) {
                    if (response.isSuccessful()) {
                        // The response body is not read here; a successful response only re-binds
                        // that row, and failures are ignored.
                        adapter.notifyItemChanged(finalI);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LineTimeSortedLinesDisruptionsResponse> call, @NonNull Throwable t) {
                }
            });
        }
    }

    private void displayFavoritesAndRefreshDisruptions() {
        refreshLinesDisruptionsFromAPI();
        refreshLinesAlertingFromAPI();
    }

    private void refreshLinesAlertingFromAPI() {
        // A successful subscription fetch re-binds every row; the second argument, the failure
        // callback, is null.
        AlertingCompat.fetchSubscriptions(alertingSubscriberResponse -> {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }, null);
    }

    /**
     * Show/hide loading status
     *
     * @param isLoading loading state
     */
    private void showLoading(final boolean isLoading) {
        // This only stops the swipe spinner; the swipe gesture starts it itself, so nothing here
        // starts it.
        if (swipeLayout != null) {
            if (!isLoading) {
                swipeLayout.setRefreshing(false);
            }
        }

        // The spinner and the list container are shown exclusively: one visible, the other gone.
        loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        listContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Show/hide error message
     *
     * @param error error boolean
     */
    private void showError(final boolean error) {
        // The error state reuses the empty view that setEmptyViewVisibility uses for an empty
        // list, and additionally hides the recycler view.
        wasInError = error;
        emptyView.setVisibility(error ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(error ? View.GONE : View.VISIBLE);
        ImageView vector = emptyView.findViewById(R.id.img_star);
        if (vector != null) {
            // A boolean resource decides whether the star icon is shown; when shown and animated,
            // its animation is started each time.
            if (getContext().getResources().getBoolean(R.bool.has_empty_favorite_list_with_icon)) {
                vector.setVisibility(View.VISIBLE);
                if (vector.getDrawable() instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) vector.getDrawable()).start();
                }
            } else {
                vector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created lazily on first show and reused afterwards; hiding before it exists
     * does nothing.
     */
    protected void toggleTransparentProgress(final boolean show) {
        if (show) {
            if (transparentProgressDialog == null)
                transparentProgressDialog = Tools.createTransparentProgressDialog(getActivity());
            transparentProgressDialog.show();
        } else if (transparentProgressDialog != null) {
            transparentProgressDialog.dismiss();
        }
    }

}
