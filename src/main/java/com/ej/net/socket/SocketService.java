/*
 * Bound service that keeps a TCP connection to a local port, relays incoming text as local
 * broadcasts, and lets bound clients send text through the IBackService binder. onCreate starts a
 * HandlerThread and connects on an InitSocketThread. A successful connect starts a ReadThread and
 * schedules the heartbeat. A failed connect schedules reconnectRunnable 30 s later. The heartbeat
 * sends the heartbeat string once nothing has been sent for 30 s, and tears down the connection
 * and reconnects when that send fails. sendMsg is synchronized because binder threads and the
 * handler thread both call it.
 */
package com.ej.net.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.ej.common.LogAgent;
import com.ej.common.broadcast.BroadCastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SocketService extends Service {

    public static final String HOST = "127.0.0.1";//服务器地址
    public static final int PORT = 51001;//服务器端口
    public static final String MESSAGE_ACTION = "com.eg.net.socket.terminal.socket";
    public static final String HEART_BEAT_ACTION = "com.eg.net.socket.terminal.socket.heart";
    public static final String HEART_BEAT_STRING = "00";


    /**
     * Held weakly; when get() returns null, sendMsg reports failure and releaseLastSocket does
     * nothing. Volatile because the connect thread replaces it while the handler and binder
     * threads read it.
     */
    private volatile WeakReference<Socket> mSocket;
    private volatile ReadThread mReadThread;
    /**
     * Time of the last successful write in milliseconds; the heartbeat skips sending while less
     * than HEART_BEAT_RATE has passed since then.
     */
    private volatile long sendTime = 0;
    /**
     * The heartbeat and reconnect posts all run on this thread's looper once onCreate starts it.
     */
    private final HandlerThread mHeartBeatThread = new HandlerThread(TAG);
    private Handler mHandler;

    /**
     * Also used as the delay before each reconnect attempt.
     */
    private static final long HEART_BEAT_RATE = 30 * 1000;//每隔 30 s的时间
    private static final String TAG = "BackService";

    /**
     * 心跳任务
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a client message written 10 s before this run gives 10000 < 30000, so no
            // heartbeat goes out and the check repeats 30 s later.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                boolean isSuccess = sendMsg(HEART_BEAT_STRING);//就发送一个 00 过去
                if (!isSuccess) {//如果发送失败，就重新初始化一个socket
                    // The loop stops here because nothing reposts this runnable; the reader's flag
                    // is cleared, its socket is closed, and the new InitSocketThread schedules a
                    // fresh heartbeat once it connects.
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mReadThread.release();
                    releaseLastSocket(mSocket);
                    new InitSocketThread().start();
                    return;
                }
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间 做一次心跳包 检查心跳包是否发送 30 s的时间
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Each reconnect attempt runs on a new thread because connecting blocks.
            new InitSocketThread().start();
        }
    };

    /**
     * 接收消息线程
     */
    class ReadThread extends Thread {

        private WeakReference<Socket> mWeakSocket;
        /**
         * Checked only between reads; a read that is already blocked ends when release closes the
         * socket, and run logs the resulting IOException.
         */
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<>(socket);
        }

        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    InputStream is = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    int length;
                    // The loop ends when the socket is closed or its input is shut down, when
                    // release clears isStart, or when read returns -1 at the end of the stream.
                    while (!socket.isClosed() && !socket.isInputShutdown()
                            && isStart && ((length = is.read(buffer)) != -1)) {
                        if (length > 0) {
                            // Decodes only the bytes just read, using the platform default
                            // charset, and trims whitespace; each read is treated as one whole
                            // message.
                            String message = new String(Arrays.copyOf(buffer, length)).trim();
                            LogAgent.INSTANCE.e(TAG, message);
                            //收到服务器过来的消息，就通过Broadcast发送出去
                            if (message.equals(HEART_BEAT_STRING)) {//处理心跳回复
                                // Heartbeat replies are broadcast without extras, so listeners
                                // only learn that the link is alive.
                                Intent intent = new Intent(HEART_BEAT_ACTION);
                                BroadCastUtils.INSTANCE.sendLocal(getBaseContext(), intent);
                            } else {
                                // Any other text goes out under the message action, with the text
                                // in the "message" extra.
                                Intent intent = new Intent(MESSAGE_ACTION);
                                intent.putExtra("message", message);
                                BroadCastUtils.INSTANCE.sendLocal(getBaseContext(), intent);
                            }
                        }
                    }
                } catch (IOException e) {
                    // An exception ends the reader without reconnecting; a later failed heartbeat
                    // send starts the reconnect.
                    LogAgent.INSTANCE.e(TAG, e);
                }
            }
        }
    }

    /**
     * Binder handed to bound clients; each call runs on a binder thread and forwards to the
     * synchronized sendMsg.
     */
    private IBackService.Stub iBackService = new IBackService.Stub() {
        @Override
        public boolean sendMessage(String message) throws RemoteException {
            return sendMsg(message);
        }
    };

    /**
     * 初始化Socket
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Connecting blocks, so it runs off the main thread; failures are logged and a new
                // attempt is scheduled.
                Socket so = new Socket(HOST, PORT);
                // Published before the reader and heartbeat start, so sendMsg and the heartbeat
                // see the new socket.
                mSocket = new WeakReference<>(so);
                mReadThread = new ReadThread(so);
                mReadThread.start();
                // The first heartbeat check comes one full interval after connecting.
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//初始化成功后，就准备发送心跳包
            } catch (UnknownHostException e) {
                LogAgent.INSTANCE.e(TAG, e);
                // A failed connect retries after the same 30 s interval, and again after each
                // later failure.
                mHandler.postDelayed(reconnectRunnable, HEART_BEAT_RATE);
            } catch (IOException e) {
                LogAgent.INSTANCE.e(TAG, e);
                mHandler.postDelayed(reconnectRunnable, HEART_BEAT_RATE);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding returns the same Stub instance.
        return iBackService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started before getLooper, and the handler must exist before
        // InitSocketThread posts to it.
        mHeartBeatThread.start();
        mHandler = new Handler(mHeartBeatThread.getLooper());
        new InitSocketThread().start();
    }

    @Override
    public void onDestroy() {
        // Cancels pending heartbeat and reconnect posts before the looper quits.
        mHandler.removeCallbacksAndMessages(null);
        mHeartBeatThread.quit();
        if (mReadThread != null) {
            // Null when no connection has succeeded yet.
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
        super.onDestroy();
    }

    /**
     * 发送消息
     *
     * @return 是否发送成功
     */
    private synchronized boolean sendMsg(String msg) {
        // Fails without writing when no connection was made or the socket has been collected.
        if (null != mSocket && null != mSocket.get()) {
            Socket soc = mSocket.get();
            try {
                if (!soc.isClosed() && !soc.isOutputShutdown()) {
                    OutputStream os = soc.getOutputStream();
                    String message = msg;
                    // Text is written as bytes in the platform default charset, with no terminator
                    // or length prefix.
                    os.write(message.getBytes());
                    os.flush();
                    sendTime = System.currentTimeMillis();//每次发送成功数据，就改一下最后成功发送的时间，节省心跳间隔时间
                } else {
                    return false;
                }
            } catch (IOException e) {
                LogAgent.INSTANCE.e(TAG, e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the socket behind the given reference if it is still reachable and open; close errors
     * are logged and swallowed. The parameter shadows the field of the same name.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        if (null != mSocket) {
            Socket sk = mSocket.get();
            if (sk != null) {
                try {
                    if (!sk.isClosed()) {
                        sk.close();
                    }
                } catch (IOException e) {
                    LogAgent.INSTANCE.e(TAG, e);
                }
            }
        }
    }


}
