/*
 * Builds the app's navigation shell. Navigation creates a navigation state that starts at the page
 * saved in preferences and uses the keys of TOP_LEVEL_DESTINATIONS as its root routes. It wraps
 * that state in a Navigator and lays out a Scaffold whose bottom bar and content both read the
 * same state. AppNavDisplay maps each Screen key to its screen and passes screen callbacks back
 * into the Navigator. BottomNavigationBar draws one item per top-level destination and hands a
 * tapped key to the navigator.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShortNavigationBar
import androidx.compose.material3.ShortNavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.ui.screens.IntakeScreen
import ru.cyvolor.homemedkit.ui.screens.IntakesScreen
import ru.cyvolor.homemedkit.ui.screens.MedicineScreen
import ru.cyvolor.homemedkit.ui.screens.MedicinesScreen
import ru.cyvolor.homemedkit.ui.screens.ScannerScreen
import ru.cyvolor.homemedkit.ui.screens.SettingsScreen
import ru.cyvolor.homemedkit.utils.di.preferences

/** Главный composable навигации */
@Composable
fun Navigation() {
    // Read on every recomposition of the bottom bar, so a change in visibility shows or hides the
    // bar without rebuilding the navigation state.
    val barVisibility = LocalBarVisibility.current

    // The saved start page decides which route opens first. The top-level keys are passed in so
    // the state can track which tab is the current root.
    val navigationState =
        rememberNavigationState(
            startRoute = preferences.startPage.route,
            topLevelRoutes = TOP_LEVEL_DESTINATIONS.keys
        )

    // remember is unkeyed, so one Navigator is kept for the whole composition. Callbacks handed to
    // screens therefore keep pointing at the same instance.
    val navigator = remember { Navigator(navigationState) }

    Scaffold(
        bottomBar = {
            if (barVisibility.isVisible() && navigationState.currentRoute in TOP_LEVEL_DESTINATIONS.keys) {
                // The bar appears only while visibility allows it and the current route is itself
                // a top-level key, so a pushed detail route hides it. The highlighted item follows
                // topLevelRoute, not currentRoute.
                BottomNavigationBar(
                    selected = navigationState.topLevelRoute,
                    onSelect = navigator::navigate
                )
            }
        }
    ) { paddingValues ->
        AppNavDisplay(
            navigator = navigator,
            state = navigationState,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * Отображение экранов приложения.
 *
 * @param navigator Навигатор
 * @param state Состояние навигации
 * @param modifier Отступы
 */
@Composable
private fun AppNavDisplay(
    navigator: Navigator,
    state: NavigationState,
    modifier: Modifier
) {
    // Marks the system-bar insets as consumed, so nested screens do not add them again on top of
    // the Scaffold padding.
    val contentModifier = modifier.consumeWindowInsets(WindowInsets.systemBars)

    // entryProvider binds each key type to its content, and toEntries turns the current stack into
    // the entries NavDisplay renders.
    val entries = state.toEntries(
        entryProvider {
            entry<Screen.Medicines>(
                metadata = NavDisplay.predictivePopTransitionSpec {
                    ContentTransform(fadeIn(tween()), fadeOut(tween()))
                }
            ) {
                MedicinesScreen { navigator.navigate(it) }
            }

            entry<Screen.Intakes>(
                metadata = NavDisplay.predictivePopTransitionSpec {
                    ContentTransform(fadeIn(tween()), fadeOut(tween()))
                }
            ) {
                // Intakes only supplies an id, so this wraps it in a Screen.Intake key.
                IntakesScreen { intakeId ->
                    navigator.navigate(Screen.Intake(intakeId))
                }
            }

            entry<Screen.Settings>(
                metadata = NavDisplay.predictivePopTransitionSpec {
                    ContentTransform(fadeIn(tween()), fadeOut(tween()))
                }
            ) { SettingsScreen() }

            entry<Screen.Scanner>(
                metadata = emptyMap()
            ) {
                // The scanner either steps back or opens a medicine built from the scanned id, cis
                // and isLast.
                ScannerScreen(
                    backNavigation = navigator::goBack,
                    medicineNavigate = { id, cis, isLast ->
                        navigator.navigate(Screen.Medicine(id, cis, isLast))
                    }
                )
            }

            // The key is destructured into its three fields. The viewModel factory runs only when
            // no MedicineViewModel exists in the current store yet; otherwise the existing one is
            // returned with its original arguments.
            entry<Screen.Medicine>(
                metadata = emptyMap()
            ) { (id, cis, isLast) ->
                val viewModel =
                    viewModel<MedicineViewModel> {
                        MedicineViewModel(id, cis, isLast)
                    }

                MedicineScreen(
                    viewModel = viewModel,
                    backToMedicines = { navigator.navigateAndClearStack(Screen.Medicines) },
                    intakeNavigate = { medicineId ->
                        navigator.navigate(Screen.Intake(medicineId = medicineId))
                    }
                )
            }

            entry<Screen.Intake>(
                metadata = emptyMap()
            ) { (intakeId, medicineId) ->
                val viewModel =
                    viewModel<IntakeViewModel> {
                        IntakeViewModel(intakeId, medicineId)
                    }

                IntakeScreen(viewModel, navigator::goBack)
            }
        }
    )

    // System back goes through the same goBack the screens use.
    NavDisplay(
        entries = entries,
        modifier = contentModifier,
        onBack = navigator::goBack
    )
}

/**
 * Bottom navigation menu.
 *
 * @param selected Текущий адрес на топовом уровне.
 * @param onSelect Навигационная функция.
 */
@Composable
private fun BottomNavigationBar(
    selected: NavKey,
    onSelect: (NavKey) -> Unit
) {
    ShortNavigationBar {
        // Items appear in the map's iteration order. Each item is selected when its key equals the
        // current top-level route.
        TOP_LEVEL_DESTINATIONS.forEach { (navigationDestination, topLevelRoute) ->
            ShortNavigationBarItem(
                selected = navigationDestination == selected,
                onClick = { onSelect(navigationDestination) },
                icon = { VectorIcon(topLevelRoute.icon) },
                label = { Text(stringResource(topLevelRoute.title)) }
            )
        }
    }
}
