/*
 * Holds one static fixed pool of five threads, created when the class loads, that callers share
 * for background tasks.
 */
package com.cmcc.valrerex.foundation.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonThreadUtil {

    public static ExecutorService executorService = Executors.newFixedThreadPool(5);

}
