package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance. accept casts its argument to Throwable, so it only fits error
 * callbacks.
 */
final class IgnoreErrorConsumer<T> implements Consumer
{
  public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

  @Override
  public void accept(Object t) {
    ignoreError((Throwable)t);
  }

  // Errors from the item stream are deliberately ignored.
  public final void ignoreError(Throwable it)
  {
  }
}
