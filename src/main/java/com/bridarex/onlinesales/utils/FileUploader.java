/*
 * Sends form fields and files in one multipart POST while a modal horizontal progress dialog is
 * shown. onPreExecute builds the dialog on the UI thread. doInBackground then builds the request:
 * paths under the "video" key are attached unchanged, and each other path is rotated and re-saved
 * as a JPEG of at most about 500 KB in the cache. The OkGo callback reads the JSON reply, calls
 * the listener only when success is 1, and dismisses the dialog. params and files must not be
 * null, though either may be empty.
 */
package com.bridarex.onlinesales.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {
    /**
     * Suppresses the lint warning about the anonymous AsyncTask holding the Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static void upload(
            final Context context,
            final String tag,
            final int count,
            final String url,
            final Map<String, String> params,
            final Map<String, List<String>> files,
            final UploadListener listener) {
        new AsyncTask<Void, Void, Void>() {
            // Created in onPreExecute and used by the request callbacks, which depend on that
            // order.
            ProgressDialog progressDialog;
            // The share of the progress bar given to each file; it stays 0 when count is 0.
            float space;


            @Override
            protected Void doInBackground(Void... voids) {
                PostRequest<String> request = OkGo.<String>post(url)
                        .tag(tag)
                        .isMultipart(true);
                // Empty params are left off the request.
                if (!params.isEmpty()){
                    request.params(params);
                }
                if (!files.isEmpty()) {
                    for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                        List<File> fileValues;
                        // Only the exact key "video" is sent as the original files; every other
                        // key is treated as a list of images.
                        if ("video".equals(entry.getKey())) {
                            fileValues = new ArrayList<>();
                            List<String> paths = entry.getValue();
                            for (String path : paths) {
                                fileValues.add(new File(path));
                            }
                            request.addFileParams(entry.getKey(), fileValues);
                        } else {
                            fileValues = new ArrayList<>();
                            List<String> paths = entry.getValue();
                            for (String path : paths) {
                                try {
                                    // Each image gets a new cache path named by the current
                                    // millisecond; an IOException skips only that image, so fewer
                                    // files than paths may be sent under a key.
                                    String cachePath = ImageCacheUtils.newCacheImagePath();
                                    // The bitmap is rotated by the degree that ImageRotator reads
                                    // from the source path before it is compressed.
                                    int degree = ImageRotator.readDegree(path);
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    bitmap = ImageRotator.rotate(degree, bitmap);
                                    BitmapCompressor.compressAndSave(bitmap, cachePath, 500);
                                    fileValues.add(new File(cachePath));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            request.addFileParams(entry.getKey(), fileValues);
                        }
                    }
                }
                // doInBackground returns as soon as this call returns; the dialog is then updated
                // and dismissed from the callbacks.
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            UploadBean bean = new UploadBean();
                            // The reply must be a JSON object with an int "success" and string
                            // "message" and "data"; a missing key or non-JSON body throws
                            // JSONException, which is only printed, so neither the listener nor a
                            // toast fires.
                            JSONObject object = new JSONObject(response.body());
                            bean.setSuccess(object.getInt("success"));
                            bean.setMessage(object.getString("message"));
                            bean.setData(object.getString("data"));
                            if (bean.getSuccess() == 1) {
                                listener.onUploaded(bean);
                            } else {
                                // Any success value other than 1 shows the server's message as an
                                // error toast.
                                ToastUtil.showErrorToast(context, bean.getMessage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                        ToastUtil.showErrorToast(context, "上传失败请重试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Turns overall progress into a finished-file count: with count 4, space
                        // is 25, so a fraction of 0.5 gives 50 / 25 = 2 and shows "2/4", while the
                        // bar shows the overall percent.
                        int sum = (int) (progress.fraction * 100 / space);
                        progressDialog.setProgressNumberFormat(sum + "/" + count);
                        progressDialog.setProgress(Math.round(progress.fraction * 100));
                    }
                });
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (count != 0) {
                    // Integer division happens before the float conversion, so count 3 gives 33
                    // rather than 33.33, and the label can reach "3/3" at 99%.
                    space = 100 / count;
                }

                // Not cancelable, with a 0–100 scale and a "0/count" label until the first
                // progress callback.
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setProgress(1);
                progressDialog.setProgressNumberFormat("0/" + count + "");
                progressDialog.setMax(100);
                progressDialog.show();
            }
        }.execute();
    }
}
