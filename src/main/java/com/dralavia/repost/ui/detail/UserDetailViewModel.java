/*
 * View model for one user's posts: getPosts passes the repository's per-owner stream through,
 * while updatePost and deletePost start repository work on the io scheduler and keep each
 * subscription in disposables, which onCleared disposes.
 */
package com.dralavia.repost.ui.detail;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import unnamed.Post;
import unnamed.Owner;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import android.arch.lifecycle.ViewModel;

public final class UserDetailViewModel extends ViewModel {
    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserDetailViewModel(final PostRepository repository,
                               final SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Callers may add subscriptions here; they are disposed together with the others in onCleared.
     */
    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Once disposed, the set disposes anything added later right away, so updatePost or
        // deletePost called after this are cancelled as soon as added.
        disposables.dispose();
    }

    public final Flowable<List<Post>> getPosts(final Owner owner) {
        // No scheduler is applied here; the caller picks threads and owns the subscription.
        return repository.getPostsByOwner(owner);
    }

    public final void updatePost(final Post post, final boolean value) {
        disposables.add(repository.updatePostStatus(post, value)
                .subscribeOn(schedulerProvider.io())
                .subscribe());
    }

    public final void deletePost(final Post post) {
        // Calls deletePost on the repository, on the io scheduler, with the subscription kept in
        // disposables.
        disposables.add(repository.deletePost(post)
                .subscribeOn(schedulerProvider.io())
                .subscribe());
    }
}
