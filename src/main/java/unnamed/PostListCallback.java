/*
 * Declares two callbacks, onEmpty and onItemsLoaded, where onItemsLoaded carries a list of
 * PostItem.
 */
package unnamed;

import java.util.List;

public abstract interface PostListCallback {
  public abstract void onEmpty();

  public abstract void onItemsLoaded(List<PostItem> posts);
}
