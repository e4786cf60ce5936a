package unnamed;

import com.dralavia.repost.MainViewModel;

public final class MainViewModelFactory implements Factory {
    private final Provider<PostRepository> postProvider;
    private final Provider<SchedulerProvider> settingsProvider;

    /**
     * Interface entry point; it only delegates to get().
     */
    @Override
    public Object b() {
        return get();
    }

    public MainViewModelFactory(Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        this.postProvider = postProvider;
        this.settingsProvider = settingsProvider;
    }

    public MainViewModel get() {
        // Each call builds a new MainViewModel and reads both providers again, so no instance is
        // shared between calls.
        return newInstance(postProvider, settingsProvider);
    }

    public static MainViewModel newInstance(
            Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        return new MainViewModel(postProvider.b(), settingsProvider.b());
    }

    public static MainViewModelFactory create(
            Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        return new MainViewModelFactory(postProvider, settingsProvider);
    }
}
