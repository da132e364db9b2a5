// Stand-in for a runtime-permission library (no registry serves it); hands on to the framework's check and request.
package vendor.permission.core;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    private final FragmentActivity activity;
    private String[] permissions;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionHelper request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(Consumer<Boolean> consumer) {
        lib.permission.core.PermissionHelper.ask(activity, permissions, consumer);
    }
}
