package ru.cyvolor.homemedkit

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.utils.di.Preferences
import ru.cyvolor.homemedkit.utils.di.StartPage
import ru.cyvolor.homemedkit.utils.di.preferences

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun tab(title: String) = rule.onNode(hasText(title) and isSelectable() and !hasAnyAncestor(hasScrollAction()))

    @Test fun opensOnTheSavedStartPageAndBackFollowsTheNavigator() {
        preferences.startPage = StartPage.INTAKES
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tab("Intakes").assertIsSelected()
            tab("Settings").performClick().assertIsSelected()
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
            rule.onNode(hasText("Intakes") and hasAnyAncestor(hasScrollAction())).performClick()
            rule.onNodeWithText("Confirm exit").performClick()
            scenario.recreate()
            tab("Intakes").assertIsSelected()
            tab("Settings").performClick()
            rule.onNodeWithText("Confirm exit").assertIsOn()
        }
        val saved = Preferences(ApplicationProvider.getApplicationContext())
        assertEquals(StartPage.INTAKES, saved.startPage)
        assertTrue(saved.confirmExit.value)
    }
}
