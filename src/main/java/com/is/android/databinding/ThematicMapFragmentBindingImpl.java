/*
 * Keeps a thematic map screen in sync with two view models: the loading overlay's visibility
 * follows a map view model's loading flag, and a timer SeekBar and text follow the other view
 * model. Setters and observable change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes those bits and updates only the views whose inputs changed.
 * Moving the SeekBar goes the other way, from the progress callback back into the view model. The
 * included loading layout has its own binding, which is invalidated, checked, given the lifecycle
 * owner and executed together with this one.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

public class ThematicMapFragmentBindingImpl extends ThematicMapFragmentBinding implements com.is.android.generated.callback.OnProgressChanged.Listener {

    /**
     * Describes the one included layout: loading_layout, nested in the view at binding index 0,
     * whose binding is stored at index 3.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"loading_layout"},
            new int[] {3},
            new int[] {R.layout.loading_layout});
        // Maps plain view ids to binding indexes 4 to 6 so mapBindings can place them; those views
        // need no expressions, only references.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 4);
        sViewsWithIds.put(R.id.mapTrafficAlerts, 5);
        sViewsWithIds.put(R.id.cl_bottom_timer, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included loading layout, taken from index 3; its root's visibility is driven
     * from this class.
     */
    @Nullable
    private final com.is.android.databinding.LoadingLayoutBinding mboundView01;
    @NonNull
    private final android.widget.SeekBar mboundView1;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback4;

    /* flag mapping
        flag 0 (0x1L): mapViewModel.isTargetImageLoading
        flag 1 (0x2L): viewModel.timerResource
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): mapViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): mapViewModel.isTargetImageLoading ? View.VISIBLE : View.GONE
        flag 6 (0x40L): mapViewModel.isTargetImageLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 7-slot array from the view tree: indexes 0 to 2 are expression views, 3
     * is the included binding and 4 to 6 are the id-only views.
     */
    public ThematicMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ThematicMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can watch: local field 0 is the
        // map loading flag and 1 is the timer resource.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once the views have been mapped into fields, so they no longer carry
        // binding markers.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.is.android.databinding.LoadingLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.SeekBar) bindings[1];
        this.mboundView1.setTag(null);
        this.tvBottomTimer.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.is.android.generated.callback.OnProgressChanged(this, 1);
        // Marks everything dirty so the first executeBindings sets every view, including the
        // SeekBar listener that only a full pass installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; every mask tested in executeBindings contains it,
                // so this one value makes every update block run.
                mDirtyFlags = 0x10L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has any dirty bit or if the included loading
            // binding still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id goes to its typed setter; the cast throws if the object is of a
        // different type.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.thematicmap.ui.ThematicMapViewModel) variable);
        }
        else if (BR.mapViewModel == variableId) {
            setMapViewModel((com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.thematicmap.ui.ThematicMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks viewModel dirty, which selects the timer limit, timer text and seek-bar
            // max updates in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules a rebind; views change later, when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setMapViewModel(@Nullable com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel MapViewModel) {
        this.mMapViewModel = MapViewModel;
        synchronized(this) {
            // 0x8 marks mapViewModel dirty, which selects only the loading overlay visibility
            // update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mapViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same owner so both follow the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for the loading flag and 1 for
        // the timer resource; other ids are not handled here.
        switch (localFieldId) {
            case 0 :
                return onChangeMapViewModelIsTargetImageLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTimerResource((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapViewModelIsTargetImageLoading(androidx.databinding.ObservableBoolean MapViewModelIsTargetImageLoading, int fieldId) {
        // Only a whole-object change notification marks the flag dirty; any other field id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimerResource(androidx.databinding.ObservableInt ViewModelTimerResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoading = false;
        com.is.android.views.thematicmap.ui.ThematicMapViewModel viewModel = mViewModel;
        com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel mapViewModel = mMapViewModel;
        int viewModelTimerSeekBarLimit = 0;
        androidx.databinding.ObservableBoolean mapViewModelIsTargetImageLoading = null;
        int viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource = 0;

        // 0x16 means viewModel (0x4), timerResource (0x2) or a full rebind (0x10). For example, a
        // timerResource change alone (0x2) enters here and rereads the resource, but skips the
        // limit read below.
        if ((dirtyFlags & 0x16L) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel.timerSeekBarLimit
                int viewModelTimerSeekBarLimit_ = 0;
                // read viewModel != null ? viewModel.timerSeekBarLimit : 0
                int viewModelTimerSeekBarLimitViewModelJavaLangObjectNull15 = 0;
                // read viewModel.timerResource
                androidx.databinding.ObservableInt viewModelTimerResource_ = null;
                // read viewModel.timerResource value, 0 when absent
                int viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource1 = 0;


                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // 0x14 omits the timerResource bit, so the seek-bar limit is read only when
                // viewModel itself changed or on a full rebind; without a view model the limit is
                // 0.
                if((dirtyFlags & 0x14L) != 0) {

                        if(viewModelJavaLangObjectNull) {
                            // read viewModel.timerSeekBarLimit


                            viewModelTimerSeekBarLimit_ = viewModel.getTimerSeekBarLimit();
                        }
                    // read viewModel != null ? viewModel.timerSeekBarLimit : 0
                    viewModelTimerSeekBarLimitViewModelJavaLangObjectNull15 = ((viewModel) != (null)) ? viewModelTimerSeekBarLimit_ : 0;
                }

                    // read viewModel != null ? viewModel.timerResource : null
                    viewModelTimerResource_ = ((viewModel) != (null)) ? viewModel.getTimerResource() : null;
                // Ties local field 1 to the current timerResource object, so its later changes
                // come back through onFieldChange as 0x2.
                updateRegistration(1, viewModelTimerResource_);


                // read viewModel.timerResource value, 0 when absent
                viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource1 = ((viewModelTimerResource_) != (null)) ? viewModelTimerResource_.get() : 0;

                viewModelTimerSeekBarLimit = viewModelTimerSeekBarLimitViewModelJavaLangObjectNull15;
                viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource = viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource1;
        }
        if ((dirtyFlags & 0x19L) != 0) {

                    // read mapViewModel != null ? mapViewModel.isTargetImageLoading : null
                    mapViewModelIsTargetImageLoading = ((mapViewModel) != (null)) ? mapViewModel.isTargetImageLoading() : null;
                // Ties local field 0 to the current loading flag, so toggling it sets 0x1 and
                // reruns only the visibility update.
                updateRegistration(0, mapViewModelIsTargetImageLoading);


                    // read mapViewModel.isTargetImageLoading value, false when absent
                    androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoading = ((mapViewModelIsTargetImageLoading) != (null)) ? mapViewModelIsTargetImageLoading.get() : false;


                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read mapViewModel.isTargetImageLoading ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x19 means loading flag (0x1), mapViewModel (0x8) or full rebind. The overlay is VISIBLE
        // only when the flag reads true; a missing view model or flag yields false, which gives
        // GONE.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView01.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxMapViewModelIsTargetImageLoadingViewVISIBLEViewGONE);
        }
        // The SeekBar maximum changes only under 0x14, so a timerResource change alone leaves it
        // as it was.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView1.setMax(viewModelTimerSeekBarLimit);
        }
        // Only a full rebind sets the listener; mCallback4 never changes, so setting it again on
        // other passes would do nothing new.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView1, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, mCallback4, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The int is passed to TextView.setText(int), which treats it as a string resource id
            // rather than as digits to display.
            this.tvBottomTimer.setText(viewModelTimerResourceAndroidxDatabindingViewDataBindingSafeUnboxViewModelTimerResource);
        }
        // Runs the included loading binding's pending updates in the same pass, after its root
        // visibility has been set here.
        executeBindingsOn(mboundView01);
    }
    @Override
    public final void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.is.android.views.thematicmap.ui.ThematicMapViewModel viewModel = mViewModel;



        // Reads the field once into a local, so the null check and the call below use the same
        // view model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

                    // Only the new progress value is forwarded; the SeekBar and the from-user flag
                    // are not passed on.
                    viewModel.onSeekBarChanged(callbackArg_1);
        }
    }
}
