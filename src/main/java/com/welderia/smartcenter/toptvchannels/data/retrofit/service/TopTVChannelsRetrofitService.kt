package com.welderia.smartcenter.toptvchannels.data.retrofit.service

import com.welderia.smartcenter.toptvchannels.data.model.TopTvChannelsDataModel
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface TopTVChannelsRetrofitService {
    /**
     * Returns the top tv channels in the specified country or region.
     * @param token JWT Token for authorization.
     * @param country The country to query.
     * @param region The region to query. Optional.
     * @param vid The Vid parameter of the request.
     * @return The top tv channels.
     */
    @GET("toptvchannels")
    suspend fun getTopTvChannels(
        @Header("Authorization") token: String,
        @Query("Country") country: String,
        @Query("Region") region: String?,
        @Query("Vid") vid: String
    ): TopTvChannelsDataModel
}
