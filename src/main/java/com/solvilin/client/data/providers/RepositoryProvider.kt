package com.solvilin.client.data.providers

import android.app.Application
import androidx.core.content.ContextCompat
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each call builds a new Retrofit instance, and baseUrl must end in "/" or Retrofit throws.
 */
object RepositoryProvider {

    /** The studio's API at the base URL that the app's settings name; callbacks come on the main thread. */
    fun provideGetRepository(application: Application): GetRepository =
        Retrofit.Builder()
            .baseUrl(application.getString(R.string.baseUrl))
            .callbackExecutor(ContextCompat.getMainExecutor(application))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GetRepository::class.java)
}
