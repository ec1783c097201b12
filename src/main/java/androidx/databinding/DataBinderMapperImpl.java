package androidx.databinding;

/**
 * The class DataBindingUtil instantiates (normally generated into the app by the data
 * binding compiler). It merges the mappers of the libraries' layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.animals.hockey.DataBinderMapperImpl());
    }
}
