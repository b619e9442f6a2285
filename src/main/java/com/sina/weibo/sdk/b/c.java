/*
 * Defines an abstract prioritized background task. Subclasses put their work in o(); S runs it
 * after applying U as the calling thread's priority, and T wraps S in a FutureTask that orders
 * tasks by priority. The main-looper Handler y takes a message carrying an a record, calls
 * onPostExecute on the owning task with the record's first data element, and sets that task's R
 * from aa to ac.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {

    volatile int R = b.aa;
    int U = 5;

    Params[] V;

    final d<Params, Result> S =
            new d<Params, Result>() {
                @Override
                public Result call() {
                    Process.setThreadPriority(U);
                    return o();
                }
            };

    /**
     * Must stay declared after S: field initializers run in textual order and c_2's constructor
     * reads S's priority. compareTo returns the other task's priority minus this one's, so with
     * this task at 10 and the other at 5 the result is -5 and this task sorts first. Both objects
     * must be c_2 instances.
     */
    public final FutureTask<Result> T = new c_2(S) {
        @Override
        public int compareTo(Object another) {
            // 优先级高的任务排在前面
            return ((c.c_2) another).priority - priority;
        }
    };

    /**
     * Result 要执行的任务块
     */
    protected abstract Result o();

    protected void onPostExecute(Result result) {
    }

    /**
     * future任务的封装
     */
    private static final class a<Data> {

        final c Y;

        final Data[] Z;

        a(c owner, Data... data) {
            this.Y = owner;
            this.Z = data;
        }
    }

    /**
     * Result 任务的优先级
     *
     * @Abstract
     */
    private abstract class c_2 extends FutureTask<Result> implements
            Comparable<Object> {
        int priority;

        public c_2(d callable) {
            super(callable);
            // Copied once at construction, so later changes to the callable's priority do not
            // reorder this task.
            priority = callable.priority;
        }
    }

    /**
     * 定义异步任务的类型
     *
     * @case 任务等待执行
     * @case 任务正在执行
     * @case 任务执行完
     */
    public static final class b {

        public static final int aa = 1;

        public static final int ab = 2;

        public static final int ac = 3;

        private static final int[] ad = {aa, ab, ac};

        /**
         * 返回全部状态值的副本
         */
        public static int[] p() {
            // Returns a copy so that callers cannot change the shared state table.
            return ad.clone();
        }

        protected b() {
        }
    }

    /**
     * 异步任务结束后主线程的UI变化
     */
    Handler y = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            a<Params> result = (a<Params>) msg.obj;

            // Only what == 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1:

                    result.Y.onPostExecute(result.Z[0]);
                    result.Y.R = b.ac;
                    //Handler的内存被引用
                    msg.obj = null;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 执行异步实例的Callable任务
     */
    private abstract static class d<Params, Result> implements Callable<Result> {

        Params[] ae;
        int priority = 10;
    }
}
