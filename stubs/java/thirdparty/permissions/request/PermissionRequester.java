// Stand-in for a runtime-permission library (no registry serves it); hands on to the framework's check and request.
package thirdparty.permissions.request;

import androidx.fragment.app.FragmentActivity;

import lib.permission.core.PermissionHelper;
import io.reactivex.functions.Consumer;

public class PermissionRequester {

    private final FragmentActivity activity;
    private String[] permissions;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequester request(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(Consumer<Boolean> consumer) {
        PermissionHelper.ask(activity, permissions, consumer);
    }
}
