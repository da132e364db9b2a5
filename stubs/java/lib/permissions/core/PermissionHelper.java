// Stand-in for a runtime-permission library (no registry serves it); hands on to the framework's check and request.
package lib.permissions.core;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    private final FragmentActivity activity;
    private String[] permissions;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionHelper permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Consumer<Boolean> consumer) {
        lib.permission.core.PermissionHelper.ask(activity, permissions, consumer);
    }
}
