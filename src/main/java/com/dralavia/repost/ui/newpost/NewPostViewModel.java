/*
 * Serves the post lists and post changes to its screen. Reads are handed back as the repository's
 * Flowables. Each write is subscribed at once on the provider's io scheduler, and its Disposable
 * is added to one shared CompositeDisposable. When the ViewModel is cleared, that composite is
 * disposed, which stops writes still in flight.
 */
package com.dralavia.repost.ui.newpost;

import android.arch.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import unnamed.Post;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;

public final class NewPostViewModel extends ViewModel {
  private final PostRepository repository;
  private final SchedulerProvider schedulerProvider;
  private final CompositeDisposable disposables;

  public NewPostViewModel(PostRepository repository,
      SchedulerProvider schedulerProvider) {
    super();
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.disposables = new CompositeDisposable();
  }

  /**
   * Returns the shared composite, so a caller can add its own subscriptions and have them end in
   * onCleared too.
   */
  public final CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override public void onCleared() {
    super.onCleared();
    // RxJava disposes anything added to an already disposed composite at once, so write calls made
    // after this keep no lasting subscription.
    disposables.dispose();
  }

  /**
   * True gives the New list (posts not reposted) and false the Posted list. The result is returned
   * as is, with no scheduler applied and nothing added to disposables.
   */
  public final Flowable<List<Post>> getPosts(boolean newPosts) {
    return newPosts ? repository.getNewPosts() : repository.getPostedPosts();
  }

  public final void updatePost(Post post, boolean isPosted) {
    disposables.add(repository.updatePostStatus(post, isPosted)
        .subscribeOn(schedulerProvider.io())
        .subscribe());
  }

  public final void deletePost(Post post) {
    disposables.add(repository.deletePost(post)
        .subscribeOn(schedulerProvider.io())
        .subscribe());
  }

  public final void dismissUserGuide() {
    disposables.add(repository.dismissUserGuide()
        .subscribeOn(schedulerProvider.io())
        .subscribe());
  }

  public final void markAllRead() {
    disposables.add(repository.markAllRead()
        .subscribeOn(schedulerProvider.io())
        .subscribe());
  }
}
