package ru.cyvolor.homemedkit.models.viewModels

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.text.input.*
import androidx.compose.runtime.*
import androidx.lifecycle.ViewModel
import ru.cyvolor.homemedkit.models.*
import ru.cyvolor.homemedkit.utils.di.database
import java.io.File
import java.util.UUID

/**
 * id 0 opens a new card, holding cis, in edit mode. isLast: the scanner opened the card, so back
 * leaves it for the medicines list rather than for the scanner.
 */
class MedicineViewModel(id: Long, cis: String, val isLast: Boolean) : ViewModel() {
    private var saved by mutableStateOf(if (id == 0L) Medicine(cis = cis) else database.medicine(id))
    val productName = TextFieldState()
    val expires = TextFieldState()
    var image by mutableStateOf("")
    var isDefault by mutableStateOf(id != 0L)
    /**
     * Edits live in the text fields and in image. medicine rebuilds the card on every read, and
     * isChanged compares it with the last stored copy.
     */
    val medicine get() = saved.copy(productName = productName.text.toString(), expires = expires.text.toString(), image = image)
    val isChanged get() = medicine != saved

    init {
        show(saved)
    }

    fun show(medicine: Medicine) {
        productName.setTextAndPlaceCursorAtEnd(medicine.productName)
        expires.setTextAndPlaceCursorAtEnd(medicine.expires)
        image = medicine.image
    }

    fun save() {
        // saved takes the row id, so a new card's next save updates instead of inserting a
        // duplicate.
        saved = medicine.copy(id = database.save(medicine))
        isDefault = true
    }

    /** Looks the code up again and stores what the service answers. */
    suspend fun update(context: Context) {
        // show fills the fields first because save() stores what medicine reads from them. If the
        // lookup throws, nothing changes.
        show(lookUp(context, medicine))
        save()
    }

    fun delete() = database.delete("medicines", saved.id)

    fun setImage(context: Context, uri: Uri) {
        // A random name keeps picked images from overwriting each other. image changes only when
        // the stream opened.
        val name = UUID.randomUUID().toString()
        context.contentResolver.openInputStream(uri)?.use { input ->
            File(context.filesDir, name).outputStream().use { input.copyTo(it) }
            image = name
        }
    }
}
