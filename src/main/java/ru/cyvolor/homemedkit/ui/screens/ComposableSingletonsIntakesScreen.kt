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
 * and recomposition never allocates a new one. The suppression is needed because the backtick
 * names break the property naming check.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-1`: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_date_range)
}

@Suppress("ObjectPropertyName")
internal val `lambda-2`: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_add)
}

/**
 * The RowScope receiver lets this be passed straight to a slot that lays its content out in a row.
 * The receiver adds nothing here beyond that.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-3`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.text_go_to))
}

/**
 * Several values below show identical text, such as cancel, save and confirm. Each is referenced
 * separately, so changing one label leaves the others untouched.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-4`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-5`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_confirm)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-6`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-7`: @Composable () -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_edit)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-8`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_save)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-9`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

/**
 * The width is fixed to the outlined text field's minimum, so this label lines up with a text
 * field of default width. Without it, the label shrinks to fit its text.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-10`: @Composable () -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_add),
        modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-11`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_save)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-12`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-13`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_save)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-14`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

/**
 * This uses the same width rule as the add label, so the edit and add labels stay the same width.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-15`: @Composable () -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_edit),
        modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-16`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_confirm)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-17`: @Composable RowScope.() -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_cancel)
    )
}

@Suppress("ObjectPropertyName")
internal val `lambda-18`: @Composable () -> Unit = lambda@{
    Text(
        text = stringResource(R.string.text_attention)
    )
}

/**
 * The body text style sets this message apart from the attention title above it, which keeps the
 * default style.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-19`: @Composable () -> Unit  = lambda@{
    Text(
        text = stringResource(R.string.text_confirm_deletion_int),
        style = MaterialTheme.typography.bodyLarge
    )
}
