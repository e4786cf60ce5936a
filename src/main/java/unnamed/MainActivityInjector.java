/*
 * Stores the given ViewModelFactory in the activity's public viewModelFactory field, with no
 * checks on either argument.
 */
package unnamed;

import com.dralavia.repost.MainActivity;

public final class MainActivityInjector {
    public static void injectMembers(MainActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
