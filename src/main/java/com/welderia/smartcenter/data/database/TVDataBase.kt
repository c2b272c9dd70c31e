/*
 * Declares the Room database stored as tv.db at schema version 10, over six entity tables, and
 * hands out its DAOs. One instance is cached in the companion and built lazily by getInstance,
 * which databaseFactory wraps with the application context. Upgrades from version 7 up to 10 run
 * the three ALTER TABLE migrations in order. When Room finds no migration path, it drops and
 * recreates the tables instead.
 */
package com.welderia.smartcenter.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.dao.CHDao
import com.welderia.smartcenter.data.dao.NotificationDao
import com.welderia.smartcenter.data.dao.ProgramDao
import com.welderia.smartcenter.data.dao.TVCHANNELDao
import com.welderia.smartcenter.data.dao.TVDao
import com.welderia.smartcenter.data.dao.UserDao
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBFirebaseNotification
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.data.db_entities.User

/**
 * The version must stay in step with the migrations below: raising it without a matching Migration
 * lets the destructive fallback wipe the tables.
 */
@Database(entities = [(DBTV::class), (User::class), (DBCH::class), (DBProgram::class),(CHFROMTV::class),(DBFirebaseNotification::class)],
    version = 10, exportSchema = false)
abstract class TVDataBase :RoomDatabase(){
    abstract fun tvDao(): TVDao
    abstract fun userDao(): UserDao?
    abstract fun chDao(): CHDao?
    abstract fun programDao(): ProgramDao?
    abstract fun tvChannelDao(): TVCHANNELDao?
    abstract fun notificationDao(): NotificationDao?

    companion object {
        // Cached database shared by getInstance and databaseFactory; it stays null until the first
        // getInstance call.
        private var instance: TVDataBase? = null

        // Each call of this lambda goes through getInstance, so it returns the cached database
        // once one has been built.
        val databaseFactory: () -> TVDataBase? = { getInstance(TheApp.applicationContext()) }

        private val migration7To8: Migration = object : Migration(7, 8) {
            //Alter migration
            override fun migrate(database: SupportSQLiteDatabase) {
                //Migrate alter statement
                try {
                // The DEFAULT lets rows already in DBProgram satisfy NOT NULL when the column is
                // added.
                database.execSQL("ALTER TABLE DBProgram  ADD COLUMN ch_icon TEXT NOT NULL DEFAULT \"\" ")
                }catch (e: Exception){
                    // A failed ALTER is only printed, so migrate still returns normally.
                    e.printStackTrace()
                }
            }
        }

        private val migration8To9: Migration = object : Migration(8, 9) {
            //Alter migration
            override fun migrate(database: SupportSQLiteDatabase) {
                //Migrate alter statement
                try {
                    database.execSQL("ALTER TABLE DBCH ADD COLUMN v_id TEXT NOT NULL DEFAULT \"\" ")
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

        private val migration9To10: Migration = object : Migration(9, 10) {
            //Alter migration
            override fun migrate(database: SupportSQLiteDatabase) {
                //Migrate alter statement
                try {
                    database.execSQL("ALTER TABLE DBProgram ADD COLUMN channelName TEXT NOT NULL DEFAULT \"\" ")
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

        // Builds the database on the first call inside a lock on the class, and returns the same
        // instance afterwards.
        fun getInstance(context: Context): TVDataBase {
            if (instance == null)
            synchronized(TVDataBase::class){
                // Passing the application context keeps the database from holding a shorter-lived
                // context. For example, a device at version 7 upgrading to 10 runs migration7To8,
                // migration8To9 and migration9To10 in that order.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    TVDataBase::class.java,
                    "tv.db"
                )
                    .addMigrations(migration7To8, migration8To9,migration9To10)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return instance!!
        }

    }

}
