/*
 * Binds the duration EditText two ways to viewModel.durationText: executeBindings copies the
 * LiveData value into the field, and the TextWatcher writes typed text back. Each source of change
 * sets one bit of mDirtyFlags and requests a rebind. executeBindings takes and clears the bits
 * under the lock, then acts on them. Both directions skip text that is already equal, so an update
 * does not bounce back.
 */
package com.calberio.route.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import com.calberio.core.BR;
import com.calberio.route.R;
import com.calberio.route.ui.via.ViaViewModel;

/** As data binding generates it for via_fragment: {@code android:text="@={viewModel.durationText}"}. */
public class ViaFragmentBindingImpl extends ViaFragmentBinding {

  /**
   * Maps the duration and validate views to slots 1 and 2 of the bindings array; slot 0 is the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.duration, 1);
    sViewsWithIds.put(R.id.validate, 2);
  }

  // the text typed goes back to viewModel.durationText
  private final TextWatcher durationAndroidTextAttrChanged = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Read at call time, so typing before a view model is set changes nothing.
      ViaViewModel viewModel = mViewModel;
      if (viewModel != null) {
        String text = s.toString();
        if (!text.equals(viewModel.getDurationText().getValue())) {
          viewModel.getDurationText().setValue(text);
        }
      }
    }
  };

  public ViaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ViaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves the single observed field, slot 0, used for the LiveData.
    super(bindingComponent, root, 1, (android.widget.EditText) bindings[1], (android.widget.Button) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces every bit with flag 2, which the 0x7 mask also covers, so the next pass refreshes
      // the text and attaches the watcher.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((ViaViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ViaViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Clearing inside the lock means a change during binding sets new bits and leads to another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViaViewModel viewModel = mViewModel;
    String durationText = null;
    if ((dirtyFlags & 0x7L) != 0) {
      MutableLiveData<String> liveData = viewModel != null ? viewModel.getDurationText() : null;
      // Moves slot 0 onto the current view model's LiveData; without a view model nothing is
      // observed.
      updateLiveDataRegistration(0, liveData);
      if (liveData != null) {
        durationText = liveData.getValue();
      }
      String shown = duration.getText().toString();
      // A null value leaves the shown text as it is.
      if (durationText != null && !durationText.equals(shown)) {
        duration.setText(durationText);
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      duration.addTextChangedListener(durationAndroidTextAttrChanged);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.durationText
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
