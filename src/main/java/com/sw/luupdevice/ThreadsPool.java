/*
 * Shared fixed pool of 50 threads for background device requests.
 */
package com.sw.luupdevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public final class ThreadsPool {
	public static ExecutorService executorService = Executors.newFixedThreadPool(50);

}
