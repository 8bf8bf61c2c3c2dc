/*
 * Runs a task once on the Swing event thread after a delay, with no repeats. restart starts the
 * countdown again, so repeated restarts postpone the run until the calls stop. stop cancels a run
 * that has not happened yet.
 */
package twslaunch.jutils.thread;

import javax.swing.Timer;

/** A one-shot Swing timer around a task. */
public class TimerWrapper {

    private final Timer timer;

    protected TimerWrapper(int delayMs, Runnable task) {
        timer = new Timer(delayMs, e -> task.run());
        timer.setRepeats(false);
    }

    public static TimerWrapper create(int delayMs, Runnable task) {
        return new TimerWrapper(delayMs, task);
    }

    public void restart() {
        timer.restart();
    }

    public void stop() {
        timer.stop();
    }
}
