/*
 * Assigns the given factory straight to the activity's viewModelFactory field.
 */
package unnamed;

import com.dralavia.repost.ui.repost.RepostActivity;

public final class RepostActivityInjector {
   public static void injectViewModelFactory(RepostActivity instance, ViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
