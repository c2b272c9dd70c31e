/*
 * Settings row entry holding only a string resource ID, turned into text at bind time.
 */
package com.welderia.smartcenter.presentation.fragments

import androidx.annotation.StringRes

data class SettingsListItem(@StringRes val header: Int)
