/*
 * Uploads a list of files on a background thread as multipart POSTs, reusing server UUIDs already
 * recorded, and collects the "origin" and "thumb" UUIDs into a LubanUUID. The callback gets
 * onStarting before the work, percentage progress while bytes are written, and onFinish with the
 * result. It gets null on any failure or cancellation. Progress is a running byte count over the
 * total given to the constructor, shared across every file through currentSize and totalFileSize.
 */
package com.calvono.gantaskmanage.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvono.gantaskmanage.model.LubanFileUpload;
import com.calvono.gantaskmanage.model.LubanUUID;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class UploadTask extends AsyncTask<String, BigDecimal, LubanUUID> {

    /**
     * Each entry either carries a stored fileUUID, which is reused, or a path and upload URLs,
     * which cause an upload.
     */
    private final List<LubanFileUpload> uploads;
    /**
     * Total bytes expected across the whole upload; it is the denominator for every progress
     * percentage.
     */
    private final Integer fileSize;
    /**
     * Sent as the access-token header on each upload request.
     */
    private final String token;
    private int totalFileSize = 0;
    private int currentSize = 0;

    private onUploadInterface mCallback;

    public UploadTask(List<LubanFileUpload> uploads, Integer fileSize, String token, onUploadInterface mCallback) {
        this.uploads = uploads;
        this.fileSize = fileSize;
        this.token = token;
        this.mCallback = mCallback;
    }


    @Override
    protected void onPreExecute() {

        if (this.mCallback != null) {
            this.mCallback.onStarting();
        }
    }

    @Override
    protected LubanUUID doInBackground(String... params) {
        try {
            LubanUUID lubanUUID = new LubanUUID();
            this.totalFileSize = fileSize;
            this.currentSize = 0;
            for (LubanFileUpload upload : uploads) {
                // An empty value and the literal text "null" both count as no UUID. A reused UUID
                // lands in origin or thumb by its key; other keys are skipped without uploading.
                if (!TextUtils.isEmpty(upload.getFileUUID()) && !"null".equals(upload.getFileUUID())) {
                    if (!TextUtils.isEmpty(upload.getKey()) && upload.getKey().equals("origin")) {
                        lubanUUID.setOrigin(upload.getFileUUID());
                    } else if (!TextUtils.isEmpty(upload.getKey()) && upload.getKey().equals("thumb")) {
                        lubanUUID.setThumb(upload.getFileUUID());
                    }
                    continue;
                }
                // Only the first URL in the list is used. The response body itself is taken as the
                // new file's UUID.
                String resultUUID = uploadFile(upload.getUploadUrls().get(0), upload.getPath(), upload.getFileName(), upload.getFileType(), token);
                if (!TextUtils.isEmpty(resultUUID) && !"null".equals(resultUUID)) {
                    if (!TextUtils.isEmpty(upload.getKey()) && upload.getKey().equals("origin")) {
                        lubanUUID.setOrigin(resultUUID);
                    } else if (!TextUtils.isEmpty(upload.getKey()) && upload.getKey().equals("thumb")) {
                        lubanUUID.setThumb(resultUUID);
                    }
                } else {
                    // One failed file aborts the whole task with null, even if earlier files were
                    // uploaded.
                    return null;
                }
            }
            return lubanUUID;
        } catch (Exception e) {
            // Any exception, including a division by a zero total during progress, becomes a null
            // result for onFinish.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(BigDecimal... values) {
        super.onProgressUpdate(values);
        System.out.println(values[0].intValue());
        if (this.mCallback != null) {
            // The BigDecimal percentage is truncated to an int for the callback.
            this.mCallback.onProcess(values[0].intValue());
        }
    }

    @Override
    protected void onPostExecute(LubanUUID uuid) {
        if (this.mCallback != null) {
            this.mCallback.onFinish(uuid);
        }
    }

    @Override
    protected void onCancelled() {
        if (this.mCallback != null) {
            // Cancellation reports null, the same as a failure, so callers cannot tell the two
            // apart.
            this.mCallback.onFinish(null);
        }
    }

    private String uploadFile(String uploadUrl, String path, String filename, String fileType, String token) {
        File file = new File(path);
        if (!file.exists()) {
            // A missing file returns null before the try, so the finally block does not run for
            // it.
            return null;
        }
        try {
            String BOUNDARY = UUID.randomUUID().toString();//分界符
            String CONTENT_TYPE = "multipart/form-data";
            final String PREFIX = "--";
            final String LINE_END = "\r\n";

            URL url = new URL(uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // With fixed-length streaming, the connection needs the bytes written to equal this
            // length exactly. Header text, file data and closing boundary together must add up to
            // it.
            conn.setFixedLengthStreamingMode(file.length() + 160 + filename.getBytes().length + fileType.length());
            conn.setDoInput(true);//允许输入流
            conn.setDoOutput(true);//允许输出流
            conn.setUseCaches(false);//不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Proxy-Connection", "keep-alive");
            conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.9");
            conn.setRequestProperty("Accept-Encoding", "identity");
            // The token travels as a custom request header rather than inside the multipart body.
            conn.setRequestProperty("access-token", token);
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary=" + BOUNDARY);

            InputStream is = new FileInputStream(file);
            OutputStream os = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);

            StringBuffer sb = new StringBuffer();
            sb.append("--").append(BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"" + LINE_END);
            sb.append("Content-Type: " + fileType).append(LINE_END).append(LINE_END);
            // Writes the part header: boundary line, Content-Disposition with the file name,
            // Content-Type, then the blank line that separates headers from data.
            dos.write(sb.toString().getBytes());

            byte[] bytes = new byte[1024];
            int len = 0;
            // 从20开始，首个数据块写入后立即上报进度
            int i = 20;
            long time = getmicTime();
            long endTime = getmicTime();
            while ((len = is.read(bytes)) != -1) {
                currentSize += len;
                // Progress is published every 20 reads, about 20 KB with this 1024-byte buffer.
                i = i + 1;
                dos.write(bytes, 0, len);
                if (i >= 20) {
                    i = 0;
                    endTime = getmicTime();
                    // For example, 5120 of 20480 bytes gives 0.25 after rounding to two places,
                    // then 25.
                    BigDecimal progress = new BigDecimal(currentSize).divide(new BigDecimal(totalFileSize), 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP);
                    long speed = Math.round(2000000 / Math.max(1L, Math.abs(endTime - time)));
                    if (speed <= 10 * 1024 && speed > 1024) {
                        // KB 每秒
                        speed = speed / 1024;
                    }
                    publishProgress(progress);
                    time = endTime;
                }
            }

            is.close();
            // The closing boundary comes after a line break: "--", the boundary, "--", then CRLF,
            // which ends the multipart body.
            dos.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();
            /**
             * 获取响应码 200=成功
             * 当响应成功，获取响应的流
             */
            int res = conn.getResponseCode();
            // Any code other than 200 skips reading the body and ends at the final return null,
            // after the finally block.
            if (res == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // 上传结束后删除图片文件
            if (fileType.contains("image")) {
                // Image files are deleted on success, error and non-200 responses alike; other
                // file types are kept.
                file.delete();
            }
        }
        return null;
    }

    private static Long getmicTime() {
        Long cutime = System.currentTimeMillis() * 1000;
        Long nanotime = System.nanoTime();
        // Builds a microsecond timestamp: the wall clock in milliseconds times 1000, plus the
        // sub-millisecond part of nanoTime. For example, 1000 ms and a nanoTime of 5123456789 give
        // 1000000 plus 456789 / 1000, which is 1000456.
        return cutime + (nanotime - nanotime / 1000000 * 1000000) / 1000;
    }

    /**
     * onStarting and onFinish run on the UI thread around the background work; onProcess receives
     * a whole percentage.
     */
    public interface onUploadInterface {
        void onStarting();

        void onProcess(int percent);

        void onFinish(LubanUUID uuid);
    }
}
