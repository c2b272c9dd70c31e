/*
 * Fetches the user's location over HTTP with Retrofit and turns HTTP failures into domain errors.
 * The base URL comes from a system property, or else from a Cloud Functions host built from the
 * Firebase project id. Each instance builds Retrofit once, with an OkHttp client whose logging
 * interceptor records nothing. getUserLocation creates the service on each call and converts the
 * response to the domain model. It maps status 401 to NO_AUTH, 403 to INVALID_TOKEN and every
 * other status to UNKNOWN.
 */
package com.welderia.smartcenter.toptvchannels.data.repository

import android.content.Context
import com.google.firebase.FirebaseApp
import com.welderia.smartcenter.toptvchannels.data.model.toDomainModel
import com.welderia.smartcenter.toptvchannels.data.retrofit.service.LocationRetrofitService
import com.welderia.smartcenter.toptvchannels.domain.model.LocationDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.LocationError
import com.welderia.smartcenter.toptvchannels.domain.model.LocationExceptionDomainModel
import com.welderia.smartcenter.toptvchannels.domain.repository.LocationRepository
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocationRepositoryImpl(val context: Context) : LocationRepository {

    /**
     * FirebaseApp.getInstance() throws if the default Firebase app has not been initialized, so
     * constructing this repository requires Firebase to be set up first.
     */
    private val baseUrl: String = run {
        val firebaseApp = FirebaseApp.getInstance()
        val options = firebaseApp.options
        val projectId = options.projectId
        // setting "smartcenter.location.url"; runs and tests point it at the stand-in
        System.getProperty("smartcenter.location.url", "https://europe-west1-$projectId.cloudfunctions.net")
    }

    /**
     * Property initializers run in declaration order, so baseUrl is already set when this builder
     * reads it.
     */
    private var retrofit: Retrofit = Retrofit.Builder()
        .client(createHttpClient())
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(createLoggingInterceptor()).build()
    }

    override suspend fun getUserLocation(token: String): LocationDomainModel {
        val locationRetrofitService = retrofit.create(LocationRetrofitService::class.java)
        return try {
            locationRetrofitService.getLocation(token).toDomainModel()
        } catch (e: HttpException) {
            when (e.code()) {
                401 -> {
                    throw LocationExceptionDomainModel(LocationError.NO_AUTH)
                }
                403 -> {
                    throw LocationExceptionDomainModel(LocationError.INVALID_TOKEN)
                }
                else -> {
                    throw LocationExceptionDomainModel(LocationError.UNKNOWN)
                }
            }
        }
    }
}
