/*
 * A Room DAO for programme rows (DBProgram), linked to channels by TVCHANNEL_GN_ID; getAll(chs)
 * builds one schedule per channel, sorted by start time, inside a single transaction.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram

@Dao
interface ProgramDao {
	/**
	 * REPLACE overwrites a stored programme on a key conflict, so refreshed guide data replaces
	 * the old rows instead of being skipped.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(prog: DBProgram)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(prog_list: List<DBProgram>)

	@Delete
	fun delete(prog: DBProgram)

	@Query("SELECT * from DBProgram WHERE GN_ID = :gnId")
	fun getWithID(gnId: String): List<DBProgram>?

	@Query("SELECT * from DBProgram")
	fun getAllList(): List<DBProgram>?

	@Query("SELECT * from DBProgram WHERE TVCHANNEL_GN_ID = :chId ORDER BY startMsUTC ASC")
	fun getAll(chId: String): List<DBProgram>?

	// channels without a program list are left out of the map
	@Transaction
	fun getAll(chs: List<DBCH>): Map<DBCH, List<DBProgram>> {
		// LinkedHashMap keeps the order of chs; a channel equal to an earlier key replaces that
		// key's program list.
		val map = LinkedHashMap<DBCH, List<DBProgram>>()
		for (ch in chs) {
			getAll(ch.gn_id)?.let { programs ->
				programs.forEach {
					// Only the loaded objects change here: a programme with no icon shows its
					// channel's logo, while the stored row keeps its own value.
					if (it.ch_icon.isEmpty()) {
						it.ch_icon = ch.logo
					}
				}
				map[ch] = programs
			}
		}
		return map
	}

	@Query("DELETE from DBProgram WHERE TVCHANNEL_GN_ID = :chId")
	fun deleteAll(chId: String)
}
