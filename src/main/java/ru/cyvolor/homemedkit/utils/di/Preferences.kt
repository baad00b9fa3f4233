/*
 * Keeps the app's settings in a private SharedPreferences file. The start page is read and written
 * straight through on every access. Each boolean switch is a Compose state, so UI reading it
 * recomposes, and its setter also writes the new value to storage so it survives restarts.
 */
package ru.cyvolor.homemedkit.utils.di

import android.content.Context
import androidx.compose.runtime.*
import androidx.navigation3.runtime.NavKey
import ru.cyvolor.homemedkit.ui.navigation.Screen

enum class StartPage(val route: NavKey) { MEDICINES(Screen.Medicines), INTAKES(Screen.Intakes), SETTINGS(Screen.Settings) }

/** SharedPreferences; each switch is a Compose state that is written at once. */
class Preferences(context: Context) {
    private val shared = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * A missing key falls back to MEDICINES; a stored name matching no constant makes valueOf
     * throw.
     */
    var startPage: StartPage
        get() = StartPage.valueOf(shared.getString("start_page", null) ?: StartPage.MEDICINES.name)
        set(value) = shared.edit().putString("start_page", value.name).apply()

    val alarmClock = switch("alarm_clock")
    val confirmExit = switch("confirm_exit")
    val downloadImages = switch("download_images")
    val dynamicColor = switch("dynamic_color")
    val vibrationScan = switch("vibration_scan")

    /**
     * Missing keys start as false; everything but the value setter is delegated to the inner
     * state.
     */
    private fun switch(key: String): MutableState<Boolean> {
        val state = mutableStateOf(shared.getBoolean(key, false))
        return object : MutableState<Boolean> by state {
            override var value: Boolean
                get() = state.value
                set(value) {
                    state.value = value
                    // apply() writes asynchronously, so the in-memory state changes first and
                    // storage follows.
                    shared.edit().putBoolean(key, value).apply()
                }
        }
    }
}
