/*
 * Binds a SearchItem.Place to a row layout: the constructor resolves seven views into typed
 * fields, and executeBindings passes the place's modes and commercial modes to
 * SearchBindingAdapters.displayModes for the modes view. setData and invalidateAll only record
 * work by setting bits in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits and does the actual view update. Every access to mDirtyFlags is made under
 * synchronized(this), so flags set from another thread are not lost between the read and the
 * reset.
 */
package com.calberio.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.search.BR;
import com.calberio.search.R;

public class SearchItemPlaceBindingImpl extends SearchItemPlaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 0 and 1 hold the root and the
        // modes container, which are the two views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.more, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public SearchItemPlaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one past the highest index (6) used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchItemPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags after mapping means a later bind on this view tree does not match them
        // again.
        this.modes.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Scheduling an initial pass means the row is drawn once even if setData is never called,
        // in which case both mode lists are passed as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing sets flag 1 alone, which is enough because
                // executeBindings tests mask 0x3, so either bit triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.calberio.search.data.place.model.SearchItem.Place) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.calberio.search.data.place.model.SearchItem.Place Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any bits already pending from earlier calls.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change events never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing in one locked step means a setData arriving mid-bind sets
            // a fresh bit and schedules another pass. For example, setData leaves 0x1, and 0x1 &
            // 0x3 is nonzero, so the data is reread.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.search.data.place.model.SearchItem.Place data = mData;
        java.util.List<com.calberio.model.core.data.transport.Modes> dataModes = null;
        java.util.List<com.calberio.ktulu.schedules.model.CommercialMode> dataCommercialModes = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both lists stay null and are still passed to displayModes.
                if (data != null) {
                    // read data.modes
                    dataModes = data.getModes();
                    // read data.commercialModes
                    dataCommercialModes = data.getCommercialModes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.calberio.search.ui.SearchBindingAdapters.displayModes(this.modes, dataModes, dataCommercialModes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
