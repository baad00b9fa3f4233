package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Summary for the confirm-exit preference; the text is fixed, and the wrapped state is read only
 * to trigger recomposition.
 */
class ConfirmExitSummary(
    private val value: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state ties this summary to the preference value
        value.value
        // The shown text never depends on the value, whether true or false.
        Text(text = stringResource(id = R.string.preference_confirm_exit))
    }
}
