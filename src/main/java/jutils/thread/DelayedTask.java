/*
 * Wraps a task and a delay in milliseconds in the inherited timer wrapper; schedule simply calls
 * its restart.
 */
package jutils.thread;

import twslaunch.jutils.thread.TimerWrapper;

public class DelayedTask extends TimerWrapper {

    private DelayedTask(int delayMs, Runnable task) {
        super(delayMs, task);
    }

    public static DelayedTask create(int delayMs, Runnable task) {
        return new DelayedTask(delayMs, task);
    }

    public void schedule() {
        restart();
    }
}
