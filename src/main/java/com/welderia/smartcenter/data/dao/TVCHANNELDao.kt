/*
 * Room DAO over the CHFROMTV table of channels received from TVs, with rows grouped per TV by
 * mac_address. Each method runs one independent statement against that table.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welderia.smartcenter.data.db_entities.CHFROMTV

//this db holds any channel we get from TV, so these must exist on TV.
@Dao
interface TVCHANNELDao {
	/**
	 * A row that breaks a key or unique constraint is skipped silently and the stored row is kept.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun insert(ch: CHFROMTV)

	/**
	 * Room finds the row to delete by the entity's primary key.
	 */
	@Delete
	fun delete(ch: CHFROMTV)

	/**
	 * Limits results to one TV's channels.
	 */
	@Query("SELECT * from CHFROMTV WHERE mac_address = :mac")
	fun getAll(mac: String): List<CHFROMTV>?

	@Query("SELECT * from CHFROMTV WHERE serviceHandle = :handle")
	fun get(handle: Int): CHFROMTV?

	@Query("SELECT * from CHFROMTV")
	fun getAllList(): List<CHFROMTV>?

	@Query("SELECT COALESCE((SELECT logo from CHFROMTV WHERE gn_id = :id), '')")
	fun getLogo(id: String): String

	/**
	 * Rewrites matching rows across every TV, because no mac_address filter is applied.
	 */
	@Query("UPDATE CHFROMTV SET  serviceRSN = :newValue WHERE serviceRSN = :servicersn")
	fun updateServiceRSN2(servicersn: Int, newValue: Int)

	/**
	 * Only checks that the value exists, since a match returns the same number that was passed in.
	 */
	@Query("SELECT serviceRSN from CHFROMTV WHERE serviceRSN = :value")
	fun mGetServiceRSN(value: Int): Int


	/**
	 * Clears one TV's channels and leaves rows for other TVs untouched.
	 */
	@Query("DELETE from CHFROMTV WHERE mac_address = :mac")
	fun deleteAll(mac: String)

	/**
	 * If several rows match, Room returns the first one.
	 */
	@Query("SELECT * from CHFROMTV WHERE mac_address = :mac and gn_id = :gnId")
	fun getOneChannel(mac: String, gnId: String): CHFROMTV?

	@Query("UPDATE CHFROMTV SET gn_id = :gnID, logo = :logo, width = :width, height = :height WHERE mac_address = :mac and serviceRSN = :rsn")
	fun updatePatch(mac: String, rsn: Int, gnID: String, logo: String, width: String, height: String)
}
