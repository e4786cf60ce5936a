package unnamed;

import android.app.Service;

import com.dralavia.repost.service.ClipboardListenerService;

/**
 * The private constructor means only nested types can extend this. newBuilder supplies the
 * injector builder for the clipboard listener service.
 */
public abstract class ClipboardServiceComponent {
  private ClipboardServiceComponent() {
  }

  abstract InjectorComponent.InjectorBuilder<? extends Service> newBuilder(
      ClipboardServiceComponent.ClipboardServiceBuilder.ClipboardServiceBuilderImpl paramClipboardServiceBuilderImpl);

  public interface ClipboardServiceBuilder extends InjectorComponent<ClipboardListenerService> {
    abstract class ClipboardServiceBuilderImpl
        extends InjectorComponent.InjectorBuilderBase<ClipboardListenerService> {
    }
  }
}
