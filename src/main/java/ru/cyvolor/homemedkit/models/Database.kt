/*
 * Stores medicines and their intakes in a SQLite database at schema version 1, with no upgrade
 * steps. Every read goes through the generic query helper, which maps each cursor row by column
 * position through medicine() or intake(). Every write goes through one private save that inserts
 * when the id is 0 and updates otherwise. Intake times are kept in one text column joined by
 * commas and are split back on read.
 */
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

/** An intake: its start day (epoch day) and its times, "HH:mm". */
data class Intake(
    val id: Long = 0L,
    val medicineId: Long = 0L,
    val startDate: Long = LocalDate.now().toEpochDay(),
    val times: List<String> = emptyList(),
    val productName: String = ""
)

/**
 * The columns are listed in the order intake() reads them by index. The inner join drops any
 * intake whose medicine_id matches no medicine row.
 */
private const val INTAKES =
    "SELECT i.id, medicine_id, start_date, times, product_name FROM intakes i JOIN medicines m ON m.id = medicine_id"

class Database(context: Context) : SQLiteOpenHelper(context, "homemedkit.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE medicines (id INTEGER PRIMARY KEY AUTOINCREMENT, cis TEXT, product_name TEXT, expires TEXT, image TEXT)")
        db.execSQL("CREATE TABLE intakes (id INTEGER PRIMARY KEY AUTOINCREMENT, medicine_id INTEGER, start_date INTEGER, times TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** By name, holding search; expired keeps those past their expiry date. */
    fun medicines(search: String, descending: Boolean, expired: Boolean): List<Medicine> {
        // The arguments must follow the placeholders: the LIKE pattern first, then today's date.
        // Expiry is compared as text with LocalDate.toString(), which has the form yyyy-MM-dd, so
        // the order is only right for expiries written that way. Empty expiries are excluded.
        val args = listOf("%$search%") + if (expired) listOf(LocalDate.now().toString()) else emptyList()
        // The sort direction is a keyword and cannot be bound as an argument, so it is
        // concatenated into the SQL instead.
        return query(
            "SELECT * FROM medicines WHERE product_name LIKE ?" + (if (expired) " AND expires <> '' AND expires < ?" else "") +
                " ORDER BY product_name COLLATE NOCASE " + if (descending) "DESC" else "ASC",
            args
        ) { medicine() }
    }

    /**
     * first() throws NoSuchElementException when no row has this id.
     */
    fun medicine(id: Long) = query("SELECT * FROM medicines WHERE id = ?", listOf("$id")) { medicine() }.first()

    /**
     * Returns the row id: the new id after an insert, or the given id after an update.
     */
    fun save(medicine: Medicine) = save("medicines", medicine.id, ContentValues().apply {
        put("cis", medicine.cis)
        put("product_name", medicine.productName)
        put("expires", medicine.expires)
        put("image", medicine.image)
    })

    /** Intakes started by the given day. */
    fun intakes(day: Long) = query("$INTAKES WHERE start_date <= ? ORDER BY start_date", listOf("$day")) { intake() }

    fun intake(id: Long) = query("$INTAKES WHERE i.id = ?", listOf("$id")) { intake() }.first()

    fun save(intake: Intake) = save("intakes", intake.id, ContentValues().apply {
        put("medicine_id", intake.medicineId)
        put("start_date", intake.startDate)
        put("times", intake.times.joinToString(","))
    })

    /**
     * Deleting a medicine leaves its intake rows in the table, but the join in INTAKES hides them
     * from then on.
     */
    fun delete(table: String, id: Long) = writableDatabase.delete(table, "id = ?", arrayOf("$id"))

    /**
     * SQLiteDatabase.insert returns -1 on failure. The update branch returns the given id whether
     * or not a row was changed.
     */
    private fun save(table: String, id: Long, values: ContentValues) =
        if (id == 0L) writableDatabase.insert(table, null, values)
        else id.also { writableDatabase.update(table, values, "id = ?", arrayOf("$id")) }

    /**
     * use closes the cursor even when the row mapper throws. Rows are collected in cursor order.
     */
    private fun <T> query(sql: String, args: List<String>, row: Cursor.() -> T) =
        readableDatabase.rawQuery(sql, args.toTypedArray()).use { buildList { while (it.moveToNext()) add(it.row()) } }

    /**
     * Reads by position, so it relies on SELECT * returning the columns in the order onCreate
     * declared them.
     */
    private fun Cursor.medicine() = Medicine(getLong(0), getString(1), getString(2), getString(3), getString(4))

    /**
     * Splitting an empty string yields one empty element, and the filter turns it into an empty
     * list.
     */
    private fun Cursor.intake() =
        Intake(getLong(0), getLong(1), getLong(2), getString(3).split(',').filter(String::isNotEmpty), getString(4))
}
