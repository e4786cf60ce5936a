/*
 * Dagger Factory that builds a MainViewModel from a PostRepository and a SchedulerProvider, each
 * taken from its own Provider. The instance get and the static newInstance share one path, and
 * create only wraps the two providers in a new factory.
 */
package unnamed;

import com.dralavia.repost.MainViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
    private final Provider<PostRepository> repositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public MainViewModelFactory(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public MainViewModel get() {
        // Each call asks both providers again and builds a new MainViewModel, so nothing is cached
        // here; whether the repository or scheduler is shared depends on the providers themselves.
        return newInstance(repositoryProvider, schedulerProvider);
    }

    public static MainViewModel newInstance(
            Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new MainViewModel(repositoryProvider.get(), schedulerProvider.get());
    }

    public static MainViewModelFactory create(
            Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new MainViewModelFactory(repositoryProvider, schedulerProvider);
    }
}
