/*
 * The app's binding adapters are all static, so the component declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
