/*
 * Declares for dagger.android how ClipboardListenerService gets its injector: the abstract
 * newBuilder takes the nested builder subclass and returns it as an AndroidInjector.Factory for
 * services. The private constructor keeps the class from being instantiated from outside.
 */
package unnamed;

import android.app.Service;

import com.dralavia.repost.service.ClipboardListenerService;

import dagger.android.AndroidInjector;

public abstract class ClipboardServiceComponent {
  private ClipboardServiceComponent() {
  }

  abstract AndroidInjector.Factory<? extends Service> newBuilder(
      ClipboardServiceComponent.ClipboardServiceBuilder.ClipboardServiceBuilderImpl builder);

  public interface ClipboardServiceBuilder extends AndroidInjector<ClipboardListenerService> {
    abstract class ClipboardServiceBuilderImpl
        extends AndroidInjector.Builder<ClipboardListenerService> {
    }
  }
}
