package app.di.providers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The application-wide values: the application's Context and the Gson that file storage reads
 * its JSON with.
 */
class CoreModule(private val context: Context) {

    fun context(): Context = context

    fun jsonSettings(): Gson = GsonBuilder().setLenient().create()
}
