/*
 * Builds and posts app notifications from NotificationType entries, and offers the checks and
 * per-key daily records that callers use to decide whether to post. Class loading picks the
 * PendingIntent flags for the SDK level and configures a high-importance reminder channel, which
 * show uses for each notification. show localizes a non-activity context and stops if IdFetchTask
 * is in progress, the stored pre-33 switch is off or the type is unknown. Otherwise it posts a
 * notification that opens the splash activity and logs analytics. The daily-check methods share
 * one MMKV instance, created lazily under a lock.
 */
package app.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ads.AdSession;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import common.ChannelOptions;

import hf.Analytics;
import util.LocaleUtils;
import helpers.NetworkChecker;
import hf.PrefsStore;

import java.util.Calendar;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity;

import storage.MmkvInitializer;

import app.startup.IdFetchTask;

import state.SessionState;

import tasks.DeferredTask;

public final class NotificationHelper {
    /**
     * Flags OR'd into the PendingIntent built by show.
     */
    public static final int pendingFlags;
    /**
     * The channel used by show for every notification; at class load it is set to the reminder
     * configuration.
     */
    public static final NotificationUtils.ChannelConfig channel;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 31 and later require FLAG_IMMUTABLE on every
        // PendingIntent.
        pendingFlags = sdkInt >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;
        NotificationUtils.ChannelConfig docsConfig = new NotificationUtils.ChannelConfig("DocsNotification", "Docs Notification", NotificationManager.IMPORTANCE_DEFAULT);
        if (sdkInt >= 26) {
            docsConfig.getNotificationChannel().setShowBadge(true);
        }
        NotificationUtils.ChannelConfig reminderConfig = new NotificationUtils.ChannelConfig("DocsReminderNotification", "Docs Reminder Notification", NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel reminderChannel = reminderConfig.getNotificationChannel();
        // NotificationChannel exists only from API 26, so each channel setting is guarded by that
        // level.
        if (sdkInt >= 26) {
            ChannelOptions.configureReminder(reminderChannel);
        }
        if (sdkInt >= 26) {
            reminderChannel.setShowBadge(true);
        }
        if (sdkInt >= 26) {
            reminderChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
        channel = reminderConfig;
    }

    /**
     * True when the user lets the app post notifications.
     */
    public static final boolean isEnabled(@NotNull Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * True only when a network connection is reported and no session is marked active.
     */
    public static final boolean canShowNotification(@NotNull Context context) {
        return NetworkChecker.isConnected(context) && !SessionState.INSTANCE.active;
    }

    /**
     * True when the time stored under key falls on a different calendar day from now, in the
     * default time zone. An empty key, missing storage or a read failure gives 0, the epoch.
     */
    public static final boolean wasNotShownToday(@NotNull String key) {
        long lastShownTime;
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(key)) {
            lastShownTime = 0;
        } else {
            try {
                // Double-checked lazy creation: the second null check inside the lock means only
                // the first thread to reach it initializes MMKV and assigns the shared instance.
                if (PrefsStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize();
                            PrefsStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = PrefsStore.mmkv;
                if (mmkv != null) {
                    // A key that was never written decodes to 0, the epoch.
                    lastShownTime = mmkv.decodeLong(key, 0L);
                } else {
                    lastShownTime = 0;
                }
            } catch (Throwable ignored) {
                lastShownTime = 0;
            }
        }
        // Days are compared as yyyymmdd numbers
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // MONTH is 0-based, hence the
        // +1.
        int today = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(lastShownTime);
        // A stored value of 0 maps to the epoch's day, which is not today, so a never-recorded key
        // returns true.
        return !(today == calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Stores the current time under key. An empty key is ignored and errors are swallowed, so a
     * failed write leaves today unrecorded.
     */
    public static final void recordShownToday(@NotNull String key) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            if (PrefsStore.mmkv == null) {
                synchronized (MmkvInitializer.class) {
                    if (PrefsStore.mmkv == null) {
                        MmkvInitializer.initialize();
                        PrefsStore.mmkv = MMKV.defaultMMKV();
                    }
                }
            }
            MMKV mmkv = PrefsStore.mmkv;
            if (mmkv != null) {
                // Stored in milliseconds, in the form wasNotShownToday reads back under the same
                // key.
                mmkv.encode(key, currentTimeMillis);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true once a notification is posted. It returns false for a null context, while
     * IdFetchTask is in progress, when the stored switch is off below API 33, or for an unknown
     * type code.
     */
    public static final boolean show(Context context, int type) {
        Context localized;
        if (!(context instanceof Activity)) {
            if (context == null) {
                localized = null;
            } else {
                // Apply the app's chosen language to non-activity contexts
                Locale locale = LocaleUtils.currentLocale();
                // With no chosen locale, the context is used as it is.
                if (locale != null) {
                    Configuration configuration = context.getResources().getConfiguration();
                    configuration.setLocale(locale);
                    localized = context.createConfigurationContext(configuration);
                } else {
                    localized = context;
                }
            }
        } else {
            localized = context;
        }
        if (localized == null) {
            return false;
        }
        if (IdFetchTask.inProgress) {
            return false;
        }
        // Below API 33 the posting decision also depends on a stored flag that defaults to true; a
        // missing store or any read error also counts as enabled.
        if (Build.VERSION.SDK_INT < 33) {
            boolean enabled;
            if (!TextUtils.isEmpty("NOTIFICATION_SDK_33_STATUS")) {
                try {
                    if (PrefsStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize();
                                PrefsStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = PrefsStore.mmkv;
                    if (mmkv != null) {
                        enabled = mmkv.decodeBool("NOTIFICATION_SDK_33_STATUS", true);
                    } else {
                        enabled = true;
                    }
                } catch (Throwable ignored) {
                    enabled = true;
                }
            } else {
                enabled = true;
            }
            if (!enabled) {
                return false;
            }
        }
        // of yields null for a type code with no matching entry, and nothing is posted.
        NotificationType notificationType = NotificationType.of(type);
        if (notificationType == null) {
            return false;
        }
        int notificationId = notificationType.getNotificationId();
        String trackingName = notificationType.getTrackingName();
        // Title and content come from the localized context, so they follow the app's chosen
        // language.
        String title = localized.getString(notificationType.getTitleRes());
        String content = localized.getString(notificationType.getContentRes());
        // With FLAG_UPDATE_CURRENT a pending intent with the same request code gets
        // the new extras.
        PendingIntent pendingIntentActivity = PendingIntent.getActivity(context, notificationType.getRequestCode(),
                new Intent(context, LitePdfReaderSplashActivity.class)
                .putExtra("from", notificationType.getFrom()).addFlags(872448000), PendingIntent.FLAG_UPDATE_CURRENT | pendingFlags);
        // This time is handed to NotificationConfig along with the texts and the tap intent.
        long currentTimeMillis = System.currentTimeMillis();
        NotificationConfig notificationConfig = new NotificationConfig(currentTimeMillis, context, title, content, pendingIntentActivity);
        Context app = Utils.getApp();
        // The manager is taken from the application object rather than the caller's context.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(app);
        Notification notification = NotificationUtils.getNotification(channel, notificationConfig);
        // Side-channel notifications are queued to the side channel and any copy with the same id
        // is cancelled from the manager; other notifications are posted directly.
        notificationManagerCompat.notify(notificationId, notification);
        // Both events are logged only after the notify call, each tagged with the type's tracking
        // name.
        Analytics.logEvent("create_notify", trackingName);
        Analytics.logEvent("vca1", trackingName);
        // The notification is already posted here, so this early exit still returns true but skips
        // the deferred task when an ad is showing or IdFetchTask has started.
        if (AdSession.INSTANCE.isShowing() || IdFetchTask.inProgress) {
            return true;
        }
        if (!SessionState.INSTANCE.active) {
            // Posted to the main looper, so the task runs on the main thread after this method
            // returns.
            new Handler(Looper.getMainLooper()).post(new DeferredTask(4));
        }
        return true;
    }
}
