/*
 * Checks Navigator on a state holding one back stack per top-level screen, each starting with its
 * own key. A push stays on the current stack, and a top-level key switches stacks. Each goBack
 * pops the current stack; from a stack's root it returns to the previous top-level screen, which
 * still holds its own pushed key.
 */
package ru.cyvolor.homemedkit

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cyvolor.homemedkit.ui.navigation.*
import androidx.compose.runtime.mutableStateListOf

class NavigatorTest {
    private val state = NavigationState(
        Screen.Medicines,
        listOf(Screen.Medicines, Screen.Intakes, Screen.Settings).associateWith { mutableStateListOf(it) }
    )
    private val navigator = Navigator(state)

    @Test fun keysAreSwitchedOrPushedAndBackFollowsTheStacks() {
        navigator.navigate(Screen.Scanner)
        navigator.navigate(Screen.Intakes)
        navigator.navigate(Screen.Intake(intakeId = 3))
        assertEquals(Screen.Intakes, state.topLevelRoute)
        assertEquals(Screen.Intake(3), state.currentRoute)
        navigator.goBack()
        assertEquals(Screen.Intakes, state.currentRoute)
        navigator.goBack()
        assertEquals(Screen.Medicines, state.topLevelRoute)
        assertEquals(Screen.Scanner, state.currentRoute)
        navigator.goBack()
        assertEquals(Screen.Medicines, state.currentRoute)
    }
}
