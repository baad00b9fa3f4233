package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Summary for the alarm-clock preference; toggling the value recomposes it but leaves the string
 * unchanged.
 */
class AlarmClockSummary(
    private val value: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state ties this summary to the preference value
        value.value
        // The label stays fixed regardless of the preference value read above.
        Text(text = stringResource(id = R.string.preference_use_alarm_clock))
    }
}
