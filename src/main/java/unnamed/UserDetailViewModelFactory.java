package unnamed;

import com.dralavia.repost.ui.detail.UserDetailViewModel;

/**
 * Each b() call builds a new UserDetailViewModel from fresh get() calls on both providers. Nothing
 * is cached here.
 */
public final class UserDetailViewModelFactory implements bqi {
  private final ProviderSource<PostRepository> repositoryProvider;
  private final ProviderSource<PostRepository2> appCacheProvider;

  public UserDetailViewModelFactory(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appCacheProvider = appCacheProvider;
  }

  public UserDetailViewModel createViewModel() {
    return provideViewModel(this.repositoryProvider, this.appCacheProvider);
  }

  /**
   * Static, so callers that hold the providers can build the view model without a factory
   * instance.
   */
  public static UserDetailViewModel provideViewModel(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider) {
    return new UserDetailViewModel(repositoryProvider.get(), appCacheProvider.get());
  }

  @Override
  public Object b() {
    return createViewModel();
  }

  public static UserDetailViewModelFactory create(ProviderSource<PostRepository> repositoryProvider, ProviderSource<PostRepository2> appCacheProvider) {
    return new UserDetailViewModelFactory(repositoryProvider, appCacheProvider);
  }
}
