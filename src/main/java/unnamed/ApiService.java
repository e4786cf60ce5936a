package unnamed;

public interface ApiService {
    /**
     * Streaming keeps the body unbuffered, so large media can be read incrementally.
     */
    @Streaming
    @GET
    bre<Response<ResponseBody>> fetchMediaStream(
            @Url String url
    );

    @GET
    bre<ResponseBody> fetchMedia(
            @Url String url
    );
}
