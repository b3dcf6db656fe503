package com.belvetro.camera.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a file to other apps through the system share sheet.
 */
public class ShareUtil {

    public static void shareVideo(Activity activity, Uri videoUri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
