/*
 * Registers three package mappers in its constructor, so a single instance answers binding lookups
 * for the app and both modules.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it merges the mappers of the app and
 * its modules (each module's mapper is added here once it compiles).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drararo.androidforwork.DataBinderMapperImpl());
    addMapper(new com.drararo.feedback.DataBinderMapperImpl());
    addMapper(new com.drararo.reportproblem.DataBinderMapperImpl());
  }
}
