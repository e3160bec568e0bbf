package androidx.databinding;

/** As data binding generates it: the mappers of the app's packages that hold data-binding layouts. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calberio.search.DataBinderMapperImpl());
    addMapper(new com.calberio.route.DataBinderMapperImpl());
    addMapper(new com.is.android.databinding.ServerActionViewsBinderMapper());
  }
}
