package core

import com.google.gson.JsonObject

/** Reads the backend's reply envelope `{code, data}`. */
object ResponseParser {
    /** The reply's code: 0 when the request was done; -1 when the reply carries none. */
    fun code(json: JsonObject): Int {
        val code = json.get("code")
        return if (code == null || code.isJsonNull) -1 else code.asInt
    }
}
