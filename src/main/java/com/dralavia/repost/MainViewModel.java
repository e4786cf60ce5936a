/*
 * View model for the main screen that answers from the repository whether posts are pending and
 * disposes its subscription set when cleared.
 */
package com.dralavia.repost;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import android.arch.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel {
    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public MainViewModel(final PostRepository repository,
                         final SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        disposables.dispose();
    }

    /**
     * Returns repository.hasPendingPosts() directly with no scheduler, so the call runs on the
     * caller's thread.
     */
    public final boolean isEmpty() {
        return repository.hasPendingPosts();
    }
}
