package ru.cyvolor.homemedkit.models

import android.content.*
import android.database.Cursor
import android.database.sqlite.*
import java.time.LocalDate

data class Medicine(
    val id: Long = 0L,
    val cis: String = "",
    val productName: String = "",
    val expires: String = "",
    val image: String = ""
)

/** Хранилище аптечки */
class Database(context: Context) : SQLiteOpenHelper(context, "homemedkit.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE medicines (id INTEGER PRIMARY KEY AUTOINCREMENT, cis TEXT, product_name TEXT, expires TEXT, image TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Medicines whose name holds search, by name; expired keeps those whose expiry date has passed. */
    fun medicines(search: String, descending: Boolean, expired: Boolean): List<Medicine> {
        val args = listOf("%$search%") + if (expired) listOf(LocalDate.now().toString()) else emptyList()
        return query(
            "SELECT * FROM medicines WHERE product_name LIKE ?" + (if (expired) " AND expires <> '' AND expires < ?" else "") +
                " ORDER BY product_name COLLATE NOCASE " + if (descending) "DESC" else "ASC",
            args
        ) { medicine() }
    }

    fun medicine(id: Long) = query("SELECT * FROM medicines WHERE id = ?", listOf("$id")) { medicine() }.first()

    fun save(medicine: Medicine) = save("medicines", medicine.id, ContentValues().apply {
        put("cis", medicine.cis)
        put("product_name", medicine.productName)
        put("expires", medicine.expires)
        put("image", medicine.image)
    })

    fun delete(table: String, id: Long) = writableDatabase.delete(table, "id = ?", arrayOf("$id"))

    private fun save(table: String, id: Long, values: ContentValues) =
        if (id == 0L) writableDatabase.insert(table, null, values)
        else id.also { writableDatabase.update(table, values, "id = ?", arrayOf("$id")) }

    private fun <T> query(sql: String, args: List<String>, row: Cursor.() -> T) =
        readableDatabase.rawQuery(sql, args.toTypedArray()).use { buildList { while (it.moveToNext()) add(it.row()) } }

    private fun Cursor.medicine() = Medicine(getLong(0), getString(1), getString(2), getString(3), getString(4))
}
