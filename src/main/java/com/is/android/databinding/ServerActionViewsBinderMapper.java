package com.is.android.databinding;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.is.android.R;

/**
 * The data-binding layouts of the server actions' detail screens (a part of the app module's mapper,
 * com.is.android.DataBinderMapperImpl, whose other layouts are not in this build).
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
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/charging_station_detail_fragment_0".equals(tag)) return R.layout.charging_station_detail_fragment;
    return "layout/kickscooter_station_detail_fragment_0".equals(tag) ? R.layout.kickscooter_station_detail_fragment : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
