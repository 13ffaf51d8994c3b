// Stand-in for the thread pool helper of com.luoxudong.app, which no registry serves: builds
// executors of a fixed number of threads or of a single thread.
package com.luoxudong.app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelp {
    public static class Builder {
        private final int threads;

        private Builder(int threads) {
            this.threads = threads;
        }

        public static Builder fixed(int size) {
            return new Builder(size);
        }

        public static Builder single() {
            return new Builder(1);
        }

        public ExecutorService builder() {
            return threads == 1 ? Executors.newSingleThreadExecutor() : Executors.newFixedThreadPool(threads);
        }
    }
}
