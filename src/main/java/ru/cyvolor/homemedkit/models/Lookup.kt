/*
 * Fetches a medicine's details from the lookup service on the IO dispatcher. The answer is one
 * tab-separated line holding the name, the expiry and an image file name. The image is copied into
 * the app's files only when the preference allows it and a name came back.
 */
package ru.cyvolor.homemedkit.models

import android.content.Context
import kotlinx.coroutines.*
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.utils.di.preferences
import java.io.File
import java.net.*

/** Looks the medicine's code up; the image is downloaded when the preference says so. */
suspend fun lookUp(context: Context, medicine: Medicine) = withContext(Dispatchers.IO) {
    val service = context.getString(R.string.lookup_url)
    // Destructuring needs at least three tab-separated parts; a shorter answer throws.
    val (name, expires, image) = URL("$service/lookup?code=" + URLEncoder.encode(medicine.cis, "UTF-8")).readText().split('\t')
    val download = preferences.downloadImages.value && image.isNotEmpty()
    if (download) URL("$service/images/$image").openStream().use { input ->
        File(context.filesDir, image).outputStream().use { input.copyTo(it) }
    }
    medicine.copy(productName = name, expires = expires, image = if (download) image else medicine.image)
}
