package androidx.databinding;

/**
 * The app's data-binding component. The build tool generates it normally; it is empty because no
 * layout uses instance binding adapters.
 */
public interface DataBindingComponent {
}
