package unnamed;

import com.dralavia.repost.ui.settings.SettingsViewModel;

/**
 * Each provide call builds a new SettingsViewModel, and nothing is cached here.
 */
public final class SettingsViewModelFactory implements ViewModelFactory2 {
   private final InstanceProvider<Repository> repositoryProvider;
   private final InstanceProvider<SchedulerProvider> dataSourceProvider;

   @Override
   public Object get() {
      return this.provide();
   }

   public SettingsViewModel provide() {
      return newInstance(this.repositoryProvider, this.dataSourceProvider);
   }

   /**
    * Both providers are asked for an instance on every call. Whether instances are shared is up to
    * the providers.
    */
   public static SettingsViewModel newInstance(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      return new SettingsViewModel(repositoryProvider.get(), dataSourceProvider.get());
   }

   public SettingsViewModelFactory(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      this.repositoryProvider = repositoryProvider;
      this.dataSourceProvider = dataSourceProvider;
   }

   public static SettingsViewModelFactory create(InstanceProvider<Repository> repositoryProvider, InstanceProvider<SchedulerProvider> dataSourceProvider) {
      return new SettingsViewModelFactory(repositoryProvider, dataSourceProvider);
   }
}
