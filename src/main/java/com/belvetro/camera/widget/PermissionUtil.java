package com.belvetro.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helpers of the screens. After a denial a screen sorts the denied
 * permissions into refusedPers (denied for good, "don't ask again") and caterPers (may be asked
 * again), then shows their names (transformText) and may send the user to the app's settings
 * page (toPermissionSetting).
 */
public class PermissionUtil {
    public static List<String> refusedPers = new ArrayList<>();
    public static List<String> caterPers = new ArrayList<>();

    /**
     * The readable names of the permissions' groups (Camera, Location, ...), one per line.
     */
    public static String transformText(Context context, List<String> permissions) {
        return TextUtils.join("\n", Permission.transformText(context, permissions));
    }

    /**
     * Opens the system page of this app's details, where its permissions are granted.
     */
    public static void toPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
