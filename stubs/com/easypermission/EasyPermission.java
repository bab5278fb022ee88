// Stand-in for the EasyPermission library: checks permissions with ContextCompat, asks each
// rationale handler about the missing ones, requests them with ActivityCompat and reports every
// result to the listener. The activity passes its onRequestPermissionsResult on to
// EasyPermission.onRequestPermissionsResult.
package com.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each added permission as granted or denied, hands each missing one that has a rationale
 * handler to that handler in turn, and requests all missing ones at once after the last NEXT; with
 * none missing, onGrant gets the results at once. The static pending field holds the one request
 * awaiting onRequestPermissionsResult.
 */
public class EasyPermission implements NextAction {
    private static final int REQUEST_CODE = 0x3E9;
    private static EasyPermission pending;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private final Map<String, RequestPermissionRationalListener> rationaleHandlers = new HashMap<>();
    private final Map<String, GrantResult> results = new LinkedHashMap<>();
    private final List<String> missing = new ArrayList<>();
    private PermissionRequestListener listener;
    private int asked;

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission addPermissions(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public EasyPermission addRequestPermissionRationaleHandler(String permission, RequestPermissionRationalListener handler) {
        rationaleHandlers.put(permission, handler);
        return this;
    }

    public void request(PermissionRequestListener listener) {
        this.listener = listener;
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            results.put(permission, granted ? GrantResult.GRANT : GrantResult.DENIED);
            if (!granted) {
                missing.add(permission);
            }
        }
        next(NextActionType.NEXT);
    }

    /** Moves to the next missing permission's rationale handler, then to the request itself. */
    @Override
    public void next(NextActionType type) {
        if (type == NextActionType.IGNORE) {
            listener.onCancel(missing.get(asked - 1));
            return;
        }
        while (asked < missing.size()) {
            String permission = missing.get(asked++);
            RequestPermissionRationalListener handler = rationaleHandlers.get(permission);
            if (handler != null) {
                handler.onRequestPermissionRational(permission, ActivityCompat.shouldShowRequestPermissionRationale(activity, permission), this);
                return;
            }
        }
        if (missing.isEmpty()) {
            listener.onGrant(results);
        } else {
            pending = this;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Takes the platform's answer to the request; false when it belongs to another request. */
    public static boolean onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        EasyPermission request = pending;
        pending = null;
        for (int i = 0; i < names.length; i++) {
            request.results.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                    ? GrantResult.GRANT : GrantResult.DENIED);
        }
        request.listener.onGrant(request.results);
        return true;
    }
}
