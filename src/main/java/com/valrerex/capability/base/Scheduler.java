package com.valrerex.capability.base;

/**
 * Scheduler that runs blocks on the calling thread.
 */
public class Scheduler {
    /**
     * Run the given block.
     * @param block
     */
    void run(final Runnable block) {
        // Runs synchronously on the calling thread; no thread switching happens.
        block.run();
    }
}
