/*
 * Uploads files and form fields as multipart POSTs over HttpURLConnection, each request on its own
 * new thread. Every public entry point stores a listener in the shared mOnUploadProcessListener
 * and then calls the three-argument uploadFile. That method copies the field before starting its
 * thread, so setting and calling must happen together under the instance lock. The batch methods
 * upload each item separately and join the returned names and attachment ids once every item has
 * reported. OnUploadProcessListener parses each response, passes successes to onUploadAttachment
 * and shows failures on the view.
 */
package com.tellavo.oa.common.service;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.UploadResultBean;
import com.tellavo.oa.base.IBaseView;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 上传文件工具类 传文件
 */
public class UploadFileUtil {
    private static final String TAG = "UploadFileUtil";
    /**
     * 分界线
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
    private static UploadFileUtil uploadUtil;
    private static final String CHARSET = "utf-8"; // 设置编码
    /**
     * Set by each entry point and read by the three-argument uploadFile at the moment it starts a
     * request.
     */
    private OnUploadProcessListener mOnUploadProcessListener;
    private int readTimeOut = 10 * 1000;
    private int connectTimeout = 10 * 1000;

    private UploadFileUtil() {
    }

    public static UploadFileUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadFileUtil();
        }
        return uploadUtil;
    }

    /**
     * 批量上传图片
     *
     * @param mediaList 文件路径列表
     */
    public void uploadImage(List<MediaBean> mediaList, IBaseView view, OnUploadImageListener onUploadListener) {
        // Joined in completion order, not in mediaList order, because uploads finish concurrently.
        StringBuilder mUrls = new StringBuilder();
        StringBuilder mIds = new StringBuilder();
        // Single-element array so the anonymous listener can change a count declared in this
        // scope.
        int[] len = {0};
        OnUploadProcessListener listener = new OnUploadProcessListener(view) {
            @Override
            protected void onUploadAttachment(String name, String attachId) {
                // Locks on the listener because several upload threads can finish at once and call
                // this.
                synchronized (this) {
                    len[0]++;
                    mUrls.append(",").append(name);
                    mIds.append(",").append(attachId);
                    // Fires once the count reaches the list size; substring(1) drops the leading
                    // comma. Example: results a/1 then b/2 give "a,b" and "1,2". Items that fail
                    // or return no data never call this, so the callback then never fires. An
                    // empty list also never fires it.
                    if (len[0] >= mediaList.size()) {
                        onUploadListener.onUploadDone(mUrls.substring(1), mIds.substring(1));
                    }
                }
            }
        };
        // New pool per call. Each task only sets the listener and starts a request, because
        // uploadFile runs the request on its own thread.
        ExecutorService threadPool = Executors.newCachedThreadPool();
        String path = RetrofitHelper.BASE_URL + "/system/resource/oss/endpoint/put-file-attach";
        for (MediaBean bean : mediaList) {
            threadPool.execute(() -> {
                Map<String, List<String>> images = new HashMap<>();
                images.put("file", new ArrayList<>(Collections.singletonList(bean.getScalePath())));
                // The instance lock ties assigning the shared listener to the call that copies it,
                // so concurrent tasks can't swap listeners in between.
                synchronized (UploadFileUtil.this) {
                    mOnUploadProcessListener = listener;
                    uploadFile(path, null, images);
                }
            });
        }

    }

    /**
     * 批量上传文件
     *
     * @param fileList 文件对象列表
     */
    public void uploadFile(List<UploadFileBean> fileList, IBaseView view, OnUploadImageListener onUploadListener) {
        // Same batching as the image variant, but uses each bean's path instead of its scaled
        // path.
        StringBuilder mUrls = new StringBuilder();
        StringBuilder mIds = new StringBuilder();
        int[] len = {0};
        OnUploadProcessListener listener = new OnUploadProcessListener(view) {
            @Override
            protected void onUploadAttachment(String name, String attachId) {
                synchronized (this) {
                    len[0]++;
                    mUrls.append(",").append(name);
                    mIds.append(",").append(attachId);
                    if (len[0] >= fileList.size()) {
                        onUploadListener.onUploadDone(mUrls.substring(1), mIds.substring(1));
                    }
                }
            }
        };
        ExecutorService threadPool = Executors.newCachedThreadPool();
        String path = RetrofitHelper.BASE_URL + "/system/resource/oss/endpoint/put-file-attach";
        for (UploadFileBean bean : fileList) {
            threadPool.execute(() -> {
                Map<String, List<String>> images = new HashMap<>();
                images.put("file", new ArrayList<>(Collections.singletonList(bean.getPath())));
                synchronized (UploadFileUtil.this) {
                    mOnUploadProcessListener = listener;
                    uploadFile(path, null, images);
                }
            });
        }

    }

    /**
     * 上传单张图片
     */
    public synchronized void uploadImage(String filePath, OnUploadProcessListener onUploadProcessListener) {
        // Sends the file as part "file" to the attachment endpoint and returns at once; results
        // arrive on the upload thread through the listener.
        mOnUploadProcessListener = onUploadProcessListener;
        Map<String, List<String>> images = new HashMap<>();
        images.put("file", new ArrayList<>(Collections.singletonList(filePath)));
        uploadFile(RetrofitHelper.BASE_URL + "/system/resource/oss/endpoint/put-file-attach", null, images);
    }

    /**
     * 上传单个文件
     * 路径为 url
     * 参数名字为 key
     */
    public synchronized void uploadFile(String url, String key, String filePath, OnUploadProcessListener onUploadProcessListener) {
        mOnUploadProcessListener = onUploadProcessListener;
        Map<String, List<String>> images = new HashMap<>();
        // Sends the single file as a part named key to the given url.
        images.put(key, new ArrayList<>(Collections.singletonList(filePath)));
        uploadFile(url, null, images);
    }

    /**
     * 上传表单数据
     */
    public synchronized void uploadFile(String actionUrl, Map<String, String> params, OnUploadProcessListener onUploadProcessListener) {
        mOnUploadProcessListener = onUploadProcessListener;
        // An empty file map means only the text fields are written.
        uploadFile(actionUrl, params, new HashMap<>());
    }

    public synchronized void uploadFile(String actionUrl, Map<String, String> params, String fileKey, List<String> files, OnUploadProcessListener onUploadProcessListener) {
        mOnUploadProcessListener = onUploadProcessListener;
        Map<String, List<String>> fileMap = new HashMap<>();
        // All files share the single part name fileKey.
        fileMap.put(fileKey, files);
        uploadFile(actionUrl, params, fileMap);
    }

    /**
     * @param params  要上传的参数（文件之外的）
     * @param actionUrl 服务器地址
     * @param files     要上传的文件列表
     */
    public void uploadFile(final String actionUrl,
                           final Map<String, String> params,
                           final Map<String, List<String>> files) {
        // Copied before the thread starts so a later entry point that replaces the field doesn't
        // redirect this request's callbacks.
        final OnUploadProcessListener listener = mOnUploadProcessListener;
        new Thread(() -> {
            try {
                URL url = new URL(actionUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts of two minutes each (60 * 1000 * 2 ms).
                conn.setReadTimeout(60 * 1000 * 2);
                conn.setConnectTimeout(60 * 1000 * 2);
                conn.setRequestProperty("Authorization", "Basic <UPLOAD_CLIENT_CREDENTIALS>");
                conn.setRequestProperty("User-Type", "app");
                // Token read when the thread runs, giving the same g-auth value as the OkHttp
                // client.
                UserDataBean.DataBean bean = SharedPreferencesManager.getInstance().getUser();
                if (bean != null) {
                    conn.setRequestProperty("g-auth", bean.getTokenType() + " " + bean.getAccessToken());
                }
                conn.setDoInput(true);// 允许输入流
                conn.setDoOutput(true);// 允许输出流
                conn.setUseCaches(false);  // 不允许使用缓存
                conn.setRequestMethod("POST");//请求方式
                conn.setRequestProperty("Charset", CHARSET);//设置编码
                // The boundary here must match the separators written below, or the body can't be
                // split into parts.
                conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = null;
                String params_info;
                // 1. 处理文字形式的参数
                if (params != null && params.size() > 0) {
                    for (String key : params.keySet()) {
                        sb = new StringBuffer();
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINE_END);
                        sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(LINE_END);
                        sb.append(LINE_END);
                        sb.append(params.get(key)).append(LINE_END);
                        params_info = sb.toString();
                        Log.i(TAG, key + "=" + params_info + "##");
                        dos.write(params_info.getBytes());
                    }
                }
                for (String key : files.keySet()) {
                    List<String> filePaths = files.get(key);
                    int count = filePaths.size();
                    // 2. 处理文件上传
                    for (int i = 0; i < count; i++) {
                        sb = new StringBuffer();
                        File file = new File(filePaths.get(i));
                        // A missing file ends the thread at once, and onError gets the
                        // file-not-found message. Remaining files are skipped and no response is
                        // read.
                        if (!file.exists()) {
                            listener.onError(null, "文件不存在");
                            return;
                        }
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINE_END);
                        sb.append("Content-Disposition:form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                        // Every file part is labelled image/jpeg, whatever the file's actual type.
                        sb.append("Content-Type:image/jpeg" + LINE_END); // 此处的ContentType不同于 请求头 中Content-Type
                        sb.append(LINE_END);
                        params_info = sb.toString();
                        Log.i(TAG, file.getName() + "=" + params_info + "##");
                        dos.write(params_info.getBytes());
                        InputStream is = new FileInputStream(file);
                        // Copies the file into the request body in 1 KB chunks.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                        }
                        is.close();
                        dos.write(LINE_END.getBytes());
                    }
                }

                // Closing delimiter: "--", boundary, "--" marks the end of the multipart body.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);// 写上结尾标识
                dos.flush();
                // Waits for the server's status, so network failures usually surface here as
                // exceptions caught below.
                int res = conn.getResponseCode(); //请求返回参数
                Log.e(TAG, "response code:" + res);
                // Only HTTP 200 counts as success here; the code inside the body is checked
                // afterwards in onUploadDone.
                if (res == 200) {
                    Log.e(TAG, "request success");
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        result.append(line);
                    }
                    String json = result.toString();
                    Log.e(TAG, json);
                    listener.onUploadDone(json);
                } else {
                    Log.e(TAG, "request error");
                    // Any other status is passed as text, e.g. 500 is shown as a server error with
                    // 500.
                    listener.onError(null, res + "");
                }
            } catch (MalformedURLException e) {
                listener.onError(e, e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(e, "");
            }
        }).start();
    }

    /**
     * Per-upload callback set. Its methods are called on the upload thread.
     */
    public static abstract class OnUploadProcessListener {

        private IBaseView mView;

        public OnUploadProcessListener(IBaseView mView) {
            this.mView = mView;
        }

        /**
         * 上传响应
         *
         * @param json
         */
        protected void onUploadDone(String json) {
            // Called inside the upload thread's try block, so a body Gson can't parse ends up in
            // onError as an unknown error.
            UploadResultBean bean = new Gson().fromJson(json, UploadResultBean.class);
            // Success is code 200 or subCode 10000. A success with no data calls nothing, so a
            // batch waiting on this item never completes.
            if (bean.getCode() == 200 || (!TextUtils.isEmpty(bean.getSubCode()) && bean.getSubCode().equals("10000"))) {
                if (bean.getData() != null) {
                    onUploadAttachment(bean.getData().getName(), bean.getData().getAttachId());
                }
            } else {
                // No onUploadAttachment call follows, so a batch containing this item never
                // reports onUploadDone.
                mView.showToast(bean.getMsg());
                mView.dismissProgressDialog();
            }
        }

        /**
         * 上传附件
         *
         * @param name 文件地址
         * @param id   文件ID
         */
        protected abstract void onUploadAttachment(String name, String id);

        /**
         * 上传发生错误
         */
        void onError(Exception e, String res) {
            mView.dismissProgressDialog();
            // A null exception comes from either the missing-file case or a non-200 status passed
            // as text.
            if (e == null) {
                if (res.equals("文件不存在")) {
                    mView.showToast("文件不存在");
                } else {
                    mView.showToast("服务器错误：" + res);
                }
            } else {
                if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                    mView.showToast("连接服务器超时");
                } else if (e instanceof UnknownHostException) {
                    mView.showToast("连接错误");
                } else if (e instanceof ConnectException) {
                    mView.showToast("连接不到服务器");
                } else if (e instanceof HttpException) {
                    // HTTP 401 shows a long toast and forces a quit, as BaseObserver does; other
                    // HttpException codes are shown as numbers.
                    if (((HttpException) e).code() == 401) {
                        mView.showToast("您的账号在其他设备登录", Toast.LENGTH_LONG);
                        mView.forceQuit();
                    } else {
                        mView.showToast("服务器错误（" + ((HttpException) e).code() + "）");
                    }
                } else {
                    mView.showToast("未知错误");
                }
            }
        }
    }

    /**
     * Receives the comma-joined names and ids from a batch upload once every item has succeeded.
     */
    public static abstract class OnUploadImageListener {
        protected abstract void onUploadDone(String url, String id);
    }
}
