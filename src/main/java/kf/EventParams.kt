package kf

import android.os.Bundle

/** The parameters of an event sent through [lf.EventReporter]. */
object EventParams {

    /** A bundle of [params]; empty for null. */
    @JvmStatic
    fun build(params: Map<String, String>?): Bundle {
        val bundle = Bundle()
        params?.forEach { (key, value) -> bundle.putString(key, value) }
        return bundle
    }
}
