package unnamed;

/**
 * Provides the service that fetches post pages and media, built as RepositoryProvider builds it.
 */
public final class NetworkModule {
    public ApiService provideApiService() {
        return RepositoryProvider.INSTANCE.createAppService();
    }
}
