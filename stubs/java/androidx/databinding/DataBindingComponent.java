// Stand-in for the interface that the data binding compiler generates for each app (it lies in no artifact).
package androidx.databinding;

public interface DataBindingComponent {
}
