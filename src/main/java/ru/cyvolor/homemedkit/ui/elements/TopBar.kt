/*
 * Builds two pieces of a screen's top bar: a search bar that reports typed text to the caller, and
 * action buttons that differ between a viewing mode and an editing mode. In the search bar, the
 * caller's `search` string seeds a local text field state. Edits flow back out through onSearch,
 * and an empty `search` coming in clears the field. The actions show an optional back button and
 * an edit/delete menu when isDefault is true, and otherwise a single save button.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AppBarWithSearch
import androidx.compose.material3.DropdownMenuGroup
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.DropdownMenuPopup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSearchBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.utils.extensions.collectLatestChanged

/**
 * Search bar whose field text is owned locally but kept in step with the caller's `search` value;
 * by default, clearing reports an empty string through onSearch.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchAppBar(
    search: String,
    onSearch: (String) -> Unit,
    onClear: () -> Unit = { onSearch("") },
    actions: @Composable (RowScope.() -> Unit) = {}
) {

    val searchBarState = rememberSearchBarState()
    // The remembered state uses `search` only as its initial text, so later changes to `search` do
    // not replace what is typed, except for the empty case handled below.
    val textFieldState = rememberTextFieldState(search)

    // Keyed on the state object, so one collector runs for the life of the field; each text change
    // read inside snapshotFlow is passed to onSearch.
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }.collectLatestChanged { onSearch(it) }
    }

    // Runs again whenever the caller's `search` changes, but acts only when it becomes empty. For
    // example, with "asp" typed, the clear button calls onSearch(""); the caller sets `search` to
    // "" and this clears the field.
    LaunchedEffect(search) {
        if (search.isEmpty()) textFieldState.clearText()
    }

    AppBarWithSearch(
        state = searchBarState,
        inputField = {
            SearchBarDefaults.InputField(
                textFieldState = textFieldState,
                searchBarState = searchBarState,
                onSearch = onSearch,
                placeholder = { Text(text = stringResource(R.string.placeholder_search)) },
                leadingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.vector_search),
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    if (search.isNotEmpty()) {
                        // The button appears based on the caller's `search`, not the field text,
                        // so it shows only after onSearch has fed the text back.
                        IconButton(onClick = onClear) {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.vector_delete),
                                contentDescription = null
                            )
                        }
                    }
                })
        }, actions = actions
    )
}

/**
 * Top bar actions. When isDefault is true they offer navigation plus an edit/delete menu, and
 * otherwise a save button.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun TopBarActions(
    isDefault: Boolean,
    setModifiable: () -> Unit,
    onSave: () -> Unit,
    onShowDialog: () -> Unit,
    onNavigate: (() -> Unit)? = null
) {

    // Local helper so both menu entries share the same text, trailing icon size and click wiring.
    @Composable
    fun LocalDropDownItem(
        @StringRes textRes: Int,
        @DrawableRes iconRes: Int,
        shape: Shape,
        onClick: () -> Unit
    ) {
        DropdownMenuItem(
            onClick = onClick,
            text = { Text(text = stringResource(textRes)) },
            shape = shape,
            trailingContent = {
                VectorIcon(iconRes, Modifier.size(20.dp))
            },
        )
    }

    if (isDefault) {

        // This state is remembered only inside this branch, so switching to the save branch and
        // back reopens with the menu closed.
        var showMenu by remember { mutableStateOf(false) }

        // The back button is drawn only when a navigation callback is supplied.
        onNavigate?.let {
            FilledIconButton(
                onClick = onNavigate,
                shapes = IconButtonDefaults.shapes()
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.vector_arrow_back_fill),
                    contentDescription = null
                )
            }
        }

        IconButton(onClick = { showMenu = !showMenu }) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.vector_more_vert_fill),
                contentDescription = null
            )
        }

        // Any dismissal, such as tapping outside the menu, sets the flag back so the popup closes.
        DropdownMenuPopup(
            expanded = showMenu,
            onDismissRequest = { showMenu = false }
        ) {

            DropdownMenuGroup(
                shapes = MenuDefaults.groupShape(
                    index = 0, count = 2
                )
            ) {

                // Edit takes the leading item shape and delete the trailing one, matching their
                // order within the group.
                LocalDropDownItem(
                    textRes = R.string.text_edit, iconRes = R.drawable.vector_edit,
                    shape = MenuDefaults.leadingItemShape,
                    onClick = setModifiable
                )

                LocalDropDownItem(
                    textRes = R.string.text_delete, iconRes = R.drawable.vector_delete,
                    shape = MenuDefaults.trailingItemShape,
                    onClick = onShowDialog
                )
            }
        }
    } else {
        // While modifiable, only saving is offered; there is no menu and no back button.
        IconButton(onClick = onSave) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.vector_save_fill),
                contentDescription = null
            )
        }
    }
}
