/*
 * Defines the navigation keys for every screen and the bottom-bar pages with their icon and title
 * resources.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.annotation.*
import androidx.navigation3.runtime.NavKey
import ru.cyvolor.homemedkit.R

sealed interface Screen : NavKey {
    data object Medicines : Screen
    data object Intakes : Screen
    data object Settings : Screen
    data object Scanner : Screen
    /**
     * The defaults, id 0 with an empty cis, open a new, empty medicine card.
     */
    data class Medicine(val id: Long = 0L, val cis: String = "", val isLast: Boolean = false) : Screen
    /**
     * intakeId 0 starts a new intake for medicineId.
     */
    data class Intake(val intakeId: Long = 0L, val medicineId: Long = 0L) : Screen
}

data class TopLevelRoute(@DrawableRes val icon: Int, @StringRes val title: Int)

/** The bottom bar's pages, in order. */
val TOP_LEVEL_DESTINATIONS: Map<NavKey, TopLevelRoute> = linkedMapOf(
    Screen.Medicines to TopLevelRoute(R.drawable.vector_medicines, R.string.text_medicines),
    Screen.Intakes to TopLevelRoute(R.drawable.vector_intakes, R.string.text_intakes),
    Screen.Settings to TopLevelRoute(R.drawable.vector_settings, R.string.text_settings)
)
