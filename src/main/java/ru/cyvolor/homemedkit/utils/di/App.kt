/*
 * Creates the app-wide preferences and database once in onCreate; reading either lateinit property
 * before that throws.
 */
package ru.cyvolor.homemedkit.utils.di

import android.app.Application
import ru.cyvolor.homemedkit.models.Database

lateinit var preferences: Preferences
    private set

lateinit var database: Database
    private set

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        preferences = Preferences(this)
        database = Database(this)
    }
}
