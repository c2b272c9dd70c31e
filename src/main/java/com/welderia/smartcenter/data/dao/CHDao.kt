/*
 * A Room DAO for channel rows (DBCH), each tied to a TV by mac_address; getAll(mac) lists a TV's
 * channels in ascending serviceRSN, and other queries match rows by gn_id, v_id or serviceRSN.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welderia.smartcenter.data.db_entities.DBCH

//CH db operator
@Dao
interface CHDao {
	/**
	 * IGNORE keeps the existing row on a key conflict, so re-inserting a channel does not
	 * overwrite its stored fields; the list version skips only the conflicting items.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun insert(ch: DBCH)

	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun insert(chList: List<DBCH>)

	@Delete
	fun delete(ch: DBCH)

	/**
	 * Counts a TV's channel rows, where 0 means none are stored for that MAC.
	 */
	@Query("SELECT COUNT(mac_address) from DBCH WHERE mac_address = :mac")
	fun count(mac: String): Int?

	@Query("SELECT COUNT(mac_address) from DBCH WHERE mac_address = :mac and v_id = \"\"")
	fun countWithoutVid(mac: String): Int?

	@Query("SELECT * from DBCH WHERE v_id = :v_id and mac_address =:mac ")
	suspend fun getSpecificDBCHByVID(v_id: String, mac: String): DBCH?

	@Query("SELECT * from DBCH WHERE v_id = :v_id")
	suspend fun getSpecificDBCHByVID(v_id: String): DBCH?

	@Query("SELECT * from DBCH")
	fun getAllList(): List<DBCH>?

	@Query("SELECT * from DBCH WHERE mac_address = :mac ORDER BY serviceRSN ASC")
	fun getAll(mac: String): List<DBCH>?

	@Query("SELECT * from DBCH WHERE gn_id = :gnId")
	fun getSpecificDBCH(gnId: String): DBCH?

	@Query("DELETE from DBCH WHERE mac_address = :mac")
	fun deleteAll(mac: String)


	/**
	 * This matches on servicersn alone, not on mac_address, so every row with this number is
	 * updated, whichever TV it belongs to.
	 */
	@Query("UPDATE DBCH SET  v_id = :vid WHERE servicersn = :servicersn")
	fun updateVID(servicersn: Int, vid: String)

	@Query("UPDATE DBCH SET  serviceRSN = :newValue WHERE serviceRSN = :servicersn")
	fun updateServiceRSN2(servicersn: Int, newValue: Int)

	@Query("SELECT serviceRSN from DBCH WHERE serviceRSN = :value")
	fun mGetServiceRSN(value: Int): Int

	@Query("SELECT logo from DBCH WHERE gn_id = :id")
	fun getLogo(id: String): String
}
