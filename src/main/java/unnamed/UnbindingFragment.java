/*
 * An activity base class, extending DaggerAppCompatActivity, that unbinds a stored Butter Knife
 * Unbinder in onDestroy before the superclass tears down. If setUnbinder was never called, nothing
 * is unbound.
 */
package unnamed;

import butterknife.Unbinder;
import dagger.android.support.DaggerAppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnbindingFragment extends DaggerAppCompatActivity {
  private Unbinder unbinder;

  public final void setUnbinder(Unbinder unbinder) {
    Intrinsics.checkParameterIsNotNull(unbinder, "unbinder");
    this.unbinder = unbinder;
  }

  @Override
  protected void onDestroy()
  {
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
    super.onDestroy();
  }
}
