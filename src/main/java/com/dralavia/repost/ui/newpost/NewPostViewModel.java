package com.dralavia.repost.ui.newpost;

import java.util.List;

import unnamed.Post;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import unnamed.bqu;
import unnamed.brm;
import unnamed.v;

/**
 * Each write below adds its result to the same disposables container, which getDisposables exposes
 * to the owner. None of these methods returns a result.
 */
public final class NewPostViewModel extends v {
  private final PostRepository repository;
  private final SchedulerProvider schedulerProvider;
  private final brm disposables;

  public NewPostViewModel(PostRepository repository,
      SchedulerProvider schedulerProvider) {
    super();
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.disposables = new brm();
  }

  public final brm getDisposables() {
    return disposables;
  }

  @Override public void a() {
    super.a();
  }

  /**
   * True gives every post and false gives only pending ones. The result is returned as is, with no
   * scheduler applied and nothing added to disposables.
   */
  public final bqu<List<Post>> getPosts(boolean allPosts) {
    return allPosts ? repository.getAllPosts() : repository.getPendingPosts();
  }

  public final void updatePost(Post post, boolean isPosted) {
    // The same three steps repeat in every write below: call the repository, pass the io
    // scheduler, then add the result to disposables.
    disposables.a(repository.updatePostStatus(post, isPosted)
        .b(schedulerProvider.io())
        .b());
  }

  public final void deletePost(Post post) {
    disposables.a(repository.retryPost(post)
        .b(schedulerProvider.io())
        .b());
  }

  public final void loadCurrent() {
    disposables.a(repository.clearPosts()
        .b(schedulerProvider.io())
        .b());
  }

  public final void loadFailed() {
    disposables.a(repository.syncPosts()
        .b(schedulerProvider.io())
        .b());
  }
}
