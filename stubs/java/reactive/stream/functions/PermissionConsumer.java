// Stand-in for a reactive library's callback (no registry serves it).
package reactive.stream.functions;

public interface PermissionConsumer<T> {

    void accept(T t);
}
