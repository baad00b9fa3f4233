/*
 * Robolectric tests that the app opens on the saved start page and that back follows the
 * navigator. They also check that settings changed in the UI survive activity recreation and are
 * read by a fresh Preferences. An empty compose rule with ActivityScenario lets the preference be
 * written before MainActivity launches.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.utils.di.*

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    // Excluding nodes inside a scrollable ancestor keeps the settings list's "Intakes" option from
    // matching the tab.
    private fun tab(title: String) = rule.onNode(hasText(title) and isSelectable() and !hasAnyAncestor(hasScrollAction()))

    @Test fun opensOnTheSavedStartPageAndBackFollowsTheNavigator() {
        preferences.startPage = StartPage.INTAKES
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tab("Intakes").assertIsSelected()
            tab("Settings").performClick().assertIsSelected()
            // Back from Settings returns to the start tab, Intakes; a second back there finishes
            // the activity.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            tab("Intakes").assertIsSelected()
            scenario.onActivity {
                it.onBackPressedDispatcher.onBackPressed()
                assertTrue(it.isFinishing)
            }
        }
    }

    @Test fun settingsHoldAfterTheActivityStartsAgain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tab("Medicines").assertIsSelected()
            tab("Settings").performClick()
            // Chooses Intakes as the start page in the scrollable settings list.
            rule.onNode(hasText("Intakes") and hasAnyAncestor(hasScrollAction())).performClick()
            rule.onNodeWithText("Confirm exit").performClick()
            // After recreation the new start page is shown, and the switch is still on.
            scenario.recreate()
            tab("Intakes").assertIsSelected()
            tab("Settings").performClick()
            rule.onNodeWithText("Confirm exit").assertIsOn()
        }
        // A new Preferences over the same SharedPreferences file must see both changes.
        val saved = Preferences(ApplicationProvider.getApplicationContext())
        assertEquals(StartPage.INTAKES, saved.startPage)
        assertTrue(saved.confirmExit.value)
    }
}
