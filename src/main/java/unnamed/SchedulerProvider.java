package unnamed;

import io.reactivex.Scheduler;

/**
 * The schedulers the view models and the clipboard listener hand their work to: io for repository
 * work, ui for results that touch views.
 */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
