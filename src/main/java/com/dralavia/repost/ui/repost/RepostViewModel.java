package com.dralavia.repost.ui.repost;

import unnamed.Post;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import android.arch.lifecycle.ViewModel;

public final class RepostViewModel extends ViewModel {

    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable disposables;

    public RepostViewModel(PostRepository repository, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;

        disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Posts whose reposted flag is 1 are skipped. Any other value goes through. This chain is not
     * added to disposables, unlike setPermissionDialogShown.
     */
    public void repost(Post post) {
        if (post.getReposted() == 1) {
            return;
        }
        repository.markReposted(post)
                .subscribeOn(schedulerProvider.io())
                .subscribe();
    }

    public boolean hasLicense() {
        return repository.hasPendingPosts();
    }

    public boolean isPermissionDialogShown() {
        return repository.isPermissionDialogShown();
    }

    /**
     * The chain gets the io and ui schedulers, and its result is kept in disposables so onCleared() can
     * release it.
     */
    public void setPermissionDialogShown(boolean isShown) {
        disposables.add(repository.setPermissionDialogShown(isShown)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe());
    }

}
