/*
 * Exposes purchase state for a settings screen. buy() starts repository.updateAllStatus on the io
 * scheduler, moves the result to the ui scheduler and, when it completes, sets purchaseSuccess to
 * true; observers watch that LiveData through getPurchaseSuccess(). Subscriptions are kept in
 * disposables so onCleared() can dispose them. isProUser() simply returns
 * repository.hasPendingPosts().
 */
package com.dralavia.repost.ui.settings;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import unnamed.PostRepository;
import unnamed.SchedulerProvider;

public final class SettingsViewModel extends ViewModel {

    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;
    /**
     * Only ever set to true in this class; it stays unset until a buy() completes.
     */
    private final MutableLiveData<Boolean> purchaseSuccess;
    private final CompositeDisposable disposables;

    public final MutableLiveData<Boolean> getPurchaseSuccess() {
        return purchaseSuccess;
    }

    public SettingsViewModel(PostRepository repository, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.purchaseSuccess = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    public final boolean isProUser() {
        return repository.hasPendingPosts();
    }

    public final void buy(boolean isInit) {
        disposables.add(repository.updateAllStatus(isInit)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(new Action() {
            @Override
            public final void run() {
                // LiveData.setValue must run on the main thread, so this relies on
                // schedulerProvider.ui() delivering the completion there.
                purchaseSuccess.setValue(true);
            }
        }));
    }

}
