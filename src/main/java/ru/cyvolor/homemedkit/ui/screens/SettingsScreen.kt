/*
 * Shows the app settings. The start page is chosen with radio rows. Each boolean preference is a
 * switch row that writes its MutableState directly.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.*
import androidx.compose.foundation.selection.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.navigation.TOP_LEVEL_DESTINATIONS
import ru.cyvolor.homemedkit.utils.di.*

@Composable
fun SettingsScreen() {
    // A local copy drives the radio buttons; it is set together with the preference on each pick.
    var startPage by remember { mutableStateOf(preferences.startPage) }

    Column(Modifier.verticalScroll(rememberScrollState())) {
        ListItem(headlineContent = { Text(stringResource(R.string.preference_start_page)) })
        // Each page's title comes from TOP_LEVEL_DESTINATIONS, which must hold every page's route,
        // or getValue throws.
        StartPage.entries.forEach { page ->
            ListItem(
                headlineContent = { Text(stringResource(TOP_LEVEL_DESTINATIONS.getValue(page.route).title)) },
                leadingContent = { RadioButton(selected = startPage == page, onClick = null) },
                modifier = Modifier.selectable(startPage == page) {
                    startPage = page
                    preferences.startPage = page
                }
            )
        }
        SwitchItem(preferences.alarmClock) { AlarmClockSummary(it)() }
        SwitchItem(preferences.confirmExit) { ConfirmExitSummary(it)() }
        SwitchItem(preferences.downloadImages) { DownloadImagesSummary(it)() }
        SwitchItem(preferences.dynamicColor) { DynamicColorSummary(it)() }
        SwitchItem(preferences.vibrationScan) { VibrationScanSummary(it)() }
    }
}

/**
 * The whole row toggles the state. The Switch has a null callback, so it only shows the value.
 */
@Composable
private fun SwitchItem(state: MutableState<Boolean>, summary: @Composable (MutableState<Boolean>) -> Unit) =
    ListItem(
        headlineContent = { summary(state) },
        trailingContent = { Switch(checked = state.value, onCheckedChange = null) },
        modifier = Modifier.toggleable(state.value) { state.value = it }
    )
