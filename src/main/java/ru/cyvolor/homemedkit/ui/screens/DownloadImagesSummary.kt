package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Summary for the download-images preference; the state is held only so a change recomposes this
 * text.
 */
class DownloadImagesSummary(
    private val value: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state ties this summary to the preference value
        value.value
        // The value is never used in the output; both states show this string.
        Text(text = stringResource(id = R.string.preference_download_images))
    }
}
