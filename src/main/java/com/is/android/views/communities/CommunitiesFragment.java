/*
 * Shows a list of communities in a RecyclerView and lets the user join or leave one, or go through
 * a validation screen to join. The presenter reports its list through showCommunities, which hands
 * it to the view model; the flow collected in onViewCreated then pushes every emission into the
 * adapter. A single click listener finds which row was tapped and picks one of four branches:
 * confirm leaving, tell the user they already belong to a community, join an open community at
 * once, or start the validation activity, whose result comes back in onActivityResult. The
 * listener and the registration-step flag must be set, as newInstance does, before the view is
 * created, because onCreateView reads them only once to decide what is visible.
 */
package com.is.android.views.communities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.calberio.instantbase.model.communities.Community;
import com.calberio.log.Timber;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.sharedextensions.ArraysKt;
import com.is.android.tools.ComponentCallbacksExtKt;
import com.is.android.tools.Tools;
import com.is.android.views.MainMenuEvent;
import com.is.android.views.user.register.Loginable;
import com.kennyc.view.MultiStateView;
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

import de.greenrobot.event.EventBus;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;

public class CommunitiesFragment extends NavigationFragment implements CommunityMVP.View {

    /**
     * These view fields are bound in initViews and stay null until onCreateView has run.
     */
    MultiStateView multiStateView;
    RecyclerView recyclerView;
    ViewGroup alreadyMemberLayout;
    View alreadyMemberButton;
    Button submitCommunityButton;
    CoordinatorLayout snackbarPosition;
    /**
     * Created and attached anew in each onCreateView; onStart relies on it, which works because
     * the fragment lifecycle runs onCreateView before onStart.
     */
    private CommunityPresenter presenter;
    private CommunitiesAdapter adapter;
    private Loginable listener;
    /**
     * Recomputed on every row click from the adapter's items, and used only to name the current
     * community in the already-member dialog.
     */
    private Community userCommunity = null;
    /**
     * Defaults to false; it decides whether the submit button is shown, whether the already-member
     * link is hidden, and whether joining or leaving toggles the submit button.
     */
    private boolean isRegistrationStep;
    private CommunitiesViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so it exists before onViewCreated starts collecting its models and before
        // the presenter can call showCommunities.
        viewModel = ComponentCallbacksExtKt.getViewModel(this, null,
                JvmClassMappingKt.getKotlinClass(CommunitiesViewModel.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layout = inflater.inflate(R.layout.communities_fragment, container, false);
        // Must run before any of the view fields are touched below.
        initViews(layout);

        setHasOptionsMenu(true);

        presenter = new CommunityPresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row shares one click listener, which works out the tapped row itself through
        // getItemForItemView.
        adapter = new CommunitiesAdapter(onClickCommunity);
        recyclerView.setAdapter(adapter);

        // The already-member link appears only when a listener was supplied and the screen is not
        // a registration step.
        alreadyMemberLayout.setVisibility((listener != null && !isRegistrationStep) ? View.VISIBLE : View.GONE);
        alreadyMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLogin();
            }
        });

        submitCommunityButton.setVisibility(isRegistrationStep ? View.VISIBLE : View.GONE);
        // Starts disabled; during registration communityAction enables it after a successful join
        // and disables it after a leave.
        submitCommunityButton.setEnabled(false);
        submitCommunityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation waits 1000 ms, and the listener is checked when the delayed runnable
                // runs, not when the button is clicked.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // If quickCreateAdView returns false the listener is asked for
                            // quickCreateAd; otherwise it goes to showHome.
                            if (!Parameters.quickCreateAdView(getActivity()))
                                listener.quickCreateAd();
                            else
                                listener.showHome();
                        }
                    }
                }, 1000);
            }
        });

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scope follows the view lifecycle, so collection stops once the view is destroyed and
        // the adapter is not touched afterwards.
        LifecycleCoroutineScope fragmentCoroutineScope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        CoroutineExceptionHandler exceptionHandler = CoroutineExceptionHandlerKt.CoroutineExceptionHandler(
                (context, throwable) -> Unit.INSTANCE
        );

        // Starts the collection at once (CoroutineStart.DEFAULT) with the exception handler added
        // to the coroutine context.
        BuildersKt.launch(
                fragmentCoroutineScope,
                EmptyCoroutineContext.INSTANCE.plus(exceptionHandler),
                CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> {
                    // Each emitted list is logged, replaces the adapter's items wholesale, and
                    // redraws the whole list.
                    viewModel.getModels().collect(
                            (value, fcont) -> {
                                Timber.i(ArraysKt.joinAsString(value));
                                adapter.setItems(value);
                                adapter.notifyDataSetChanged();
                                return Unit.INSTANCE;
                            },
                            continuation);
                    return Unit.INSTANCE;
                }
        );
    }


    /**
     * If an id is missing from the inflated layout, findViewById gives null and the later setup
     * calls fail.
     */
    private void initViews(View layout) {
        multiStateView = layout.findViewById(R.id.multi_states_container);
        recyclerView = layout.findViewById(R.id.communities_recycler);
        alreadyMemberLayout = layout.findViewById(R.id.alreadyMemberContainer);
        alreadyMemberButton = layout.findViewById(R.id.alreadyMember);
        submitCommunityButton = layout.findViewById(R.id.submit_community_button);
        snackbarPosition = layout.findViewById(R.id.snackbarPosition);
    }

    /**
     * Only the listener is set, so isRegistrationStep keeps its default of false.
     */
    public static CommunitiesFragment newInstance(Loginable loginable) {
        CommunitiesFragment fragment = new CommunitiesFragment();
        fragment.setListener(loginable);
        return fragment;
    }

    public static CommunitiesFragment newInstance(Loginable loginable, boolean isRegistrationStep) {
        CommunitiesFragment fragment = new CommunitiesFragment();
        fragment.setListener(loginable);
        fragment.setIsRegistrationStep(isRegistrationStep);
        return fragment;
    }

    public void setListener(Loginable loginable) {
        listener = loginable;
    }

    public void setIsRegistrationStep(boolean isRegistrationStep) {
        this.isRegistrationStep = isRegistrationStep;
    }

    @Override
    public ToolbarOptions hasToolbar() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(this.getString(R.string.communities));
        return builder.build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever items are already in the menu, so this screen shows an empty options
        // menu.
        menu.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Request code 301 is the one passed to startActivityForResult in the validation branch of
        // the row click listener; only a result code of 302 triggers the user update.
        switch (requestCode) {
            case 301:
                if (resultCode == 302) {
                    // verification succeeded, update the user
                    presenter.updateUserAfterValidation(viewModel.getRidesharingUser());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * The list does not go to the adapter directly; it travels through the view model and reaches
     * the adapter through the flow collected in onViewCreated.
     */
    @Override
    public void showCommunities(List<Community> communities) {
        viewModel.setCommunities(communities);
    }

    @Override
    public void showError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Called after a successful join or leave: JOIN shows the validation-success message and any
     * other action shows the leave-success message; during registration the submit button is
     * enabled only by JOIN.
     */
    @Override
    public void communityAction(CommunityMVP.Action action) {
        Tools.showSnack(
                snackbarPosition,
                getString(action == CommunityMVP.Action.JOIN ? R.string.community_validation_community_success : R.string.success_community_leave),
                Snackbar.LENGTH_SHORT
        );

        if(adapter !=null){
            adapter.notifyDataSetChanged();
        }

        if (isRegistrationStep)
            submitCommunityButton.setEnabled(action == CommunityMVP.Action.JOIN);
    }

    @Override
    public void errorCommunity(CommunityMVP.Action action, String errorMsg) {
        // Only a failed LEAVE shows an error snack; in both cases the presenter fetches the list
        // again.
        if (action == CommunityMVP.Action.LEAVE)
            Tools.showErrorSnack(
                    snackbarPosition,
                    getActivity().getString(R.string.error_leave_community),
                    Snackbar.LENGTH_LONG
            );
        presenter.fetchCommunities();
    }

    /**
     * Handles taps on any row and chooses between leaving, explaining an existing membership,
     * joining directly, or validating.
     */
    private View.OnClickListener onClickCommunity = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // When several items report membership, the last one in adapter order wins; if none
            // do, the previous value is kept.
            for (CommunityModel commu : adapter.getItems())
                if (commu.userHasThisCommunity())
                    userCommunity = commu.getCommunity();

            // Null when the tapped view has no holder or no adapter position, in which case the
            // click does nothing.
            final CommunityModel item = getItemForItemView(view);
            final Community community = item != null ? item.getCommunity() : null;
            if (community != null) {
                // Tapping the community the user already belongs to asks for confirmation before
                // leaving.
                if (item.userHasThisCommunity()) {
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showLoading();
                            // Both the success and failure callbacks hide the loader and dismiss
                            // the confirmation dialog.
                            viewModel.performCommunityAction(
                                    CommunityMVP.Action.LEAVE,
                                    community,
                                    () -> {
                                        hideLoading();
                                        if (isRegistrationStep)
                                            submitCommunityButton.setEnabled(false);

                                        communityAction(CommunityMVP.Action.LEAVE);
                                        // Posted on the default EventBus after a successful leave
                                        // or join so that its subscribers can react to the changed
                                        // membership.
                                        EventBus.getDefault().post(new MainMenuEvent());
                                        dialogInterface.dismiss();
                                        return Unit.INSTANCE;
                                    },
                                    throwable -> {
                                        hideLoading();
                                        errorCommunity(CommunityMVP.Action.LEAVE, throwable.getMessage());
                                        dialogInterface.dismiss();
                                        return Unit.INSTANCE;
                                    }
                            );

                        }
                    };
                    AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
                    dialogBuilder
                            .setPositiveButton(R.string.KEY_OK, onClickListener)
                            .setNegativeButton(R.string.KEY_CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setMessage(getActivity().getString(R.string.question_leave_community, community.getName()));
                    dialogBuilder.create().show();
                } else if (CommunityModel.userHasCommunity(item.getUser())) {
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    };
                    String str = userCommunity != null ? userCommunity.getName() : "";
                    AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
                    dialogBuilder
                            .setPositiveButton(R.string.KEY_OK, onClickListener)
                            .setMessage(getActivity().getString(R.string.already_has_community, str));
                    dialogBuilder.create().show();
                } else if (community.isOpen()) {
                    showLoading();
                    viewModel.performCommunityAction(
                            CommunityMVP.Action.JOIN,
                            community,
                            () -> {
                                hideLoading();
                                communityAction(CommunityMVP.Action.JOIN);
                                EventBus.getDefault().post(new MainMenuEvent());
                                return Unit.INSTANCE;
                            },
                            throwable -> {
                                hideLoading();
                                errorCommunity(CommunityMVP.Action.JOIN, throwable.getMessage());
                                return Unit.INSTANCE;
                            }
                    );
                } else {
                    // Closed communities go to the validation screen with their id, name and
                    // membership rule; the outcome comes back in onActivityResult under request
                    // code 301.
                    Intent intent = new Intent(view.getContext(), CommunityValidationActivity.class);
                    intent.putExtra("community_id", community.getId());
                    intent.putExtra("community_name", community.getName());
                    intent.putExtra("member_ship_rule", community.getMembershipRule());
                    startActivityForResult(intent, 301);
                }
            }
        }
    };


    /**
     * Maps a clicked view to its CommunityModel; it returns null when no containing holder exists,
     * the adapter is null, the position is NO_POSITION (for example while the layout is pending),
     * or the item at that position is null.
     */
    private CommunityModel getItemForItemView(View view) {
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        if (null != holder && null != adapter) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return null;
            CommunityModel item = adapter.getItems().get(holder.getAdapterPosition());

            if (null == item)
                return null;

            return item;
        }
        return null;
    }
}
