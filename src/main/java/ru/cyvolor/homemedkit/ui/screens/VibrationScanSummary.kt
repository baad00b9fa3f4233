package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Summary for the vibration-scan preference; its label stays the same whichever value the
 * preference holds.
 */
class VibrationScanSummary(
    private val value: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state ties this summary to the preference value
        value.value
        // Only a label is shown here, so a true or false value renders identically.
        Text(text = stringResource(id = R.string.preference_use_vibration_scan))
    }
}
