/*
 * Schedules, cancels and delivers intake reminders through AlarmManager. Each time of an intake
 * gets its own broadcast, whose request code comes from the intake id and the time's index. The
 * receiver posts a notification and then sets the same alarm one day later, so the reminders
 * repeat daily.
 */
package ru.cyvolor.homemedkit.utils

import android.app.*
import android.content.*
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.Intake
import ru.cyvolor.homemedkit.utils.di.preferences
import java.time.*

/** An alarm for each time of an intake. */
object Reminders {
    // For example, intake 3 with time index 1 gives 301. Codes stay distinct only while an intake
    // has fewer than 100 times.
    private fun code(intake: Intake, index: Int) = (intake.id * 100 + index).toInt()
    private fun alarms(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private fun intent(context: Context) = Intent(context, ReminderReceiver::class.java)

    fun schedule(context: Context, intake: Intake) = intake.times.forEachIndexed { index, time ->
        var at = LocalDate.ofEpochDay(intake.startDate).atTime(LocalTime.parse(time))
        // Moves to the first occurrence after now. For example, a start today at 08:00 seen at
        // 10:00 becomes tomorrow at 08:00.
        while (at < LocalDateTime.now()) at = at.plusDays(1)
        set(context, code(intake, index), intake.productName, time, at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }

    fun cancel(context: Context, intake: Intake) = intake.times.indices.forEach {
        // PendingIntent matching ignores extras, so the request code and the receiver class are
        // enough to find the alarm. Only indices of the given intake's times are cancelled.
        alarms(context).cancel(PendingIntent.getBroadcast(context, code(intake, it), intent(context), PendingIntent.FLAG_IMMUTABLE))
    }

    /** An alarm clock or an exact alarm, as the alarm-clock preference says. */
    fun set(context: Context, code: Int, name: String?, time: String?, at: Long) {
        val extras = intent(context).putExtra("code", code).putExtra("name", name).putExtra("time", time).putExtra("at", at)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so rescheduling
        // carries the new time.
        val operation = PendingIntent.getBroadcast(context, code, extras, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (preferences.alarmClock.value) alarms(context).setAlarmClock(AlarmManager.AlarmClockInfo(at, operation), operation)
        else alarms(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation)
    }
}

/** Shows the reminder naming the medicine and sets the same time for the next day. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not add a second one, so this runs on every
        // reminder.
        manager.createNotificationChannel(NotificationChannel("intakes", context.getString(R.string.text_intakes), NotificationManager.IMPORTANCE_HIGH))
        val code = intent.getIntExtra("code", 0)
        val name = intent.getStringExtra("name")
        val time = intent.getStringExtra("time")
        manager.notify(code, Notification.Builder(context, "intakes")
            .setSmallIcon(R.drawable.vector_notification).setContentTitle(name).setContentText(time).build())
        // The next alarm is one day after the stored moment, not after now, so the time of day
        // stays fixed.
        Reminders.set(context, code, name, time, intent.getLongExtra("at", 0L) + Duration.ofDays(1).toMillis())
    }
}
