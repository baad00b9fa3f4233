/*
 * Defines composable lambdas as top-level values that draw vector icons and short localized labels
 * for buttons, titles and dialog text. Each lambda either draws a drawable through VectorIcon or
 * resolves a string resource with stringResource and shows it with Text. Values typed with a
 * RowScope receiver fit row-content slots, and those without a receiver fit plain composable
 * slots.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Each slot body is kept as one top-level value, so every caller shares the same lambda instance
 * and recomposition never allocates a new one.
 */
internal val dateRangeIcon: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_date_range)
}

internal val addIcon: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_add)
}

/**
 * The RowScope receiver lets this value fill slots typed as row content, such as Material button
 * bodies; the Text itself uses nothing from the scope.
 */
internal val goToText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.text_go_to))
}

/**
 * stringResource resolves at composition, so the label follows the current locale and
 * configuration rather than a string fixed when the value is created.
 */
internal val goToCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

internal val startDateConfirmText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_confirm)
    )
}

internal val startDateCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

/**
 * Has no receiver, unlike the RowScope labels, so it fits plain composable slots.
 */
internal val editText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_edit)
    )
}

internal val timeSaveText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_save)
    )
}

internal val timeCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

/**
 * Asks for OutlinedTextFieldDefaults.MinWidth, so the title keeps the width of a minimal outlined
 * text field whatever the label's length.
 */
internal val addTimeTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_add),
        modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth)
    )
}

/**
 * Draws the same text_save label as timeSaveText but is a separate lambda value.
 */
internal val saveText2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_save)
    )
}

internal val cancelText2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

internal val saveText3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_save)
    )
}

internal val cancelText3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

/**
 * Uses the same width rule as addTimeTitle, so both titles line up.
 */
internal val editTimeTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_edit),
        modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth)
    )
}

internal val deleteConfirmText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_confirm)
    )
}

internal val deleteCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

internal val attentionTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_attention)
    )
}

/**
 * Applies bodyLarge from the current MaterialTheme typography, so its size follows the theme
 * rather than the surrounding text style.
 */
internal val confirmDeletionText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_confirm_deletion_int),
        style = MaterialTheme.typography.bodyLarge
    )
}
