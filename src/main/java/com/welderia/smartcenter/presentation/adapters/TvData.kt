/*
 * Holds one TV's display name, IP address, optional MAC and database record.
 */
package com.welderia.smartcenter.presentation.adapters

import com.welderia.smartcenter.data.db_entities.DBTV

data class TvData(val name: String, val ipAddress: String, val macAddress: String = "", val dbtv: DBTV? = null)
