/*
 * Defines a repository that exposes application lists as LiveData, refreshes them through a
 * suspending load, and hands out one shared instance.
 */
package com.welderia.smartcenter.data.v2.tv.apps

import android.content.Context
import androidx.lifecycle.LiveData
import com.welderia.smartcenter.domain.entities.Application

interface TvAppsRepository {

    companion object {
        // For Singleton instantiation
        private var instance: TvAppsRepository? = null
        /**
         * The first call builds and caches the implementation. Later calls return that same one
         * and ignore the context they pass.
         */
        fun getInstance(applicationContext: Context): TvAppsRepository {
            return instance ?: TvAppsRepositoryImpl(applicationContext).also { instance = it }
        }
    }

    fun getAllAppObservable(): LiveData<List<Application>>
    fun getMostUsedAppObservable(): LiveData<List<Application>>
    suspend fun loadApplications(url: String?): Boolean
}
