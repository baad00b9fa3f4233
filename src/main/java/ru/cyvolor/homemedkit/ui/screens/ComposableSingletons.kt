/*
 * Holds ready-made composable lambdas as fields of one object, so each is created once when the
 * object initializes and callers always receive the same instance. Most entries render either one
 * localized Text from a string resource or a VectorIcon from a drawable. Four entries are empty
 * lambdas that draw nothing. Each receiver type, such as RowScope or TextFieldLabelScope, matches
 * the slot signature it is passed into.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

internal object ComposableSingletons {
    internal val emptyTitle: @Composable () -> Unit = {
    }
    internal val emptySlot1: @Composable () -> Unit = {
    }
    /**
     * Colors are read from MaterialTheme when the lambda runs, so the snackbar follows whichever
     * color scheme is active at that point.
     */
    internal val errorSnackbar: @Composable (data: SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer
        )
    }
    internal val updateText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.text_update))
    }
    internal val refreshIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_refresh)
    }
    /**
     * The TextFieldLabelScope receiver makes this lambda fit a text field's label slot rather than
     * a plain slot.
     */
    internal val productNameLabel: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(R.string.text_medicine_product_name))
    }
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons.
     */
    internal val saveText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_save),
        )
    }
    internal val imagesText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.text_images))
    }
    internal val deleteIcon: @Composable () -> Unit = {
        VectorIcon(id = R.drawable.vector_delete)
    }
    internal val menuIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_menu)
    }
    internal val emptySlot2: @Composable () -> Unit = {
    }
    internal val emptySlot3: @Composable () -> Unit = {
    }
    internal val setImageText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.text_set_image))
    }
    /**
     * The tint is fixed to Color.White instead of coming from the theme, so it stays white under
     * every color scheme.
     */
    internal val whiteArrowBackIcon: @Composable () -> Unit = {
        VectorIcon(id = R.drawable.vector_arrow_back, tint = Color.White)
    }
    internal val whiteFlashIcon: @Composable (() -> Unit) = {
        VectorIcon(id = R.drawable.vector_flash, tint = Color.White)
    }
    /**
     * Both exitText and stayText use a RowScope receiver, so either can fill a button's content
     * slot.
     */
    internal val exitText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_exit))
    }
    internal val stayText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_stay))
    }
    /**
     * The bodyLarge style sets this text's size explicitly instead of inheriting it from the
     * surrounding slot.
     */
    internal val notSavedText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.text_not_saved_medicine),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
