/*
 * Holds ready-made composable lambdas that each draw one vector icon or one localized text label.
 * Because they are vals of an object, every caller passing one as slot content gets the same
 * lambda instance instead of building a new one.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

object ComposableSingletonsMedicinesScreenKt {
    internal val sortIcon: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_sort)
    }

    /**
     * The BoxScope receiver means this lambda fits only slots that expect BoxScope content, unlike
     * the plain icon lambdas above.
     */
    internal val filterIcon: @Composable BoxScope.() -> Unit = {
        VectorIcon(R.drawable.vector_filter)
    }

    internal val scanText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_scan)
        )
    }

    internal val scannerIcon: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_scanner)
    }

    internal val addText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_add)
        )
    }

    internal val editIcon: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_edit)
    }

    /**
     * The RowScope receiver makes this and noText usable only as content for slots typed with a
     * RowScope receiver.
     */
    internal val yesText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.text_yes)
        )
    }

    internal val noText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.text_no)
        )
    }

    /**
     * Only this label sets a style, bodyLarge; the other Text labels keep the default style.
     */
    internal val exitAppText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_exit_app),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
