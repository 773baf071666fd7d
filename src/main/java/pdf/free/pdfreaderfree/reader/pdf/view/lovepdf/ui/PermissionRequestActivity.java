package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * A gate screen that asks for notification and exact alarm access before the intro screen.
 */
public class PermissionRequestActivity extends Activity {
    private static final int REQUEST_POST_NOTIFICATIONS = 1; // Request code
    private static final int REQUEST_CODE_SCHEDULE_EXACT_ALARM = 1001; // Exact alarm permission request code
    /**
     * Several paths below call navigateToMainActivity. This flag makes sure the intro is started
     * and this screen finished only once.
     */
    private boolean checkintent = false; // Flag to track intent

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti__alram_permision);

        // Initialize UI components
        TextView nopermision = findViewById(R.id.nopermision);
        TextView permision = findViewById(R.id.permision);
        permision.setVisibility(View.GONE); // Initially hide permission button

        // Request permissions based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission(); // Request notification permission for Android 13 and above
        } else {
            // finish() does not stop onCreate, so the code below still runs and its click
            // listeners are still attached.
            navigateToMainActivity(); // If not Android 13+, proceed to the main activity
        }

        // Check for exact alarm permission
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // When exact alarms are already allowed, requestExactAlarmPermission navigates itself. The
        // call that follows it then does nothing because of checkintent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
            requestExactAlarmPermission();
            navigateToMainActivity(); // Proceed to main activity if permission is granted
        }

        // Handle 'nopermision' click event
        nopermision.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestExactAlarmPermission(); // Request exact alarm permission on Android 12 and above
            }
            permision.setVisibility(View.VISIBLE); // Show permission button
        });

        // Handle 'permision' click event
        permision.setOnClickListener(v -> {
            // This button opens the intro without checking checkintent.
            startActivity(nextIntent()); // Open main intro activity
            finish(); // Close this activity
        });
    }

    private void requestNotificationPermission() {
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
        }
    }

    /**
     * Callers check for API 31 (S) first, because canScheduleExactAlarms and this settings action
     * do not exist below it.
     */
    private void requestExactAlarmPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (!alarmManager.canScheduleExactAlarms()) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // Opens the system settings page for exact alarm access. The user's choice is read
            // back in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SCHEDULE_EXACT_ALARM);
        } else {
            // Proceed if permission is granted
            navigateToMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_POST_NOTIFICATIONS && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCHEDULE_EXACT_ALARM) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The screen moves on only if access was granted in settings. Otherwise it stays
                // here.
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    // Permission granted for exact alarms
                    navigateToMainActivity();
                }
            }
        }
    }

    /**
     * The intro, with what this screen was started with (the document handed to the app, the
     * notification's "from", the widget's extras), so that it reaches home.
     */
    private Intent nextIntent() {
        Intent next = new Intent(PermissionRequestActivity.this, LitePdfMainIntroActivity.class);
        Intent current = getIntent();
        if (current != null) {
            next.setDataAndType(current.getData(), current.getType()).putExtras(current);
        }
        return next;
    }

    private void navigateToMainActivity() {
        if (!checkintent) {
            checkintent = true;
            startActivity(nextIntent());
            finish(); // Close this activity
        }
    }
}
