/*
 * Declares the typed views and the two view-model slots of the thematic map layout's data binding,
 * leaving the setters to the concrete subclass. inflate goes through DataBindingUtil, which
 * resolves the concrete binding for this layout id through the registered mappers, such as
 * ServerActionViewsBinderMapper. The caller then hands in the view models through the two setters.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.is.android.R;
import com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel;
import com.is.android.views.thematicmap.ui.ThematicMapViewModel;

/** The binding of thematic_map_fragment.xml (its implementation is ThematicMapFragmentBindingImpl). */
public abstract class ThematicMapFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottomTimer;
    @NonNull
    public final FrameLayout map;
    @NonNull
    public final FloatingActionButton mapTrafficAlerts;
    @NonNull
    public final AppCompatTextView tvBottomTimer;

    /**
     * Both view models are null until their setters run; they are protected so the implementing
     * subclass can keep what the setters receive.
     */
    @Nullable
    protected ThematicMapViewModel mViewModel;
    @Nullable
    protected ThematicGoogleMapViewModel mMapViewModel;

    protected ThematicMapFragmentBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clBottomTimer,
            FrameLayout map, FloatingActionButton mapTrafficAlerts, AppCompatTextView tvBottomTimer) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; it
        // is passed on unchanged.
        super(bindingComponent, root, localFieldCount);
        this.clBottomTimer = clBottomTimer;
        this.map = map;
        this.mapTrafficAlerts = mapTrafficAlerts;
        this.tvBottomTimer = tvBottomTimer;
    }

    public abstract void setViewModel(@Nullable ThematicMapViewModel viewModel);

    public abstract void setMapViewModel(@Nullable ThematicGoogleMapViewModel mapViewModel);

    @NonNull
    public static ThematicMapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result of DataBindingUtil.inflate is inferred as this binding type, and
        // attachToRoot is forwarded so that the framework does the attaching.
        return DataBindingUtil.inflate(inflater, R.layout.thematic_map_fragment, root, attachToRoot);
    }
}
