package com.belvetro.camera.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The app-wide stack of open screens. Screens add themselves when created and remove themselves
 * when destroyed; AppExit finishes every screen still on the stack and ends the process.
 */
public class CropActivityStack {
    private final Stack<Activity> activityStack = new Stack<>();

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes all screens on the stack, newest first, then kills this process.
     */
    public void AppExit() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
