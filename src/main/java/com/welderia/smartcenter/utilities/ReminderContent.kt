/*
 * Links a stored program to the MAC of the TV the reminder is for.
 */
package com.welderia.smartcenter.utilities

import com.welderia.smartcenter.data.db_entities.DBProgram

data class ReminderContent(val tvMac: String, val program: DBProgram)
