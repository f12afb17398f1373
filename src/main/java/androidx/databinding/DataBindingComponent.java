package androidx.databinding;

/**
 * The app's binding component. The Android Gradle Plugin generates it (empty when the app declares
 * no instance binding adapters); written by hand here since no annotation processor runs.
 */
public interface DataBindingComponent {
}
