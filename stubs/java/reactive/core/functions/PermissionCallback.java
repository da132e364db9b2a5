// Stand-in for a reactive library's callback (no registry serves it).
package reactive.core.functions;

public interface PermissionCallback<T> {

    void accept(T t);
}
