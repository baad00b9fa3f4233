/*
 * Compose test helpers shared by the UI tests: finding icon-only buttons, pressing system back,
 * and clicking a node by its text.
 */
package ru.cyvolor.homemedkit

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.AndroidComposeTestRule

/** Buttons that show only an icon, in screen order. */
val AndroidComposeTestRule<*, out ComponentActivity>.icons get() = onAllNodes(
    hasClickAction() and !hasSetTextAction() and !isToggleable() and
        SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }
)

/** System back. */
fun AndroidComposeTestRule<*, out ComponentActivity>.back() {
    waitForIdle()
    // Dispatched on the UI thread after waitForIdle, so pending composition settles before back is
    // handled.
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
}

fun AndroidComposeTestRule<*, out ComponentActivity>.click(text: String) = onNodeWithText(text).performClick()
