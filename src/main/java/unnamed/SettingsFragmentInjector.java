/*
 * Assigns the given factory straight to the fragment's viewModelFactory field.
 */
package unnamed;

import com.dralavia.repost.ui.settings.SettingsFragment;

public final class SettingsFragmentInjector {
   public static void injectViewModelFactory(SettingsFragment instance, ViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
