package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it merges the modules' mappers. The
 * Android Gradle Plugin generates it; written by hand here since no annotation processor runs.
 * Each module's mapper is added here once its bindings compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drararo.feedback.DataBinderMapperImpl());
  }
}
