/*
 * A Room DAO for stored notifications: insert skips a row whose key already exists, getAll returns
 * every row, and deleteAll empties the table.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welderia.smartcenter.data.db_entities.DBFirebaseNotification

@Dao
interface NotificationDao {
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun insert(ch: DBFirebaseNotification)

	@Delete
	fun delete(ch: DBFirebaseNotification)

	@Query("SELECT * from DBFirebaseNotification")
	fun getAll(): List<DBFirebaseNotification>?

	@Query("DELETE from DBFirebaseNotification")
	fun deleteAll()
}
