package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Holds composable lambdas that capture no state, so each is built once and the same instance is
 * reused on every recomposition instead of being allocated again.
 */
object `ComposableSingletons$MedicinesScreenKt` {
    internal val `lambda$1938731952`: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_sort)
    }

    /**
     * The BoxScope receiver means this content can only be passed where a box-scoped slot is
     * expected, not a plain composable one.
     */
    internal val `lambda$523415725`: @Composable BoxScope.() -> Unit = {
        VectorIcon(R.drawable.vector_filter)
    }

    internal val `lambda$-344314243`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_scan)
        )
    }

    internal val `lambda$1948341724`: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_scanner)
    }

    internal val `lambda$1725643366`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_add)
        )
    }

    internal val `lambda$1649804805`: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_edit)
    }

    /**
     * The RowScope receiver fits row-scoped slots such as button content; the no option below
     * keeps the same type.
     */
    internal val `lambda$1691942517`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.text_yes)
        )
    }

    internal val `lambda$-1741191177`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.text_no)
        )
    }

    /**
     * Unlike the other labels, this one sets bodyLarge explicitly instead of inheriting the
     * surrounding text style.
     */
    internal val `lambda$-980553475`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.text_exit_app),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
