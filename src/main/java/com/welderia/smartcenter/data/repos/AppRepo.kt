package com.welderia.smartcenter.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.v2.tv.apps.TvAppsRepository
import com.welderia.smartcenter.domain.entities.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The TV's applications as the screens read them, loaded by TvAppsRepository
object AppRepo {

    private val repository: TvAppsRepository by lazy { TvAppsRepository.getInstance(TheApp.applicationContext()) }

    // url: the TV's portal URL (JSON app list); null, "NULL" or "xml" for the vendor's XML list
    fun parseApplications(url: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            repository.loadApplications(url)
        }
    }

    fun getAllApps(): LiveData<ArrayList<Application>> = repository.getAllAppObservable().map { ArrayList(it) }

    fun getAllAppsList(): ArrayList<Application>? = repository.getAllAppObservable().value?.let { ArrayList(it) }

    fun getMostlyUsedApps(): LiveData<ArrayList<Application>> = repository.getMostUsedAppObservable().map { ArrayList(it) }

    val mostlyUsedAppsList: ArrayList<Application>?
        get() = repository.getMostUsedAppObservable().value?.let { ArrayList(it) }
}
