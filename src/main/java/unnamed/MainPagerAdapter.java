/*
 * Supplies the four pages of a ViewPager through FragmentPagerAdapter and remembers which page is
 * primary. getItem builds a fragment for each position, and setPrimaryItem records the page the
 * pager reports as current, which getCurrentFragment then returns.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dralavia.repost.ui.detail.UserDetailFragment;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentPagerAdapter {
  /**
   * Set only in setPrimaryItem; null until the pager first reports a primary item.
   */
  private PagerPage currentFragment;

  public final PagerPage getCurrentFragment() {
    return this.currentFragment;
  }

  /**
   * Builds a new fragment on every call; FragmentPagerAdapter asks for one only when its
   * FragmentManager holds none yet for that position.
   */
  @Override
  public Fragment getItem(int position) {
    try {
      // Positions 0 and 1 are NewPostFragment with true and false, 2 is settings, and 3 is user
      // detail. Any other position throws, so getCount() must stay at 4.
      switch (position)
      {
      case 0:
        return (Fragment)NewPostFragment.Companion.newInstance(true);
      case 1:
        return (Fragment)NewPostFragment.Companion.newInstance(false);
      case 2:
        return (Fragment)new SettingsFragment();
      case 3:
        return (Fragment)new UserDetailFragment();
      }
      // Reached only for positions outside 0..3; rethrow sends the exception out unchecked.
      throw (Throwable)new Exception("");
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public int getCount()
  {
    return 4;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    Intrinsics.checkParameterIsNotNull(container, "container");
    Intrinsics.checkParameterIsNotNull(object, "object");
    // The page is cast only when it differs from the stored one, and that cast makes any fragment
    // from getItem that does not implement PagerPage throw ClassCastException here.
    if (!Intrinsics.areEqual(getCurrentFragment(), object)) {
      this.currentFragment = ((PagerPage)object);
    }
    super.setPrimaryItem(container, position, object);
  }

  public MainPagerAdapter(FragmentManager fm) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
