/*
 * Only tags its root: it reaches no child view, and each binding method does nothing, refuses, or
 * reports no pending work.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of loading_layout.xml, a progress indicator that its including layout shows or hides (no variables). */
public class LoadingLayoutBinding extends ViewDataBinding {

    public LoadingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, since there is nothing to observe.
        super(bindingComponent, root, 0);
        // Tagging the root lets the data-binding library find this binding from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
