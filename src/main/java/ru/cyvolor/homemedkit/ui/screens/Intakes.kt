/*
 * Shows the intakes that have started by a chosen day, and a screen for editing one intake's start
 * date and times. Days are epoch days. DateDialog converts them to and from the UTC milliseconds
 * the Material date picker uses. Edits change only the view model's intake until save.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel
import ru.cyvolor.homemedkit.ui.elements.*
import ru.cyvolor.homemedkit.utils.di.database
import java.time.Duration
import java.time.LocalDate

/**
 * One day is 86,400,000 milliseconds.
 */
private val DAY = Duration.ofDays(1).toMillis()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntakesScreen(onClick: (Long) -> Unit) {
    var day by rememberSaveable { mutableLongStateOf(LocalDate.now().toEpochDay()) }
    var pick by remember { mutableStateOf(false) }
    // The database is queried again only when day changes.
    val intakes = remember(day) { database.intakes(day) }

    Scaffold(topBar = {
        TopAppBar({ Text(LocalDate.ofEpochDay(day).toString()) }, actions = { IconButton({ pick = true }, content = dateRangeIcon) })
    }) { padding ->
        if (intakes.isEmpty()) BoxWithEmptyListText(R.string.text_empty_list, Modifier.fillMaxSize().padding(padding))
        else LazyColumn(Modifier.padding(padding)) {
            // Rows are keyed by intake id, so item state follows the intake and not its position.
            items(intakes, { it.id }) {
                ListItem(
                    headlineContent = { Text(it.productName) },
                    supportingContent = { Text(it.times.joinToString()) },
                    modifier = Modifier.clickable { onClick(it.id) }
                )
            }
        }
    }

    // Picking a date replaces day, and the list is re-queried.
    if (pick) DateDialog(day, goToText, goToCancelText, { day = it }) { pick = false }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntakeScreen(viewModel: IntakeViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val intake = viewModel.intake
    // A new intake has isDefault false, so it opens editable.
    val edit = !viewModel.isDefault
    var date by remember { mutableStateOf(false) }
    var time by remember { mutableStateOf<Int?>(null) }
    var delete by remember { mutableStateOf(false) }
    // The permission result is ignored; alarms are scheduled whether or not notifications are
    // allowed.
    val notifications = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

    Scaffold(topBar = {
        TopAppBar({ Text(intake.productName) }, actions = {
            TopBarActions(viewModel.isDefault, { viewModel.isDefault = false }, {
                // POST_NOTIFICATIONS exists only from API 33. The request is launched and save
                // runs at once, without waiting for the answer.
                if (Build.VERSION.SDK_INT >= 33) notifications.launch(Manifest.permission.POST_NOTIFICATIONS)
                viewModel.save(context)
            }, { delete = true }, onBack)
        })
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            TextButton({ date = true }, enabled = edit) {
                Text(stringResource(R.string.text_start_date) + ": " + LocalDate.ofEpochDay(intake.startDate))
            }
            // The time's index opens the picker for editing that entry.
            intake.times.forEachIndexed { index, it -> TextButton({ time = index }, enabled = edit) { Text(it) } }
            // An index equal to the list size means a new time is added.
            if (edit) IconButton({ time = intake.times.size }, content = addIcon)
        }
    }

    if (date) DateDialog(intake.startDate, startDateConfirmText, startDateCancelText, { viewModel.intake = intake.copy(startDate = it) }) { date = false }
    time?.let { index ->
        val (hour, minute) = intake.times.getOrElse(index) { "08:00" }.split(':').map(String::toInt)
        // The picker uses the 24-hour format.
        val state = rememberTimePickerState(hour, minute, true)
        TimePickerDialog(
            { time = null },
            {
                TextButton({
                    val times = intake.times.toMutableList()
                    // Zero padding keeps the format HH:mm. For example, hour 7 and minute 5 become
                    // "07:05", so sorting the text orders the times by time of day.
                    val value = "%02d:%02d".format(state.hour, state.minute)
                    if (index < times.size) times[index] = value else times += value
                    // Sorting can move the edited time to another index; indices only matter while
                    // a dialog is open.
                    viewModel.intake = intake.copy(times = times.sorted())
                    time = null
                }, content = timeSaveText)
            },
            if (index < intake.times.size) editTimeTitle else addTimeTitle,
            dismissButton = { TextButton({ time = null }, content = timeCancelText) }
        ) { TimePicker(state) }
    }
    if (delete) ConfirmDialog(confirmDeletionText, deleteConfirmText, deleteCancelText, {
        viewModel.delete(context)
        onBack()
    }, { delete = false }, attentionTitle)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateDialog(
    day: Long,
    confirm: @Composable RowScope.() -> Unit,
    dismiss: @Composable RowScope.() -> Unit,
    onPick: (Long) -> Unit,
    onClose: () -> Unit
) {
    // Epoch day times DAY gives UTC midnight. For example, day 2 becomes 172,800,000.
    val state = rememberDatePickerState(day * DAY)
    DatePickerDialog(onClose, {
        TextButton({
            // Integer division turns the UTC millis back into an epoch day. With no selection, the
            // day is unchanged but the dialog still closes.
            state.selectedDateMillis?.let { onPick(it / DAY) }
            onClose()
        }, content = confirm)
    }, dismissButton = { TextButton(onClose, content = dismiss) }) { DatePicker(state) }
}
