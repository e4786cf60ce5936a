package unnamed;

import butterknife.Unbinder;

public abstract class UnbindingFragment extends BaseFragment {
  private Unbinder unbinder;

  public final void setUnbinder(Unbinder unbinder) {
    bvz.b(unbinder, "unbinder");
    this.unbinder = unbinder;
  }

  @Override
  protected void onDestroy()
  {
    // The unbinder may never have been set, so it is unbound only if present, and before the
    // superclass teardown.
    Unbinder localUnbinder = this.unbinder;
    if (localUnbinder != null) {
      localUnbinder.unbind();
    }
    super.onDestroy();
  }
}
