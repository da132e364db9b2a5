// Stand-in for a runtime-permission library (no registry serves it); hands on to the framework's check and request.
package lib.permission.core;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    private final FragmentActivity activity;
    private String[] permissions;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionHelper request(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(Consumer<Boolean> callback) {
        ask(activity, permissions, callback);
    }

    /** Answers true at once when every permission is held, else asks the user through a headless fragment. */
    public static void ask(FragmentActivity activity, String[] permissions, Consumer<Boolean> callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            deliver(callback, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    public static class RequestFragment extends Fragment {

        private String[] permissions;
        private Consumer<Boolean> callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliver(callback, granted);
        }
    }

    /** An exception from the callback is thrown on, as from a subscriber that has no error handler. */
    private static void deliver(Consumer<Boolean> callback, boolean granted) {
        try {
            callback.accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
