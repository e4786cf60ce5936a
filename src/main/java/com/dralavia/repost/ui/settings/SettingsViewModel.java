package com.dralavia.repost.ui.settings;

import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import unnamed.brm;
import unnamed.brq;
import unnamed.q;
import unnamed.v;

public final class SettingsViewModel extends v {

    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;
    /**
     * Only buy's completion callback ever sets this, and always to true. Nothing in this class
     * resets it to false.
     */
    private final q<Boolean> purchaseSuccess;
    private final brm disposables;

    public final q<Boolean> getPurchaseSuccess() {
        return purchaseSuccess;
    }

    public SettingsViewModel(PostRepository repository, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.purchaseSuccess = new q<>();
        this.disposables = new brm();
    }

    @Override
    public void a() {
        super.a();
        disposables.a();
    }

    public final boolean isProUser() {
        return repository.hasPendingPosts();
    }

    /**
     * Only a completion callback is supplied. Observers of purchaseSuccess therefore hear nothing
     * unless the chain completes. The subscription is held in disposables.
     */
    public final void buy(boolean isInit) {
        disposables.a(repository.updateAllStatus(isInit)
        .b(schedulerProvider.io())
        .a(schedulerProvider.ui())
        .a(new brq() {
            @Override
            public final void a() {
                purchaseSuccess.a(true);
            }
        }));
    }

}
