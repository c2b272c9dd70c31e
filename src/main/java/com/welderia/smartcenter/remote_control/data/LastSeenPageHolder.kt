/*
 * Reads and writes one integer in a named private SharedPreferences file, used to remember a page
 * code between runs. Callers must pass the same file and key to both methods.
 */
package com.welderia.smartcenter.remote_control.data

import android.content.Context
import android.content.SharedPreferences
import com.welderia.smartcenter.remote_control.PageItem

class LastSeenPageHolder {
	fun getInt(context: Context, sharedFile: String, sharedName: String): Int {
		val sharedPreferences: SharedPreferences =
			context.getSharedPreferences(sharedFile, Context.MODE_PRIVATE)
		// A missing key yields HOME's code, 0.
		return sharedPreferences.getInt(sharedName, PageItem.HOME.value)
	}

	fun setInt(context: Context, sharedFile: String, sharedName: String, value: Int) {
		val preferences: SharedPreferences =
			context.getSharedPreferences(sharedFile, Context.MODE_PRIVATE)
		val editor = preferences.edit()
		editor.putInt(sharedName, value)
		// apply() writes to disk in the background, so a getInt right after still sees the new
		// value but the write itself is not confirmed.
		editor.apply()
	}
}
