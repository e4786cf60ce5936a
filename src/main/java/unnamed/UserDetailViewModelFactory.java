/*
 * Builds UserDetailViewModel objects from a PostRepository and a SchedulerProvider, each taken
 * from its own Provider. get calls createViewModel, which passes the stored providers to the
 * static provideViewModel, and create is a static shortcut for the constructor.
 */
package unnamed;

import com.dralavia.repost.ui.detail.UserDetailViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new UserDetailViewModel from fresh get() calls on both providers. Nothing
 * is cached here.
 */
public final class UserDetailViewModelFactory implements Factory<UserDetailViewModel> {
  /**
   * Providers are stored rather than values, so the repository and scheduler provider are looked
   * up again on every build.
   */
  private final Provider<PostRepository> repositoryProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  public UserDetailViewModelFactory(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public UserDetailViewModel createViewModel() {
    return provideViewModel(this.repositoryProvider, this.schedulerProvider);
  }

  /**
   * Static, so a view model can be built from two providers without creating a factory instance;
   * the repository is fetched before the scheduler provider.
   */
  public static UserDetailViewModel provideViewModel(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new UserDetailViewModel(repositoryProvider.get(), schedulerProvider.get());
  }

  @Override
  public UserDetailViewModel get() {
    return createViewModel();
  }

  public static UserDetailViewModelFactory create(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new UserDetailViewModelFactory(repositoryProvider, schedulerProvider);
  }
}
