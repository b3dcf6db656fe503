// Stand-in for the Huawei mobile services agent (push sign-in), which can't be had here: a plain
// stand-in that starts no service and reports whether it was initialised.
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {
    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return app != null;
    }
}
