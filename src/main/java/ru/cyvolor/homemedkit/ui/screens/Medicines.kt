/*
 * Shows the medicine list and a card for viewing or editing one medicine. The list screen holds
 * its search, sort and expiry-filter state, re-queries the database whenever one of them changes,
 * and opens the scanner or a card. The card screen works through MedicineViewModel. Its fields are
 * read-only until the edit action clears isDefault. Leaving with unsaved changes asks for
 * confirmation first.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.graphics.BitmapFactory
import androidx.activity.compose.*
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.*
import ru.cyvolor.homemedkit.ui.navigation.Screen
import ru.cyvolor.homemedkit.utils.di.*
import java.io.File
import ru.cyvolor.homemedkit.ui.screens.ComposableSingletons as Card
import ru.cyvolor.homemedkit.ui.screens.ComposableSingletonsMedicinesScreenKt as Slots

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun MedicinesScreen(onNavigate: (NavKey) -> Unit) {
    var search by rememberSaveable { mutableStateOf("") }
    var descending by rememberSaveable { mutableStateOf(false) }
    var expired by rememberSaveable { mutableStateOf(false) }
    var menu by remember { mutableStateOf(false) }
    var exit by remember { mutableStateOf(false) }
    val activity = LocalActivity.current
    // The query runs again only when search, sort direction or the expired filter changes.
    val medicines = remember(search, descending, expired) { database.medicines(search, descending, expired) }

    // The handler is enabled only while the confirm-exit preference is on; otherwise back is left
    // to the navigation.
    BackHandler(preferences.confirmExit.value) { exit = true }

    Scaffold(
        topBar = {
            SearchAppBar(search, { search = it }) {
                IconButton({ descending = !descending }) { Slots.sortIcon() }
                IconButton({ expired = !expired }) {
                    // The badge marks that only expired medicines are listed.
                    BadgedBox({ if (expired) Badge() }, content = Slots.filterIcon)
                }
            }
        },
        floatingActionButton = {
            FloatingActionButtonMenu(menu, {
                // The toggle button opens and closes the menu.
                ToggleFloatingActionButton(menu, { menu = it }) { VectorIcon(R.drawable.vector_menu) }
            }) {
                // Opens the scanner, which saves a scanned medicine and then opens its card.
                FloatingActionButtonMenuItem(
                    { onNavigate(Screen.Scanner) }, Slots.scanText, Slots.scannerIcon
                )
                // A Medicine key with default arguments opens a new, empty card.
                FloatingActionButtonMenuItem(
                    { onNavigate(Screen.Medicine()) }, Slots.addText, Slots.editIcon
                )
            }
        }
    ) { padding ->
        if (medicines.isEmpty()) BoxWithEmptyListText(R.string.text_empty_list, Modifier.fillMaxSize().padding(padding))
        else LazyColumn(Modifier.padding(padding)) {
            items(medicines, { it.id }) {
                ListItem(
                    headlineContent = { Text(it.productName) },
                    supportingContent = { Text(it.expires) },
                    modifier = Modifier.clickable { onNavigate(Screen.Medicine(it.id)) }
                )
            }
        }
    }

    // LocalActivity can be null, in which case confirming does nothing.
    if (exit) ConfirmDialog(
        Slots.exitAppText, Slots.yesText, Slots.noText,
        { activity?.finish() }, { exit = false }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MedicineScreen(viewModel: MedicineViewModel, backToMedicines: () -> Unit, intakeNavigate: (Long) -> Unit) {
    val context = LocalContext.current
    var exit by remember { mutableStateOf(false) }
    var delete by remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.setImage(context, it) }
    }
    // With unsaved changes, back asks for confirmation instead of leaving.
    val back = { if (viewModel.isChanged) exit = true else backToMedicines() }
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }

    // Back is intercepted only when there are changes or the card came from the scanner, so it
    // returns to the list rather than the scanner. Otherwise navigation handles it.
    BackHandler(viewModel.isChanged || viewModel.isLast, back)

    Scaffold(
        topBar = {
            TopAppBar(Card.emptyTitle, actions = {
                TopBarActions(viewModel.isDefault, { viewModel.isDefault = false }, viewModel::save, { delete = true }, back)
            })
        },
        snackbarHost = { SnackbarHost(snackbar, snackbar = Card.errorSnackbar) },
        floatingActionButton = {
            if (viewModel.medicine.cis.isNotEmpty()) ExtendedFloatingActionButton(
                Card.updateText, Card.refreshIcon, {
                    // update looks the code up and then saves. If the lookup throws, the fields
                    // are left untouched and only the snackbar appears.
                    scope.launch {
                        try {
                            viewModel.update(context)
                        } catch (e: Exception) {
                            snackbar.showSnackbar(context.getString(R.string.text_connection_error))
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            Arrangement.spacedBy(8.dp)
        ) {
            // The fields are read-only until edit mode is entered.
            OutlinedTextField(viewModel.productName, readOnly = viewModel.isDefault, label = Card.productNameLabel)
            OutlinedTextField(viewModel.expires, readOnly = viewModel.isDefault, label = { Text(stringResource(R.string.text_expires)) })
            Card.imagesText()
            if (viewModel.image.isNotEmpty()) Box {
                // Decoding is remembered per image name. decodeFile returns null for a missing or
                // undecodable file, and then no image is drawn.
                remember(viewModel.image) { BitmapFactory.decodeFile(File(context.filesDir, viewModel.image).path) }
                    ?.let { Image(it.asImageBitmap(), null, Modifier.size(160.dp)) }
                // Removing only clears the name; the file stays in app storage.
                if (!viewModel.isDefault) IconButton({ viewModel.image = "" }) {
                    Card.deleteIcon()
                }
            }
            // The picked image is copied into app storage under a random name.
            if (!viewModel.isDefault) TextButton({ picker.launch("image/*") }) { Card.setImageText() }
            // The id comes from the saved medicine, so adding an intake is offered only after the
            // card has been stored.
            val id = viewModel.medicine.id
            if (id != 0L) TextButton({ intakeNavigate(id) }) { Text(stringResource(R.string.text_add_intake)) }
        }
    }

    // Exiting discards the edits.
    if (exit) ConfirmDialog(
        Card.notSavedText, Card.exitText,
        Card.stayText, backToMedicines, { exit = false }
    )
    // Confirming deletes the stored row and returns to the list.
    if (delete) ConfirmDialog(
        { Text(stringResource(R.string.text_confirm_deletion)) }, Slots.yesText, Slots.noText,
        {
            viewModel.delete()
            backToMedicines()
        },
        { delete = false }
    )
}
