package android.databinding;

/**
 * The component interface the data-binding compiler generates; no binding adapter here needs an
 * instance, so it has no methods.
 */
public interface DataBindingComponent {
}
