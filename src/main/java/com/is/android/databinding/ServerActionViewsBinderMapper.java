package com.is.android.databinding;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.is.android.R;

/**
 * The data-binding layouts of the server actions' detail screens, of the thematic map and of the developer settings'
 * features (a part of the app module's mapper, com.is.android.DataBinderMapperImpl, and of the menu's that it chains,
 * whose other layouts are not in this build).
 */
public class ServerActionViewsBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.charging_station_detail_fragment) {
      return new ChargingStationDetailFragmentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.kickscooter_station_detail_fragment) {
      return new KickscooterStationDetailFragmentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.thematic_map_fragment) {
      return new ThematicMapFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.loading_layout) {
      return new LoadingLayoutBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.features_settings_fragment) {
      return new com.calberio.menu.databinding.FeaturesSettingsFragmentBindingImpl(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/charging_station_detail_fragment_0".equals(tag)) return R.layout.charging_station_detail_fragment;
    if ("layout/kickscooter_station_detail_fragment_0".equals(tag)) return R.layout.kickscooter_station_detail_fragment;
    if ("layout/thematic_map_fragment_0".equals(tag)) return R.layout.thematic_map_fragment;
    if ("layout/features_settings_fragment_0".equals(tag)) return R.layout.features_settings_fragment;
    return "layout/loading_layout_0".equals(tag) ? R.layout.loading_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
