/*
 * Robolectric UI tests of the medicines list and card. The first test adds two medicines, then
 * checks ordering, filtering, substring search and the exit confirmation. The second edits a card
 * and is stopped by the unsaved-changes prompt. It then attaches an image through a faked picker
 * result, saves and deletes, reading the shared database after each step.
 */
package ru.cyvolor.homemedkit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvolor.homemedkit.utils.di.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MedicinesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val icons get() = rule.icons

    /**
     * Top edge in root coordinates; a smaller value is higher on screen, so comparing tops checks
     * list order.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * Opens the only toggleable control, chooses Add, and types the name and a yyyy-MM-dd expiry.
     * It then clicks the first icon button twice.
     */
    private fun add(name: String, expires: String) {
        rule.onNode(isToggleable()).performClick()
        rule.click("Add")
        rule.onNodeWithText("Product name").performTextInput(name)
        rule.onNodeWithText("Expiry date", substring = true).performTextInput(expires)
        icons[0].performClick()
        icons[0].performClick()
    }

    @Test fun listSearchesSortsFiltersAndAsksBeforeExit() {
        add("Aspirin", "2020-01-01")
        add("Bromhexine", "2099-01-01")
        // Aspirin comes first both by name and by its 2020 expiry; after the first icon the order
        // flips.
        assertTrue(top("Aspirin") < top("Bromhexine"))
        icons[0].performClick()
        assertTrue(top("Aspirin") > top("Bromhexine"))
        icons[1].performClick()
        // Bromhexine, expiring in 2099, is hidden after the second icon is clicked.
        rule.onNodeWithText("Bromhexine").assertDoesNotExist()
        icons[1].performClick()
        // Search matches part of the name: "hex" keeps only Bromhexine, and "zzz" matches nothing.
        rule.onNode(hasSetTextAction()).performTextInput("hex")
        rule.onNodeWithText("Aspirin").assertDoesNotExist()
        rule.onNodeWithText("Bromhexine").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("zzz")
        rule.onNodeWithText("Nothing here").assertExists()

        // Switched on while the screen is open; because the switch is Compose state, the next back
        // is asked about at once.
        preferences.confirmExit.value = true
        rule.back()
        // "No" keeps the activity running; the second back shows the prompt again, and "Yes"
        // finishes it.
        rule.click("No")
        assertFalse(rule.activity.isFinishing)
        rule.back()
        rule.onNodeWithText("Exit the app?").assertExists()
        rule.click("Yes")
        assertTrue(rule.activity.isFinishing)
    }

    @Test fun cardEditsAsksBeforeLosingChangesSetsAnImageAndDeletes() {
        add("Aspirin", "2020-01-01")
        rule.click("Aspirin")
        icons[1].performClick()
        rule.click("Edit")
        rule.onNodeWithText("Product name").performTextReplacement("Aspirin C")
        // Leaving with an unsaved name change brings up a prompt; "Stay" keeps the edit open with
        // the change.
        rule.back()
        rule.click("Stay")
        rule.click("Set image")
        // The picked file lives in cacheDir. Its text is later found in filesDir under the saved
        // image name, so saving copies it into app storage.
        val picture = File(rule.activity.cacheDir, "picture").apply { writeText("image") }
        val shadow = shadowOf(rule.activity)
        // Answers the started picker intent with RESULT_OK and the file's URI, as a real picker
        // would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        icons.onLast().performClick()
        val saved = database.medicines("", false, false).single()
        assertEquals("Aspirin C", saved.productName)
        assertEquals("image", File(rule.activity.filesDir, saved.image).readText())

        icons[1].performClick()
        rule.click("Delete")
        rule.click("Yes")
        rule.onNodeWithText("Nothing here").assertExists()
        assertTrue(database.medicines("", false, false).isEmpty())
    }
}
