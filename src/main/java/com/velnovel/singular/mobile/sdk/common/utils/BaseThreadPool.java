package com.velnovel.singular.mobile.sdk.common.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on one shared ThreadPoolExecutor built once in the static block, with 5 core threads,
 * up to 100 threads and a 10-slot bounded queue.
 */
public class BaseThreadPool {
    static {
        try {
            workQueue = new ArrayBlockingQueue<Runnable>(10);


            // The factory numbers its threads from a shared counter, so the first is
            // "BaseThreadPool thread:0", the next ":1", and so on.
            threadFactory = new ThreadFactory() {

                private final AtomicInteger counter = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = null;
                    try {
                        thread = new Thread(r,"BaseThreadPool thread:"+counter.getAndIncrement());
                    } catch (ThreadPool$IOException ex) {
                        //catch a Thread创建（线程池线程创建）Exception
                    }
                    return thread;
                }
            };
            // New tasks go to the 5 core threads first, then wait in the 10-slot queue; only when
            // the queue is full are extra threads made, up to 100.
            executor = new ThreadPoolExecutor(5, 100,
                    10000L, TimeUnit.SECONDS,
                    BaseThreadPool.workQueue, BaseThreadPool.threadFactory);

        } catch (ThreadPool$IOException ex) {
            //catch a Thread创建（线程池创建）Exception
        }
    }

    /**
     * These fields have no initializers, so the values set in the static block above stay in
     * place; adding "= null" would clear them after the block runs.
     */
    private static BlockingQueue<Runnable> workQueue;
    private static  ThreadFactory threadFactory;

    /**
     * 线程池管理器
     */
    private static ThreadPoolExecutor executor;

    public static void execute(Runnable r) {
        try {
            // When 100 threads are busy and the queue is full, the executor throws
            // RejectedExecutionException; this catch does not handle it, so it reaches the caller.
            executor.execute(r);
        } catch (ThreadPool$IOException ex) {
            //catch a  Thread Pool Exception
        }
    }
}
