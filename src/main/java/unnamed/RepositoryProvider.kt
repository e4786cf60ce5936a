/*
 * Builds a PostRepository from the application context. It wires in the app database and its post
 * DAO, a Retrofit ApiService and a SharedPreferencesStore. The API service uses an OkHttp client
 * with a 15-second connect timeout and 30-second read and write timeouts. Retrofit adds RxJava2
 * call adapters and points at the Instagram base URL.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.dralavia.repost.data.database.AppDatabase
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object RepositoryProvider {

    /**
     * Each call builds a new PostRepositoryImpl and a new ApiService; only the database comes from
     * AppDatabase.getDatabase.
     */
    fun provideRepository(ctx: Context): PostRepository {
        val appDatabase = AppDatabase.getDatabase(ctx.applicationContext as Application)
        return PostRepositoryImpl(
                ctx.applicationContext as Application,
                appDatabase.postDao(),
                appDatabase,
                createAppService(),
                SharedPreferencesStore(ctx.applicationContext as Application)
        )
    }

    fun createAppService(): ApiService {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE keeps the interceptor in the client chain but logs nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl("https://www.instagram.com")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        return retrofit.create(ApiService::class.java)
    }
}
