/*
 * Keeps one back stack per top-level page, starting with that page's own key. toEntries builds the
 * entries to show, and Navigator pushes, pops or switches pages. Both read topLevelRoute, so a
 * page switch changes which stack every later call works on.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.*

fun interface BarVisibility {
    fun isVisible(): Boolean
}

/**
 * A static local with no default: reading it where no provider is set throws.
 */
val LocalBarVisibility = staticCompositionLocalOf<BarVisibility> { error("BarVisibility is not provided") }

/** A back stack for each bottom-bar page; the start page lies under the others. */
class NavigationState(val startRoute: NavKey, val backStacks: Map<NavKey, SnapshotStateList<NavKey>>) {
    var topLevelRoute by mutableStateOf(startRoute)
    /**
     * Navigator never removes a stack's first key, so last() always has an element.
     */
    val currentRoute: NavKey get() = backStacks.getValue(topLevelRoute).last()
}

@Composable
fun rememberNavigationState(startRoute: NavKey, topLevelRoutes: Set<NavKey>) = remember {
    NavigationState(startRoute, topLevelRoutes.associateWith { mutableStateListOf(it) })
}

@Composable
fun NavigationState.toEntries(entryProvider: (NavKey) -> NavEntry<NavKey>): List<NavEntry<NavKey>> {
    val entries = backStacks.mapValues { (_, stack) ->
        rememberDecoratedNavEntries(
            stack,
            listOf(rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator()),
            entryProvider
        )
    }
    // With Medicines as the start page and Intakes chosen, the Medicines stack is shown under the
    // Intakes stack, so going back from the Intakes root ends on Medicines.
    val stacks = if (topLevelRoute == startRoute) listOf(startRoute) else listOf(startRoute, topLevelRoute)
    return stacks.flatMap { entries.getValue(it) }
}

class Navigator(private val state: NavigationState) {
    private val stack get() = state.backStacks.getValue(state.topLevelRoute)

    fun navigate(route: NavKey) {
        // A top-level key switches the page and keeps that page's stack. Any other key is pushed
        // onto the current page's stack.
        if (route in state.backStacks) state.topLevelRoute = route else stack.add(route)
    }

    fun goBack() {
        // At a page's root, back switches to the start page instead of popping the root key.
        if (stack.size > 1) stack.removeAt(stack.lastIndex) else state.topLevelRoute = state.startRoute
    }

    fun navigateAndClearStack(route: NavKey) {
        state.topLevelRoute = route
        // Runs after the switch because stack reads topLevelRoute, so the new page's stack is the
        // one cut back to its root.
        stack.removeRange(1, stack.size)
    }
}
