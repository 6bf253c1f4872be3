/*
 * Abstraction for handing a Runnable to an implementation-chosen executor to run.
 */
package com.cyletec.cardscreator.executors;

public interface ThreadExecutor {
    void execute(Runnable runnable);
}
