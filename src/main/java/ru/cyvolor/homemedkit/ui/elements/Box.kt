/*
 * Two centered composable boxes: one shows a message from a string resource, the other shows a
 * progress spinner on a dimmed overlay.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun BoxWithEmptyListText(
    @StringRes text: Int,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Centering the text as well keeps each wrapped line of a long message centered, not just
        // the text block as a whole.
        Text(text = stringResource(id = text), textAlign = TextAlign.Center)
    }
}

@Composable
fun BoxLoading(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxSize and the 45%-opaque black background, so the
    // overlay fills whatever space it is given.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.45F)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
