/*
 * Robolectric UI tests of intakes on a 400x800 dp screen. The first test creates an intake for a
 * saved medicine, lists it, edits its start date and time, and fires a reminder. It then deletes
 * the intake, checking the shadow AlarmManager along the way. The second test calls
 * Reminders.schedule directly and checks the next trigger time and the alarm-clock form.
 */
package ru.cyvolor.homemedkit

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyvolor.homemedkit.models.*
import ru.cyvolor.homemedkit.utils.Reminders
import ru.cyvolor.homemedkit.utils.di.*
import java.time.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class IntakesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    // Fetched anew on every use, because recreate() replaces the activity that owns the service.
    private val alarmManager get() = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    // The date picker is moved to the previous month first; the spaces and comma around the day
    // keep "1" from also matching "15" or "21".
    private fun pickDay(day: String, confirm: String) {
        rule.onNodeWithContentDescription("Change to previous month").performClick()
        rule.onNode(hasText(" $day, ", substring = true)).performClick()
        rule.onNodeWithText(confirm).performClick()
    }

    @Test fun intakeIsCreatedListedEditedRemindedAndDeleted() {
        // The medicine is saved outside the UI, and recreate() rebuilds the screen before it is
        // clicked.
        database.save(Medicine(productName = "Aspirin"))
        rule.activityRule.scenario.recreate()
        rule.click("Aspirin")
        rule.click("Add intake")
        rule.icons[0].performClick()
        rule.click("Save")
        rule.icons[0].performClick()
        rule.onNodeWithContentDescription("20 hours").performClick()
        rule.click("Save")
        rule.icons.onLast().performClick()
        // With the alarmClock switch left off, both scheduled alarms are plain allowWhileIdle ones
        // without alarm-clock info.
        assertEquals(2, alarmManager.scheduledAlarms.count { it.allowWhileIdle && it.alarmClockInfo == null })

        rule.back()
        rule.back()
        rule.click("Intakes")
        // The intake's row is found by its two times, 08:00 and 20:00.
        rule.click("08:00, 20:00")
        rule.icons[1].performClick()
        rule.click("Edit")
        rule.onNodeWithText("Start date", substring = true).performClick()
        // Moves the start date to the 15th of last month.
        pickDay("15", "Confirm")
        // Changes the 08:00 time to 09:00 through the hour picker, which the list then shows as
        // "09:00, 20:00".
        rule.click("08:00")
        rule.onNodeWithContentDescription("9 hours").performClick()
        rule.click("Save")
        rule.icons.onLast().performClick()
        rule.back()
        rule.onNodeWithText("09:00, 20:00").assertExists()
        rule.icons[0].performClick()
        // The 1st of last month lies before the new start date on the 15th, so that day lists
        // nothing.
        pickDay("1", "Go to")
        rule.onNodeWithText("Nothing here").assertExists()
        rule.icons[0].performClick()
        rule.onNode(hasText(" 20, ", substring = true)).performClick()
        rule.click("Go to")

        // Firing one alarm must post exactly one notification titled with the medicine's name. The
        // alarm count still being 2 afterwards shows the fired reminder was scheduled again.
        alarmManager.fireAlarm(alarmManager.scheduledAlarms.first())
        rule.waitForIdle()
        val notification = shadowOf(rule.activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Aspirin", notification.extras.getString("android.title"))
        assertEquals(2, alarmManager.scheduledAlarms.size)

        rule.click("Aspirin")
        rule.icons[1].performClick()
        rule.click("Delete")
        rule.onNodeWithText("Attention").assertExists()
        rule.click("Confirm")
        rule.onNodeWithText("Nothing here").assertExists()
        // Deleting the intake cancels every alarm it had.
        assertTrue(alarmManager.scheduledAlarms.isEmpty())
    }

    // Worked case: the intake started yesterday with a single 00:00 time. Today's midnight has
    // already passed, so the next occurrence is tomorrow's start of day in the system zone.
    // Because the switch is on, the alarm carries alarmClockInfo.
    @Test fun reminderIsTheNextOccurrenceAndAnAlarmClockWhenPreferred() {
        preferences.alarmClock.value = true
        val today = LocalDate.now()
        Reminders.schedule(rule.activity, Intake(1, 1, today.minusDays(1).toEpochDay(), listOf("00:00"), "Aspirin"))
        val alarm = alarmManager.scheduledAlarms.single()
        assertNotNull(alarm.alarmClockInfo)
        assertEquals(today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime)
    }
}
