package unnamed;

import com.dralavia.repost.ui.newpost.NewPostViewModel;

/**
 * Each b() call builds a new NewPostViewModel from fresh get() calls on both providers. Nothing is
 * cached here.
 */
public final class NewPostViewModelFactory implements bqi
{
  private final ProviderSource<PostRepository> repositoryProvider;
  private final ProviderSource<PostRepository2> appCacheProvider;

  public NewPostViewModelFactory(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider)
  {
    this.repositoryProvider = repositoryProvider;
    this.appCacheProvider = appCacheProvider;
  }

  public NewPostViewModel createViewModel() {
    return provideViewModel(this.repositoryProvider, this.appCacheProvider);
  }

  /**
   * Static, so callers that hold the providers can build the view model without a factory
   * instance.
   */
  public static NewPostViewModel provideViewModel(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider)
  {
    return new NewPostViewModel((PostRepository)repositoryProvider.get(), (PostRepository2)appCacheProvider.get());
  }

  @Override
  public Object b()
  {
    return createViewModel();
  }

  public static NewPostViewModelFactory create(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider)
  {
    return new NewPostViewModelFactory(repositoryProvider, appCacheProvider);
  }
}
