package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Summary for the dynamic-color preference; the same label shows whether the value is true or
 * false.
 */
class DynamicColorSummary(
    private val value: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state ties this summary to the preference value
        value.value
        // Dropping the state read above would leave this identical text without recomposing on
        // toggle.
        Text(text = stringResource(id = R.string.preference_dynamic_color))
    }
}
