/*
 * Retrofit interface with two GET calls, each taking a full URL at call time and emitting its
 * result through an RxJava Single.
 */
package unnamed;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @Streaming
    @GET
    Single<Response<ResponseBody>> fetchMediaStream(
            @Url String url
    );

    @GET
    Single<ResponseBody> fetchMedia(
            @Url String url
    );
}
