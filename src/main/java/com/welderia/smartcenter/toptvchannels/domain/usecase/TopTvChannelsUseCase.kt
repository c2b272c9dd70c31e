/*
 * Combines Firebase sign-in, a remote location lookup, a remote top-channels fetch, a local
 * channel table and shared preferences behind one class. The usual path is getToken, then
 * getLocation with that token to resolve and store country and region, then getTopTvChannels,
 * which fetches ranked channels, trims them and fills in name, logo and service number from the
 * local table. ErrorExceptionDomainModel, LocationExceptionDomainModel and IOException are turned
 * into Error results rather than rethrown; other exceptions pass through to the caller.
 */
package com.welderia.smartcenter.toptvchannels.domain.usecase

import android.content.Context
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.toptvchannels.data.firebase.FirebaseAuth
import com.welderia.smartcenter.toptvchannels.data.repository.LocationRepositoryImpl
import com.welderia.smartcenter.toptvchannels.data.repository.SharedPreferencesRepositoryImpl
import com.welderia.smartcenter.toptvchannels.data.repository.TopTvChannelsLocalRepositoryImpl
import com.welderia.smartcenter.toptvchannels.data.repository.TopTvChannelsRepositoryImpl
import com.welderia.smartcenter.toptvchannels.domain.enum_.ErrorCode
import com.welderia.smartcenter.toptvchannels.domain.model.ErrorExceptionDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.LocationError
import com.welderia.smartcenter.toptvchannels.domain.model.LocationExceptionDomainModel
import com.welderia.smartcenter.toptvchannels.domain.repository.LocationRepository
import com.welderia.smartcenter.toptvchannels.domain.repository.SharedPreferencesRepository
import com.welderia.smartcenter.toptvchannels.domain.repository.TopTvChannelsLocalRepository
import com.welderia.smartcenter.toptvchannels.domain.repository.TopTvChannelsRepository
import com.welderia.smartcenter.toptvchannels.presentation.model.TVChannelPresenterModel
import java.io.IOException

/**
 * Each instance builds its own repositories and Firebase wrapper from the given context.
 */
internal class TopTvChannelsUseCase(applicationContext: Context) {

    private var firebaseAuth = FirebaseAuth()
    private var topTvChannelsRepository: TopTvChannelsRepository =
        TopTvChannelsRepositoryImpl(applicationContext)
    private var locationRepository: LocationRepository = LocationRepositoryImpl(applicationContext)
    private var topTvChannelsLocalRepository: TopTvChannelsLocalRepository = TopTvChannelsLocalRepositoryImpl()
    private var sharedPreferencesRepository: SharedPreferencesRepository = SharedPreferencesRepositoryImpl(applicationContext)

    /**
     * These getters read preferences on every access, so they show values written by getLocation
     * on a later read.
     */
    val country get() = sharedPreferencesRepository.country
    val locationCode get() = sharedPreferencesRepository.locationCode
    val lastLocationUpdateTime get() = sharedPreferencesRepository.lastLocationUpdateTime

    fun setLocationStatus(locationEnabled: Boolean) =
        sharedPreferencesRepository.setLocationStatus(locationEnabled)

    fun isLocationEnabled() = sharedPreferencesRepository.isLocationEnabled

    fun setCountry(country: String) {
        sharedPreferencesRepository.country = country
    }

    fun setLocationCode(code: String) {
        sharedPreferencesRepository.locationCode = code
    }

    fun setLastLocationUpdateTime(time: Long) {
        sharedPreferencesRepository.lastLocationUpdateTime = time
    }

    sealed class Result {
        data class Success(val data: List<TVChannelPresenterModel>, val isLocal: Boolean) : Result()
        data class Error(val errorCode: ErrorCode) : Result()
    }

    sealed class LocationResult {
        data class Success(val country: String, val region: String) : LocationResult()
        data class Error(val error: LocationError) : LocationResult()
    }

    /**
     * Returns -1 when the local lookup finds no channel or the found channel has no service
     * number.
     */
    suspend fun getChannelNumberFromDB(vid: String, mac: String): Int {
        return topTvChannelsLocalRepository.getChannelNoCache(vid, mac)?.serviceRSN ?: -1
    }

    suspend fun getDBCH(vId: String): DBCH? {
        return topTvChannelsLocalRepository.getChannel(vId)
    }

    /**
     * When not logged in, login is tried once per call, and null is returned if it fails.
     */
    suspend fun getToken(): String? {
        return if (firebaseAuth.isLogin()) {
            firebaseAuth.getToken()
        } else {
            val loginSuccess = firebaseAuth.login()
            return if (loginSuccess)
                firebaseAuth.getToken()
            else {
                null
            }
        }
    }

    suspend fun getLocation(token: String): LocationResult {
        try {
            // The token is sent as a bearer credential by prefixing it with "Bearer ".
            val location = locationRepository.getUserLocation("Bearer $token")

            // An empty country, or "zz" in any letter case, counts as no location, and nothing is
            // stored in that case.
            return if (location.country.isNotEmpty() && !location.country.equals("zz", true)) {
                // A region of "?" becomes "", so both the stored code and the Success value carry
                // an empty string.
                val region = if (location.region == "?") "" else location.region

                setCountry(location.country)
                setLocationCode(region)
                // Only a successful lookup writes preferences; the time is stored in epoch
                // milliseconds.
                setLastLocationUpdateTime(System.currentTimeMillis())

                LocationResult.Success(location.country, region)
            } else
                LocationResult.Error(LocationError.NO_LOCATION)
        } catch (e: LocationExceptionDomainModel) {
            // The error code carried by the exception is passed on unchanged.
            return LocationResult.Error(e.code)
        } catch (e: IOException) {
            return LocationResult.Error(LocationError.UNKNOWN)
        }
    }

    /**
     * Uses an empty region and the default limit of 10.
     */
    suspend fun getTopTvChannels(
        token: String,
        country: String,
        vid: String
    ): Result = getTopTvChannels(token, country, "", vid)

    suspend fun getTopTvChannels(
        token: String,
        country: String,
        region: String,
        vid: String,
        limit: Int = 10
    ): Result {
        return try {
            val topTvChannelsDomainModel =
                topTvChannelsRepository.getTopTVChannels("Bearer $token", country, region, vid)

            // A limit of -1 keeps every channel
            val channels = topTvChannelsDomainModel.data.let {
                // For example, 25 fetched channels with limit 10 keep the first 10, and take keeps
                // the whole list when it is shorter. Any other negative limit makes take throw
                // IllegalArgumentException, which is not caught here.
                if (limit == -1)
                    it
                else
                    it.take(limit)
            }

            val tvChannelPresenterModelList = mutableListOf<TVChannelPresenterModel>()

            // Each channel triggers its own local lookup, done one after another, so the output
            // keeps the remote order.
            channels.forEach { tvChannelDomainModel ->
                val dbch = getDBCH(tvChannelDomainModel.vId)

                // With no local row, the remote channel name, the "noLogo" logo and a service
                // number of -1 are used.
                tvChannelPresenterModelList.add(
                    TVChannelPresenterModel(
                        tvChannelDomainModel.vId,
                        dbch?.name ?: tvChannelDomainModel.channelName,
                        tvChannelDomainModel.rank,
                        dbch?.logo ?: "noLogo",
                        dbch?.serviceRSN ?: -1
                    )
                )
            }

            // isLocal comes from the stored location-enabled flag, not from where the channel data
            // came from.
            Result.Success(tvChannelPresenterModelList, isLocationEnabled())
        } catch (e: ErrorExceptionDomainModel) {
            // The code string is parsed as a double and truncated, so "401.0" becomes 401 before
            // ErrorCode.from.
            return if (e.code.isEmpty())
                Result.Error(ErrorCode.UNKNOWN)
            else
                Result.Error(ErrorCode.from(e.code.toDouble().toInt()))
        } catch (e: IOException) {
            // Any IOException becomes IO_EXCEPTION.
            return Result.Error(ErrorCode.IO_EXCEPTION)
        }
    }
}
