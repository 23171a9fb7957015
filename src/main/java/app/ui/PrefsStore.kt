/*
 * Keeps a consent flag and the balance in a private preferences file named after the package; each
 * method writes when given a value, then returns the stored one.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences

class PrefsStore(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun accepted(newValue: Boolean? = null): Boolean {
        // apply writes to disk later but updates memory at once, so the read below already sees
        // newValue.
        if (newValue != null) prefs.edit().putBoolean("accept", newValue).apply()
        return prefs.getBoolean("accept", false)
    }

    fun balance(value: Int? = null): Int {
        if (value != null) prefs.edit().putInt(PREFS_BALANCE, value).apply()
        return prefs.getInt(PREFS_BALANCE, STARTING_BALANCE)
    }

    companion object {
        private const val PREFS_BALANCE = "PREFS_BALANCE"
        private const val STARTING_BALANCE = 100_000
    }
}
