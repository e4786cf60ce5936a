package unnamed;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dralavia.repost.ui.detail.UserDetailFragment;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.settings.SettingsFragment;

public final class MainPagerAdapter extends fx {
  private PagerPage currentFragment;

  public final PagerPage getCurrentFragment() {
    return this.currentFragment;
  }

  @Override
  public Fragment a(int position) {
    try {
      // Positions 0 and 1 are NewPostFragment with true and false, 2 is settings, and 3 is user
      // detail. Any other position throws, so b() must stay at 4.
      switch (position)
      {
      case 0:
        return (Fragment)NewPostFragment.companion.newInstance(true);
      case 1:
        return (Fragment)NewPostFragment.companion.newInstance(false);
      case 2:
        return (Fragment)new SettingsFragment();
      case 3:
        return (Fragment)new UserDetailFragment();
      }
      throw (Throwable)new Exception("");
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public int b()
  {
    return 4;
  }

  @Override
  public void b(ViewGroup container, int position, Object object)
  {
    bvz.b(container, "container");
    bvz.b(object, "object");
    // The object is cast to PagerPage, so every page fragment must implement PagerPage or a
    // ClassCastException follows.
    if (!bvz.a(getCurrentFragment(), object)) {
      this.currentFragment = ((PagerPage)object);
    }
    super.b(container, position, object);
  }

  public MainPagerAdapter(ft fm) {
    super(fm);
    bvz.b(fm, "fm");
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
