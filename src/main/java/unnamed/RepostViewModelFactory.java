package unnamed;

import com.dralavia.repost.ui.repost.RepostViewModel;

/**
 * Each provide call builds a new RepostViewModel, and nothing is cached here.
 */
public final class RepostViewModelFactory implements ViewModelFactory2 {
   private final InstanceProvider<Repository> repositoryProvider;
   private final InstanceProvider<SchedulerProvider> dataSourceProvider;

   @Override
   public Object get() {
      return this.provide();
   }

   public RepostViewModel provide() {
      return newInstance(this.repositoryProvider, this.dataSourceProvider);
   }

   /**
    * Both providers are asked for an instance on every call. Whether instances are shared is up to
    * the providers.
    */
   public static RepostViewModel newInstance(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      return new RepostViewModel(repositoryProvider.get(), dataSourceProvider.get());
   }

   public RepostViewModelFactory(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      this.repositoryProvider = repositoryProvider;
      this.dataSourceProvider = dataSourceProvider;
   }

   public static RepostViewModelFactory create(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      return new RepostViewModelFactory(repositoryProvider, dataSourceProvider);
   }
}
