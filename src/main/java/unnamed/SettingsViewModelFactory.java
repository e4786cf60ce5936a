/*
 * Builds SettingsViewModel instances from two providers: a post repository and a scheduler source.
 * get and provide both go through the static newInstance, so every call creates a new view model.
 */
package unnamed;

import com.dralavia.repost.ui.settings.SettingsViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
   private final Provider<PostRepository> repositoryProvider;
   private final Provider<SchedulerProvider> schedulerProvider;

   @Override
   public SettingsViewModel get() {
      return this.provide();
   }

   public SettingsViewModel provide() {
      return newInstance(this.repositoryProvider, this.schedulerProvider);
   }

   public static SettingsViewModel newInstance(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      // Both providers are asked for a value on every call, so the objects passed in depend on
      // each provider's own scoping.
      return new SettingsViewModel(repositoryProvider.get(), schedulerProvider.get());
   }

   public SettingsViewModelFactory(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      this.repositoryProvider = repositoryProvider;
      this.schedulerProvider = schedulerProvider;
   }

   /**
    * A static shortcut for the constructor; it stores the providers without calling them.
    */
   public static SettingsViewModelFactory create(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      return new SettingsViewModelFactory(repositoryProvider, schedulerProvider);
   }
}
