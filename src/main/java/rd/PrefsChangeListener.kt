package rd

import android.content.SharedPreferences
import kotlinx.coroutines.Job

/** Runs [task] whenever the watched preferences change (AdUmp re-syncs the IAB TCF consent). */
class PrefsChangeListener(private val task: () -> Job) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        task()
    }
}
