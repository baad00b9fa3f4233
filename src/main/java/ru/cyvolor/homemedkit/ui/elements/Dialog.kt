/*
 * Shows a two-button confirmation dialog. Each button is a TextButton whose label is drawn by the
 * caller's slot.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.*
import androidx.compose.runtime.Composable

/**
 * Tapping outside the dialog or pressing back calls onDismiss, the same as the dismiss button.
 */
@Composable
fun ConfirmDialog(
    text: @Composable () -> Unit,
    confirm: @Composable RowScope.() -> Unit,
    dismiss: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onConfirm, content = confirm) },
    dismissButton = { TextButton(onDismiss, content = dismiss) },
    icon = icon,
    title = title,
    text = text
)
