/*
 * Builds RepostViewModel instances from two providers: a post repository and a scheduler source.
 * get and provide both go through the static newInstance, which builds a new view model on each
 * call.
 */
package unnamed;

import com.dralavia.repost.ui.repost.RepostViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepostViewModelFactory implements Factory<RepostViewModel> {
   private final Provider<PostRepository> repositoryProvider;
   private final Provider<SchedulerProvider> schedulerProvider;

   @Override
   public RepostViewModel get() {
      return this.provide();
   }

   public RepostViewModel provide() {
      return newInstance(this.repositoryProvider, this.schedulerProvider);
   }

   public static RepostViewModel newInstance(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      // Both providers are asked for a value on every call, so the objects passed in depend on
      // each provider's own scoping.
      return new RepostViewModel(repositoryProvider.get(), schedulerProvider.get());
   }

   public RepostViewModelFactory(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      this.repositoryProvider = repositoryProvider;
      this.schedulerProvider = schedulerProvider;
   }

   /**
    * A static shortcut for the constructor; it keeps the providers without calling them.
    */
   public static RepostViewModelFactory create(Provider<PostRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      return new RepostViewModelFactory(repositoryProvider, schedulerProvider);
   }
}
