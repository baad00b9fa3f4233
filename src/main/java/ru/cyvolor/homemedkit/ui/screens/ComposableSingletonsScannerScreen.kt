/*
 * Holds fixed composable lambdas for the scanner screen: a flash icon, an info icon,
 * yes/no/exit/grant labels, a connection-error message, an error-styled snackbar and a manual-add
 * label. Each value is created once inside the object, so every caller gets the same lambda
 * instance.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

internal object ComposableSingletonsScannerScreenKt {
    /**
     * White is set explicitly here, whereas infoIcon leaves VectorIcon's tint at its default.
     */
    internal val whiteFlashIcon: @Composable () -> Unit = {
        VectorIcon(
            R.drawable.vector_flash,
            tint = Color.White,
        )
    }

    /**
     * The RowScope receiver lets these labels fill row-based content slots, such as button
     * content.
     */
    internal val grantText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_grant),
        )
    }

    internal val yesText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_yes),
        )
    }

    internal val exitText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_exit),
        )
    }

    internal val noText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_no),
        )
    }

    internal val infoIcon: @Composable () -> Unit = {
        VectorIcon(
            R.drawable.vector_info,
        )
    }

    internal val connectionErrorText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.text_connection_error),
        )
    }

    /**
     * Renders whatever SnackbarData the host passes in, using the theme's error-container colours.
     */
    internal val errorSnackbar: @Composable (SnackbarData) -> Unit = {
        Snackbar(
            snackbarData = it,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
    }

    /**
     * bodyLarge is the only explicit style; the other texts use the surrounding text style.
     */
    internal val manualAddText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.manual_add),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    internal val grantFullText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_permission_grant_full),
        )
    }
}
