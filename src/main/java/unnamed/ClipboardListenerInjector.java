/*
 * Assigns the given ClipboardListener to the service's clipboardListenerPresenter field and does
 * nothing else.
 */
package unnamed;

import com.dralavia.repost.service.ClipboardListenerService;

public final class ClipboardListenerInjector {
  public static void injectListener(ClipboardListenerService instance, ClipboardListener dep) {
    instance.clipboardListenerPresenter = dep;
  }
}
