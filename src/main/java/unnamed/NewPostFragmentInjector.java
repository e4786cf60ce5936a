/*
 * Stores the given ViewModelFactory in the NewPostFragment's viewModelFactory field.
 */
package unnamed;

import com.dralavia.repost.ui.newpost.NewPostFragment;

public final class NewPostFragmentInjector
{
  public static void injectDependency(NewPostFragment instance, ViewModelFactory dep)
  {
    instance.viewModelFactory = dep;
  }
}
