package com.dralavia.repost.ui.repost;

import unnamed.Post;
import unnamed.PostRepository;
import unnamed.SchedulerProvider;
import unnamed.brm;
import unnamed.v;

public final class RepostViewModel extends v {

    private final PostRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final brm disposables;

    public RepostViewModel(PostRepository repository, SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;

        disposables = new brm();
    }

    @Override
    public void a() {
        super.a();
        disposables.a();
    }

    /**
     * Posts whose reposted flag is 1 are skipped. Any other value goes through. This chain is not
     * added to disposables, unlike fetchPosts.
     */
    public void repost(Post post) {
        if (post.getReposted() == 1) {
            return;
        }
        repository.cancelPost(post)
                .b(schedulerProvider.io())
                .b();
    }

    public boolean hasLicense() {
        return repository.hasPendingPosts();
    }

    public boolean isRepostAllowed() {
        return repository.isSyncing();
    }

    /**
     * The chain gets the io and ui schedulers, and its result is kept in disposables so a() can
     * release it.
     */
    public void fetchPosts(boolean isDelete) {
        disposables.a(repository.deleteAllPosts(isDelete)
                .b(schedulerProvider.io())
                .a(schedulerProvider.ui())
                .b());
    }

}
