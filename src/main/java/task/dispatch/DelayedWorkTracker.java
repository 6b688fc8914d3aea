/*
 * Holds what a delayed-work scheduler needs: the scheduler that receives work, an executor holder
 * and a map for pending work. DispatchTask kind 0 uses its TAG and scheduler.
 */
package task.dispatch;

import work.Logger;

import java.util.HashMap;

import util.ValueHolder;

/**
 * Tracks delayed work for a scheduler.
 */
public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final ValueHolder executor;
    public final HashMap pendingWork;

    public DelayedWorkTracker(WorkScheduler scheduler, ValueHolder executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.pendingWork = new HashMap();
    }
}
