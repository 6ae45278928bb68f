/*
 * Downloads a file over HTTP into a local file, resuming from the byte offset kept in the
 * MobDBManager download record. run() calls download(), which works out the resume offset, opens a
 * GET request with a Range header and hands the response stream to the inner DownloadWriter. The
 * writer copies the stream in 4096-byte chunks, saves progress after each chunk and reports
 * connected, progress, paused, error and complete events to the DownloadListener. The volatile
 * running flag is shared with callers: cancel() clears it, and the copy loop checks it before
 * writing each chunk.
 */
package com.cynolia.widget.base.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cynolia.comm.base.util.CommonUtils;
import com.cynolia.widget.base.listener.DownloadListener;
import com.cynolia.widget.base.model.DownloadRecord;
import com.cynolia.widget.base.db.MobDBManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    //消息类型
    private static final int CONNECT_ERROR = 1;
    private static final int CONNECT_SUCCESS = 2;
    private static final int CONNECT_RECORD_SAVE = 3;
    private static final int CONNECT_PROGRESS = 5;
    private static final int CONNECT_PAUSED = 7;

    private String url;
    //保存文件的路径
    private String filePath;

    private DownloadWriter writer;
    private DownloadListener listener;

    //下载的总大小
    private long totalSize;
    //断点续传的起始位置
    private int resumeOffset = 0;

    //是否已经取消下载,true=没有取消,false=取消下载
    private volatile boolean running = false;

    /**
     * Sets running to true, so isRunning() is true from construction until cancel() or the end of
     * the copy loop. The writer is built here, so its Handler belongs to the constructing thread's
     * Looper, if it has one.
     */
    public DownloadTask(String url,
                        String filePath,
                        long totalSize,
                        DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        this.totalSize = totalSize;
        this.writer = new DownloadWriter();
        running = true;
    }

    //下载逻辑
    private void download() throws IOException, InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            DownloadRecord record = MobDBManager.getInstance().selectDownload(url);
            if (record == null) {
                //无下载记录,也就是首次下载
                resumeOffset = 0;
            } else {
                //有下载记录,开始断点数
                resumeOffset = record.startOffset + record.completedSize;
            }
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // "bytes=N-" asks for everything from byte N to the end; a 206 reply keeps the offset.
            connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // A 200 reply carries the whole body, so writing must restart at byte 0 or the file
            // would be offset wrongly.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //服务器忽略了Range,返回的是整个文件,从头写入
                resumeOffset = 0;
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (writer != null) {
                writer.writeStream(connection.getInputStream());
            }
        } catch (IOException e) {
            // An IOException caused by interrupting the thread is swallowed silently; any other
            // one reaches run(), which reports it as an error.
            if (!Thread.currentThread().isInterrupted()) {
                throw e;
            }
        }
    }

    @Override
    public void run() {
        try {
            download();
        } catch (IOException e) {
            // Clears running before the error is sent, so the manager will accept a new download.
            cancel();
            if (writer != null) {
                writer.sendError();
            }
        } catch (InterruptedException e) {
            if (writer != null) {
                writer.sendError();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
    }

    public class DownloadWriter {

        private Handler handler;

        /**
         * Holds the last computed percent, which notifyPaused() reports.
         */
        private int percent = 0;
        private int bytesWritten = 0;

        public DownloadWriter() {
            // Without a Looper on the constructing thread, handler stays null and every event is
            // dispatched directly on the download thread.
            if (Looper.myLooper() != null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DownloadWriter.this.dispatchMessage(msg);
                    }
                };
            }
        }

        //正在下载的处理逻辑
        void writeStream(InputStream inputStream) {
            RandomAccessFile outputStream = null;
            bytesWritten = 0;
            //是否因取消而暂停
            boolean paused = false;
            try {
                byte[] buffer = new byte[4096];
                int count = 0;
                int readBytes = 0;
                outputStream = new RandomAccessFile(filePath, "rwd");
                // Writing starts at resumeOffset, so resumed bytes land after those already in the
                // file.
                outputStream.seek(resumeOffset);
                // The connected event is sent only after the output file is open.
                sendSuccess();
                count = 0;
                while ((readBytes = inputStream.read(buffer)) != -1) {
                    if (!running) {
                        sendPaused();
                        paused = true;
                        break;
                    }
                    outputStream.write(buffer, 0, readBytes);
                    bytesWritten += readBytes;
                    // Stores progress after every chunk, so an interrupted download can resume
                    // from startOffset plus bytes written in this session.
                    MobDBManager.getInstance().updateDownloadProgress(url, resumeOffset, bytesWritten);
                    // Progress is computed only while the position stays within totalSize. For
                    // example, offset 1000 plus 500 written against a total of 2000 gives 0.75, so
                    // percent is 75.
                    if ((resumeOffset + bytesWritten) <= totalSize) {
                        float f =
                                Float.parseFloat(
                                        CommonUtils.formatDecimal(
                                                ((float) (resumeOffset + bytesWritten)) / totalSize
                                        )
                                );
                        percent = (int) (f * 100);
                        //减少通知次数
                        if (count % 30 == 0 || percent == 100) {
                            sendProgress(percent);
                        }
                    }
                    count++;
                }
                // Clears running at end of stream as well, so isRunning() turns false once the
                // task finishes.
                cancel();
                if (!paused) {
                    // Only a finished download deletes its record; a paused one keeps it for
                    // resuming.
                    MobDBManager.getInstance().deleteDownload(url);
                    sendRecordSave();
                }
            } catch (IOException ex) {
                // A read or write failure is reported as a pause rather than an error, and the
                // saved record stays.
                sendPaused();
                cancel();
                ex.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    cancel();
                    e.printStackTrace();
                }
            }
        }

        void sendPaused() {
            sendMessage(obtainMessage(CONNECT_PAUSED, null));
        }

        void sendProgress(int percent) {
            sendMessage(obtainMessage(CONNECT_PROGRESS, new Object[]{percent}));
        }

        void sendSuccess() {
            sendMessage(obtainMessage(CONNECT_SUCCESS, null));
        }

        void sendError() {
            sendMessage(obtainMessage(CONNECT_ERROR, null));
        }

        void sendRecordSave() {
            // The complete event is delayed by 500 ms when a Handler exists; otherwise it is
            // dispatched at once.
            sendMessageDelayed(obtainMessage(CONNECT_RECORD_SAVE, null), 500);
        }

        void notifyPaused() {
            listener.onPaused(percent, bytesWritten, url);
        }

        void notifyProgress(final int percent) {
            listener.onProgress(percent, url);
        }

        void notifyError() {
            listener.onError();
        }

        void notifySuccess() {
            listener.onConnected();
        }

        void notifyRecordSaved() {
            listener.onComplete(bytesWritten, url);
        }

        void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_PAUSED:
                    notifyPaused();
                    break;
                case CONNECT_PROGRESS:
                    // The progress payload is a one-element Object[] holding the boxed percent.
                    Object[] obj = (Object[]) msg.obj;
                    Integer percentInt = (Integer) obj[0];
                    notifyProgress(percentInt);
                    break;
                case CONNECT_ERROR:
                    notifyError();
                    break;
                case CONNECT_SUCCESS:
                    notifySuccess();
                    break;
                case CONNECT_RECORD_SAVE:
                    notifyRecordSaved();
                    break;
            }
        }

        void sendMessage(Message msg) {
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                // Without a Handler, listener callbacks run synchronously on the caller's thread.
                dispatchMessage(msg);
            }
        }

        void sendMessageDelayed(final Message msg, final long delayMillis) {
            if (handler != null) {
                handler.sendMessageDelayed(msg, delayMillis);
            } else {
                dispatchMessage(msg);
            }
        }

        Message obtainMessage(final int responseMessage, final Object response) {
            Message msg;
            if (handler != null) {
                // Obtaining the message through the handler sets its target; the fallback only
                // fills in what and obj.
                msg = this.handler.obtainMessage(responseMessage, response);
            } else {
                msg = Message.obtain();
                msg.what = responseMessage;
                msg.obj = response;
            }
            return msg;
        }

    }

}
