/*
 * Abstraction for posting a Runnable that an implementation runs on its chosen thread.
 */
package com.cyletec.cardscreator.executors;

public interface PostExecutionThread {
    void post(Runnable runnable);
}
