/*
 * A Room DAO for known TVs (DBTV), each identified by mac_address; every update query sets one
 * column of the matching TV, and getConnectedTv looks up the stored record for the TV the
 * communicator currently holds.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.utilities.getTVInstance

@Dao
interface TVDao {
	/**
	 * REPLACE overwrites the stored TV with the same key, so re-saving a TV refreshes all its
	 * columns.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(tv: DBTV)

	@Delete
	fun delete(tv: DBTV)

	/**
	 * Returns null when no row has this MAC.
	 */
	@Query("SELECT * from DBTV WHERE mac_address = :mac")
	fun getTV(mac: String): DBTV?

	@Query("SELECT display_name from DBTV WHERE mac_address = :mac")
	fun getDispayName(mac: String): String?

	@Query("SELECT * from DBTV")
	fun getAll(): List<DBTV>

	/**
	 * Returns the channel_list column as stored text, or null when the TV is unknown or the column
	 * is null.
	 */
	@Query("SELECT channel_list from DBTV WHERE mac_address = :mac")
	fun getChannelList(mac: String): String?

	@Query("DELETE from DBTV")
	fun deleteAll()

	//update certain tv
	@Query("UPDATE DBTV SET channel_list = :newValue WHERE mac_address = :mac")
	fun updateChannelList(mac: String, newValue: String)

	//update certain tv
	@Query("UPDATE DBTV SET portal_url = :newValue WHERE mac_address = :mac")
	fun updatePortalUrl(mac: String?, newValue: String)

	//update certain tv
	@Query("UPDATE DBTV SET special_portal_apps = :newValue WHERE mac_address = :mac")
	fun updateSpecialPortalApps(mac: String, newValue: String)

	//update certain tv
	@Query("UPDATE DBTV SET amazon_registered= :newValue WHERE mac_address = :mac")
	fun updateAmazonRegistered(mac: String, newValue: Boolean)

	//update certain tv
	@Query("UPDATE DBTV SET amazon_user_id = :newValue WHERE mac_address = :mac")
	fun updateAmazonUserId(mac: String, newValue: String)

	/**
	 * This changes only ip_address; a MAC with no row updates nothing.
	 */
	@Query("UPDATE DBTV SET ip_address = :ip WHERE mac_address = :mac")
	fun updateTV(mac: String, ip: String)

	// the stored record of the TV the communicator holds now
	fun getConnectedTv(): DBTV? = getTVInstance()?.macAddress?.let { getTV(it) }

	fun getAllTVsSync(): List<DBTV> = getAll()
}
