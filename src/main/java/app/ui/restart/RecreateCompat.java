/*
 * Gathers reflective handles for recreating an activity: Activity's private token and main-thread
 * fields, and ActivityThread's stop and relaunch methods, each null when its lookup fails.
 * LifecycleTracker is registered as lifecycle callbacks, and RecordTokenTask gives it the token on
 * the main thread. From then on, the first pause of its activity makes it call the main thread's
 * stop method with that token. UnregisterCallbacksTask removes it again.
 */
package app.ui.restart;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The handles ActivityRestartTask's kind 0 uses to recreate an activity before API 28: the activity's
 * token and main thread object, and the main thread's relaunch and stop methods, found by reflection
 * (null where this platform has none).
 */
final class RecreateCompat {
    /**
     * Bound to the main looper, so Runnables posted to it, such as the token and unregister tasks,
     * run on the main thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final Field tokenField = field("mToken");
    static final Field mainThreadField = field("mMainThread");
    /**
     * Looked up in two signatures; onActivityPaused uses this three-argument form when found and
     * the two-argument one otherwise.
     */
    static final Method performStopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    static final Method performStopMethodWithoutReason = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Every parameter type must match exactly, or the lookup gives null.
     */
    static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Watches the activity being recreated: once its token is recorded, the old instance is stopped when
     * it pauses, which the relaunch alone leaves undone on those platforms.
     */
    static final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        Object token;
        private boolean stopped;

        LifecycleTracker(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity paused) {
            // Acts only on the tracked activity, only after its token is recorded, and only once.
            if (paused != activity || token == null || stopped) {
                return;
            }
            // Set before the call, so a call that throws is not tried again on a later pause.
            stopped = true;
            try {
                Object thread = mainThreadField.get(activity);
                if (performStopMethod != null) {
                    performStopMethod.invoke(thread, token, false, "AppCompat recreation");
                } else {
                    performStopMethodWithoutReason.invoke(thread, token, false);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
            // A normal stop marks the activity stopped, so a later pause does not stop it a second
            // time.
            if (a == activity) {
                stopped = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
