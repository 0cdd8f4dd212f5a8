/*
 * Dagger module that builds the application-scoped UploadApi. It reads a base URL from
 * PrivevanApi.server, builds a Retrofit UploadRetrofit on the injected OkHttpClient, and wraps
 * that together with the ContentResolver.
 */
package com.privevan.common.di

import android.content.ContentResolver
import com.privevan.api.PrivevanApi
import com.privevan.common.di.scopes.ApplicationScope
import com.privevan.upload.data.api.UploadApi
import com.privevan.upload.data.api.UploadRetrofit
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class UploadModule {

    /**
     * Being application-scoped, the URL is read once per component, so a later server change is
     * not seen by this graph.
     */
    @Provides
    @ApplicationScope
    fun apiBaseUrl(): String = PrivevanApi.server.getServerUrl()

    @Provides
    @ApplicationScope
    fun api(retrofit: UploadRetrofit, resolver: ContentResolver): UploadApi = UploadApi(retrofit, resolver)

    /**
     * Gson decodes the bodies and the RxJava2 adapter lets UploadRetrofit methods return Rx types.
     * baseUrl throws if the URL has a path that does not end in '/'.
     */
    @Provides
    @ApplicationScope
    fun retrofit(
        okHttpClient: OkHttpClient,
        apiBaseUrl: String
    ): UploadRetrofit = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(UploadRetrofit::class.java)
}
