/*
 * Hosts the app's Compose interface. The activity wraps the navigation graph in a Material theme
 * and provides a bar-visibility object that always answers true.
 */
package ru.cyvolor.homemedkit

import android.os.*
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.*
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import ru.cyvolor.homemedkit.ui.navigation.*
import ru.cyvolor.homemedkit.utils.di.preferences

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Dynamic colors need Android 12 (API 31) or later, so on older devices the preference
            // is ignored and the plain light scheme is used.
            val dynamic = preferences.dynamicColor.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            MaterialTheme(if (dynamic) dynamicLightColorScheme(LocalContext.current) else lightColorScheme()) {
                CompositionLocalProvider(LocalBarVisibility provides BarVisibility { true }) { Navigation() }
            }
        }
    }
}
