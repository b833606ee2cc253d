package android.databinding;

/**
 * Supplied by the app, as the data binding compiler generates it per app: the app declares no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
