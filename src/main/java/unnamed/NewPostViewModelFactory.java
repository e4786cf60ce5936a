/*
 * Builds NewPostViewModel objects from a PostRepository and a SchedulerProvider, each taken from
 * its own Provider. get calls createViewModel, which passes the stored providers to the static
 * provideViewModel, and create is a static shortcut for the constructor.
 */
package unnamed;

import com.dralavia.repost.ui.newpost.NewPostViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new NewPostViewModel from fresh get() calls on both providers. Nothing is
 * cached here.
 */
public final class NewPostViewModelFactory implements Factory<NewPostViewModel>
{
  /**
   * Providers are stored rather than values, so the repository is looked up again on every build.
   */
  private final Provider<PostRepository> repositoryProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  public NewPostViewModelFactory(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider)
  {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public NewPostViewModel createViewModel() {
    return provideViewModel(this.repositoryProvider, this.schedulerProvider);
  }

  /**
   * Static, so a view model can be built from two providers without creating a factory instance;
   * the repository is fetched before the scheduler provider.
   */
  public static NewPostViewModel provideViewModel(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider)
  {
    return new NewPostViewModel(repositoryProvider.get(), schedulerProvider.get());
  }

  @Override
  public NewPostViewModel get()
  {
    return createViewModel();
  }

  /**
   * Equivalent to calling the constructor with the same two providers.
   */
  public static NewPostViewModelFactory create(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider)
  {
    return new NewPostViewModelFactory(repositoryProvider, schedulerProvider);
  }
}
