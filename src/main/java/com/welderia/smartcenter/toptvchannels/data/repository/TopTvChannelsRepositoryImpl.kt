/*
 * Fetches the top TV channel list through Retrofit and maps it to a domain model, or turns a
 * failure into an ErrorExceptionDomainModel. One OkHttp client is built with the repository and
 * kept for its lifetime. It keeps a disk cache in the context's cache directory and marks 200
 * responses cacheable, so repeat calls within the max age can be answered from the cache. Each
 * call creates the service interface, then maps an HTTP error from its parsed error body, falling
 * back to the status code.
 */
package com.welderia.smartcenter.toptvchannels.data.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.welderia.smartcenter.toptvchannels.data.model.ErrorModel
import com.welderia.smartcenter.toptvchannels.data.model.toDomainModel
import com.welderia.smartcenter.toptvchannels.data.retrofit.service.TopTVChannelsRetrofitService
import com.welderia.smartcenter.toptvchannels.domain.model.ErrorExceptionDomainModel
import com.welderia.smartcenter.toptvchannels.domain.model.TopTvChannelsDomainModel
import com.welderia.smartcenter.toptvchannels.domain.repository.TopTvChannelsRepository
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class TopTvChannelsRepositoryImpl(val context: Context) : TopTvChannelsRepository {

    // setting "smartcenter.toptvchannels.url"; runs and tests point it at the stand-in
    private val baseUrl = System.getProperty("smartcenter.toptvchannels.url", "https://service.example")
    /**
     * Cache limit in bytes: 5 * 1024 * 1024 = 5,242,880.
     */
    private val maxCacheSize = 5 * 1024 * 1024
    /**
     * Freshness lifetime written into Cache-Control; 300 seconds is five minutes.
     */
    private val maxAgeSeconds = 300

    // Makes successful responses cacheable for maxAgeSeconds.
    private fun rewriteCacheControl(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())
        // Non-200 responses keep whatever caching headers the server sent.
        if (originalResponse.code != 200) return originalResponse

        return originalResponse.newBuilder()
            .header("Cache-Control", "private, max-age=$maxAgeSeconds")
            .removeHeader("Pragma")
            .build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor()
        // At level NONE this interceptor logs nothing.
        logger.level = HttpLoggingInterceptor.Level.NONE
        return logger
    }

    private fun createHttpClient(): OkHttpClient {
        val cache = Cache(context.cacheDir, maxCacheSize.toLong())
        return OkHttpClient.Builder()
            .cache(cache)
            .addNetworkInterceptor(this::rewriteCacheControl)
            .addInterceptor(createLoggingInterceptor()).build()
    }

    /**
     * Property initializers run top to bottom, so baseUrl and maxCacheSize are already set when
     * this client is built.
     */
    private var retrofit: Retrofit = Retrofit.Builder().client(createHttpClient())
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    override suspend fun getTopTVChannels(
        token: String, country: String, region: String?, vid: String
    ): TopTvChannelsDomainModel {
        val service: TopTVChannelsRetrofitService
        try {
            // Any failure creating the service proxy becomes an ErrorExceptionDomainModel with
            // empty code and message.
            service = retrofit.create(TopTVChannelsRetrofitService::class.java)
        } catch (ex: Exception) {
            throw ErrorExceptionDomainModel("", "")
        }

        // Only HttpException is translated here; any other failure from the call, such as a
        // network error, propagates unchanged.
        try {
            val response = service.getTopTvChannels(token, country, region, vid)
            return response.toDomainModel()
        } catch (ex: HttpException) {
            // The status code is the fallback when the error body can't be read.
            val resCode: Int = ex.code()
            try {
                val gson = Gson()
                // Example: a 401 whose body is not valid JSON makes fromJson throw
                // JsonSyntaxException, giving ErrorExceptionDomainModel("401", "").
                val errorResponse =
                    gson.fromJson(ex.response()?.errorBody()!!.charStream(), ErrorModel::class.java)
                throw ErrorExceptionDomainModel(errorResponse.code.toString(), errorResponse.message)
            } catch (ex: ErrorExceptionDomainModel) {
                // Rethrown as is, so the generic Exception handler below doesn't replace the
                // parsed code.
                throw ex
            } catch (ex: JsonSyntaxException) {
                throw ErrorExceptionDomainModel(resCode.toString(), "")
            } catch (ex: JsonIOException) {
                throw ErrorExceptionDomainModel(resCode.toString(), "")
            } catch (ex: NullPointerException) {
                // A missing error body trips the !! and ends here, keeping only the status code.
                throw ErrorExceptionDomainModel(resCode.toString(), "")
            } catch (ex: Exception) {
                throw ErrorExceptionDomainModel("", "")
            }
        }
    }
}
