/*
 * Holds one intake being shown or edited. saved mirrors the stored row and intake is the editable
 * copy. save and delete keep alarms in step with what is stored.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.content.Context
import androidx.compose.runtime.*
import androidx.lifecycle.ViewModel
import ru.cyvolor.homemedkit.models.Intake
import ru.cyvolor.homemedkit.utils.Reminders
import ru.cyvolor.homemedkit.utils.di.database

/** intakeId 0 starts a new intake of medicineId in edit mode. */
class IntakeViewModel(intakeId: Long, medicineId: Long) : ViewModel() {
    private var saved =
        if (intakeId == 0L) Intake(medicineId = medicineId, productName = database.medicine(medicineId).productName)
        else database.intake(intakeId)
    var intake by mutableStateOf(saved)
    var isDefault by mutableStateOf(intakeId != 0L)

    fun save(context: Context) {
        // Cancelling uses the previously stored times, so alarms for removed or changed times are
        // dropped before the new ones are scheduled.
        Reminders.cancel(context, saved)
        // For a new intake, database.save returns the inserted id. It is copied in so that later
        // saves update the row and the alarm codes use the real id.
        saved = intake.copy(id = database.save(intake))
        intake = saved
        isDefault = true
        Reminders.schedule(context, saved)
    }

    fun delete(context: Context) {
        Reminders.cancel(context, saved)
        database.delete("intakes", saved.id)
    }
}
