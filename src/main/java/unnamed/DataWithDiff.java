/*
 * Pairs a list of posts with the DiffUtil result that leads from the previous list to it;
 * PostListAdapter.subscribeItems folds each emission into one of these. The diff may be null, as
 * in the scan seed, while posts is checked non-null at construction. Equality, hashing and
 * toString cover both fields.
 */
package unnamed;

import android.support.v7.util.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DataWithDiff
{
  private final List posts;
  private final DiffUtil.DiffResult diff;

  public DataWithDiff(List posts, DiffUtil.DiffResult diff)
  {
    Intrinsics.checkParameterIsNotNull(posts, "posts");
    this.posts = posts;
    this.diff = diff;
  }

  public final List getPosts()
  {
    return this.posts; }

  public final DiffUtil.DiffResult getDiff() {
    return this.diff;
  }

  /**
   * Returns the same list as getPosts; combine reads the previous list through this accessor.
   */
  public final List getPostList()
  {
    return this.posts;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (this != paramObject) {
      if ((paramObject instanceof DataWithDiff)) {
        DataWithDiff localDataWithDiff = (DataWithDiff)paramObject;
        if ((Intrinsics.areEqual(this.posts, localDataWithDiff.posts)) && (Intrinsics.areEqual(this.diff, localDataWithDiff.diff))) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    List localList = this.posts;
    // Computes 31 * hash(posts) + hash(diff), using 0 for a null field; since posts cannot be null
    // after construction, only diff can take the 0 branch.
    int i = (localList != null ? localList.hashCode() : 0) * 31;
    DiffUtil.DiffResult localb = this.diff;
    return i + (localb != null ? localb.hashCode() : 0);
  }

  @Override
  public String toString()
  {
    return "DataWithDiff(posts=" + this.posts + ", diff=" + this.diff + ")";
  }
}
