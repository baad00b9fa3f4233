package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Each value is a composable lambda that captures nothing, so one instance is built once at class
 * load and can be reused by every caller. Reuse keeps the lambda instance stable, so passing it as
 * a parameter never forces recomposition.
 */
internal object `ComposableSingletons$ScannerScreenKt` {
    /**
     * Color.White is fixed rather than theme-driven, so the icon stays white in both light and
     * dark themes.
     */
    internal val `lambda$1065506367`: @Composable () -> Unit = {
        VectorIcon(
            R.drawable.vector_flash,
            Modifier,
            Color.White,
        )
    }

    /**
     * The RowScope receiver matches button-style content slots, which lay their children out in a
     * row.
     */
    internal val `lambda$2143646867`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_grant),
        )
    }

    internal val `lambda$1739224743`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_yes),
        )
    }

    internal val `lambda$421310368`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_exit),
        )
    }

    internal val `lambda$1154453093`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_no),
        )
    }

    internal val `lambda$1462419809`: @Composable () -> Unit = {
        VectorIcon(
            R.drawable.vector_info,
        )
    }

    internal val `lambda$1170033984`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.text_connection_error),
        )
    }

    /**
     * Pairs errorContainer with onErrorContainer so text keeps the theme's intended contrast on
     * the error background.
     */
    internal val `lambda$-762800732`: @Composable (SnackbarData) -> Unit = {
        Snackbar(
            snackbarData = it,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
    }

    internal val `lambda$877648159`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.manual_add),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    internal val `lambda$1582026999`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_permission_grant_full),
        )
    }
}
