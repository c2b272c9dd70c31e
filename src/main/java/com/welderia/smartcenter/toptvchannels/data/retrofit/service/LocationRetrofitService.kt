package com.welderia.smartcenter.toptvchannels.data.retrofit.service

import com.welderia.smartcenter.toptvchannels.data.model.LocationDataModel
import retrofit2.http.GET
import retrofit2.http.Header

internal interface LocationRetrofitService {

    /**
     * Returns the location information of the token.
     * @param token JWT Token for authorization.
     * @return The location data.
     */
    @GET("location")
    suspend fun getLocation(@Header("Authorization") token: String): LocationDataModel
}
