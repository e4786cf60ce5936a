package unnamed;

import com.dralavia.repost.MainViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
    private final Provider<PostRepository> postProvider;
    private final Provider<SchedulerProvider> settingsProvider;

    public MainViewModelFactory(Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        this.postProvider = postProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public MainViewModel get() {
        // Each call builds a new MainViewModel and reads both providers again, so no instance is
        // shared between calls.
        return newInstance(postProvider, settingsProvider);
    }

    public static MainViewModel newInstance(
            Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        return new MainViewModel(postProvider.get(), settingsProvider.get());
    }

    public static MainViewModelFactory create(
            Provider<PostRepository> postProvider, Provider<SchedulerProvider> settingsProvider) {
        return new MainViewModelFactory(postProvider, settingsProvider);
    }
}
