/*
 * Makes every interactor a Runnable, so a thread executor can run it.
 */
package com.cyletec.cardscreator.interactors.interfaces;

public interface Interactor extends Runnable{
    @Override
    void run();
}
