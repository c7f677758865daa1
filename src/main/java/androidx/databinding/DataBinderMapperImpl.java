/*
 * The mapper DataBindingUtil loads by this name: merges the app's mapper, which in turn brings
 * in the libraries' mappers through collectDependencies.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvono.gantaskmanage.DataBinderMapperImpl());
  }
}
