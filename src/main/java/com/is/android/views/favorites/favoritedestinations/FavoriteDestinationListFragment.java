/*
 * Shows the user's favorite destinations as a list and handles adding, editing, reordering and
 * deleting them through a view model. onCreate gets the view model; onCreateView builds the views
 * and the adapter; onViewCreated observes the favorites and asks for a refresh. Each non-loading
 * result either opens a sign-in alert, when the refresh token is invalid, or fills the list or the
 * empty placeholder. Adding and editing start the create activity with request code 90, and a
 * result of RESULT_OK triggers another refresh. Row menus change the order by sending the full
 * reordered id list, or remove one favorite.
 */
package com.is.android.views.favorites.favoritedestinations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem;
import com.calberio.core.util.Feature;
import com.calberio.core.util.InvalidRefreshTokenException;
import com.calberio.design.tools.DialogsKt;
import com.calberio.sdk.data.commons.Status;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.R;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.tools.ComponentCallbacksExtKt;
import com.is.android.tools.Tools;
import com.is.android.views.favorites.FavoriteDestinationPlaceHolderLayout;
import com.is.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsListFragmentViewModel;
import com.ncapdevi.fragnav.NavigationFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.java.KoinJavaComponent;

public class FavoriteDestinationListFragment extends NavigationFragment {

    /**
     * Result code checked in onActivityResult: the create activity must return exactly this value
     * for the list to be refreshed.
     */
    public static final int RESULT_OK = 200;

    private final Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);
    private AsyncListDifferDelegationAdapter<IFavoritePlace> adapter;
    private FavoriteDestinationPlaceHolderLayout favoritePlaceHolder;
    private LinearProgressIndicator loaderIndicator;
    private RecyclerView favoriteRecycleView;
    private ItemTouchHelper mItemTouchHelper;
    private Button favButton;
    /**
     * Set to the number of places from the last non-empty update.
     */
    private int currentOrderIdx;
    /**
     * Set when an update brings a null or empty list; onResume then restarts the placeholder
     * animation.
     */
    private boolean wasInError = false;
    private FavoriteDestinationsListFragmentViewModel viewModel;

    public FavoriteDestinationListFragment() {
        setNavigationEventsEnabled(false);
    }

    public static FavoriteDestinationListFragment newInstance() {
        return new FavoriteDestinationListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate, before any view exists, so onViewCreated and every click handler
        // can rely on it being set.
        viewModel = ComponentCallbacksExtKt.getViewModel(
                this, null, JvmClassMappingKt.getKotlinClass(FavoriteDestinationsListFragmentViewModel.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favorite_view_fragment, container, false);
        favoriteRecycleView = v.findViewById(R.id.container_favorite);
        favButton = v.findViewById(R.id.add_favorite_destination);
        favoritePlaceHolder = v.findViewById(R.id.favoritePlaceHolder);
        loaderIndicator = v.findViewById(R.id.loaderIndicator);
        favoriteRecycleView.setHasFixedSize(true);

        // Kotlin function types need Unit.INSTANCE returned from these Java lambdas; item taps
        // open the edit screen and menu taps receive the adapter position used for reordering.
        adapter = FavoriteDestinationAdapterKt.favoriteDestinationAdapter(place -> {
            onItemClicked(place);
            return Unit.INSTANCE;
        }, (place, position) -> {
            onMenuClicked(place, position);
            return Unit.INSTANCE;
        }, sdkTagManager.getValue());
        favoriteRecycleView.setAdapter(adapter);
        favoriteRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The add button and the placeholder's action button both open the create screen.
        favButton.setOnClickListener(v1 -> launchFavoriteDestinationActivity());
        favoritePlaceHolder.setActionButton(v1 -> launchFavoriteDestinationActivity());

        // at the first launch of the page
        favButton.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getFavoritePlaces().observe(getViewLifecycleOwner(), resource -> {
            // Null and LOADING results are ignored, so the screen keeps its previous state until a
            // final result arrives.
            if (resource == null || resource.status == Status.LOADING) {
                return;
            }

            // Only an invalid refresh token leads to the alert; any other error still goes to
            // updateFavorites with resource.data, and a null list there shows the placeholder.
            if (resource.status == Status.ERROR && resource.error != null && resource.error.exception instanceof InvalidRefreshTokenException) {
                showUserNotConnectedAlert();
            } else {
                updateFavorites(resource.data);
            }
        });
        // A refresh is requested each time the view is created; its results arrive through the
        // observer registered just above.
        viewModel.refreshFavorites();
    }

    private void showUserNotConnectedAlert() {
        // launchWhenResumed waits for the view lifecycle to be resumed before building the dialog;
        // the coroutine body returns null as its result.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenResumed((scope, continuation) -> {
            DialogsKt.alert(requireContext(), null, builder -> {
                builder.setTitleResource(R.string.signup_alert_user_disconnected_title);
                builder.setMessageResource(R.string.signup_alert_user_disconnected_body);
                builder.positiveButton(R.string.signup_alert_positive_button, dialog -> {
                    // Opens the authentication feature's main screen through the navigation
                    // controller.
                    findNavController().navigate(Feature.Authentication.INSTANCE.getMainClass(requireContext()));
                    return Unit.INSTANCE;
                });
                builder.negativeButton(R.string.close, dialog -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }).show();
            return null;
        });
    }

    private void launchFavoriteDestinationActivity() {
        // Request code 90 is the one onActivityResult checks, so a successful creation refreshes
        // the list; the add event is tracked after the launch.
        startActivityForResult(FavoriteDestinationCreateActivity.getIntent(getActivity(), 0), 90);
        viewModel.getSdkTagManager().track(b -> {
            b.mixpanel(Events.FAVORITES_ADD.getValue(), mixpanel -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    private void launchFavoriteUpdateActivity(String favoriteId) {
        // Uses the same request code 90 as creation, so a successful edit also refreshes the list.
        startActivityForResult(FavoriteDestinationCreateActivity.getIntent(getActivity(), favoriteId), 90);
    }

    private void updateFavorites(List<IFavoritePlace> places) {
        loaderIndicator.setVisibility(View.GONE);
        // A null or empty list hides both the list and the add button and shows the placeholder
        // instead.
        if (places == null || places.isEmpty()) {
            favoriteRecycleView.setVisibility(View.GONE);
            favoritePlaceHolder.setVisibility(View.VISIBLE);
            wasInError = true;
            favButton.setVisibility(View.GONE);
        } else {
            this.currentOrderIdx = places.size();
            favoritePlaceHolder.setVisibility(View.GONE);
            favButton.setVisibility(View.VISIBLE);
            favoriteRecycleView.setVisibility(View.VISIBLE);
            // The items are sorted in a copy, so the list passed in is never reordered in place.
            ArrayList<IFavoritePlace> items = new ArrayList<>(places);
            // Ascending by getOrder; orders 3, 1, 2 end up as 1, 2, 3.
            Collections.sort(items, (o1, o2) -> o1.getOrder() - o2.getOrder());
            adapter.setItems(items);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; a cancelled or different result
        // leaves the list unchanged.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            viewModel.refreshFavorites();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasInError) {
            favoritePlaceHolder.restartAnimation();
        }
    }

    private enum Direction {Up, Down}

    private void moveFavorite(int currentIdx, Direction direction) {
        // Up targets the previous index and Down the next; from index 2, Up gives 1 and Down gives
        // 3.
        int futureIdx = direction == Direction.Up ? currentIdx - 1 : currentIdx + 1;
        List<String> idsList = new ArrayList<>();

        for (IFavoritePlace place : adapter.getItems()) {
            idsList.add(place.getFavoriteId());
        }

        // Remove then reinsert: ids [a, b, c] with currentIdx 2 moving Up become [a, b] and then
        // [a, c, b].
        String favoriteId = idsList.get(currentIdx);
        idsList.remove(currentIdx);
        idsList.add(futureIdx, favoriteId);

        // Only an ERROR result is handled: the adapter is told the row moved from currentIdx to
        // futureIdx and an error toast appears; any other status does nothing here.
        viewModel.updateFavoritePlaceOrder(idsList).observe(getViewLifecycleOwner(), resource -> {
            if (resource != null && resource.status == Status.ERROR) {
                adapter.notifyItemMoved(currentIdx, futureIdx);
                Tools.toast(getContext(), getString(R.string.error_exception));
            }
        });
    }

    private void deleteFavorite(IFavoritePlace<?> favorite, int position) {
        // Null results are skipped; SUCCESS and ERROR each show a short toast, and LOADING shows
        // nothing.
        viewModel.removeFavorite(favorite.getFavoriteId()).observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }
            if (response.status == Status.SUCCESS) {
                Tools.toastShort(getActivity(), getString(R.string.favorite_deleted));
            } else if (response.status == Status.ERROR) {
                Tools.toastShort(getActivity(), getString(R.string.err_add_favorite));
            }
        });
    }

    public void onItemClicked(IFavoritePlace favorite) {
        launchFavoriteUpdateActivity(favorite.getFavoriteId());
    }

    public void onMenuClicked(IFavoritePlace favorite, int position) {
        List<BottomSheetMenuItem> items = new ArrayList<>();
        List<IFavoritePlace> places = adapter.getItems();
        // Up is offered only below the first row and Down only above the last, so moveFavorite's
        // target index stays within the list; with 3 rows, position 0 offers Down and Delete only.
        if (position > 0) {
            items.add(new BottomSheetMenuItem(null, R.string.reorder_up, R.color.black, null, () -> {
                moveFavorite(position, Direction.Up);
                return Unit.INSTANCE;
            }));
        }

        if (position < places.size() - 1) {
            items.add(new BottomSheetMenuItem(null, R.string.reorder_down, R.color.black, null, () -> {
                moveFavorite(position, Direction.Down);
                return Unit.INSTANCE;
            }));
        }

        items.add(new BottomSheetMenuItem(null, R.string.delete, R.color.black, null, () -> {
            deleteFavorite(favorite, position);
            return Unit.INSTANCE;
        }));

        // The cast requires the host activity to be an AppCompatActivity.
        BottomSheetMenu.show((AppCompatActivity) requireActivity(), items);
    }
}
