package com.welderia.smartcenter.data.repos

import androidx.lifecycle.LiveData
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

    // the repository posts ArrayLists
    @Suppress("UNCHECKED_CAST")
    fun getAllApps(): LiveData<ArrayList<Application>> = repository.getAllAppObservable() as LiveData<ArrayList<Application>>

    fun getAllAppsList(): List<Application>? = repository.getAllAppObservable().value

    fun getMostlyUsedApps(): LiveData<List<Application>> = repository.getMostUsedAppObservable()

    val mostlyUsedAppsList: List<Application>?
        get() = repository.getMostUsedAppObservable().value
}
