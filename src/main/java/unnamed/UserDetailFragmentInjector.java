/*
 * Stores the given ViewModelFactory in the UserDetailFragment's viewModelFactory field and sets
 * nothing else.
 */
package unnamed;

import com.dralavia.repost.ui.detail.UserDetailFragment;

public final class UserDetailFragmentInjector {
  public static void injectDependency(UserDetailFragment instance,
                                      ViewModelFactory dep) {
    instance.viewModelFactory = dep;
  }
}
