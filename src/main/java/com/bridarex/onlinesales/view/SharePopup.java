/*
 * Shows a bottom sheet of share targets and sends a web page link to WeChat (chat, circle or
 * favourites) or to QQ. The constructor creates both SDK clients and wires the buttons. showShare
 * stores the url, title, description and image in fields and opens the popup. Each target button
 * reads those fields, sends its request and then dismisses. Opening dims the host activity window
 * to alpha 0.7, and the overridden dismiss restores it to 1.0.
 */
package com.bridarex.onlinesales.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bridarex.onlinesales.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePopup extends PopupWindow {

    private Activity activity;
    private IWXAPI wxApi;
    private Tencent qqApi;

    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private Bitmap shareImage;
    /**
     * Sent to QQ as the cflag parameter; nothing in this class changes it from 0.
     */
    private int shareFlag = 0;

    public SharePopup(Activity activity) {
        this.activity = activity;
        initSdks();
        initView();
    }

    private void initSdks() {
        initWxApi();
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        // initSdks runs from the constructor, so registerApp has always been called before any
        // sendReq from this popup.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initView() {
        View viewPopup = LayoutInflater.from(activity).inflate(R.layout.ppw_share, null);
        Button btnCancel = (Button) viewPopup.findViewById(R.id.btn_ppw_share_cancel);
        ImageView ivShareWeChat = (ImageView) viewPopup.findViewById(R.id.iv_ppw_share_wechat);
        ImageView ivShareWeChatFriends = (ImageView) viewPopup.findViewById(R.id.iv_ppw_share_wxcircle);
        ImageView ivShareWeChatFav = (ImageView) viewPopup.findViewById(R.id.iv_ppw_share_fav);
        ImageView ivShareQQ = (ImageView) viewPopup.findViewById(R.id.iv_ppw_share_qq);
        setContentView(viewPopup);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable popupBackground = activity.getResources().getDrawable(R.drawable.bg_white_corner_top_10dp);
        setBackgroundDrawable(popupBackground);
        // Outside touches and focus let a tap outside the popup or the back key close it. Both go
        // through the overridden dismiss, which restores the window alpha.
        setOutsideTouchable(true);
        setFocusable(true);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene argument picks the WeChat destination: 0 from the chat icon, 1 from
                // the circle icon and 2 from the favourites icon.
                sendWebpageToWx(0);
                dismiss();
            }
        });

        ivShareWeChatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWebpageToWx(1);
                dismiss();
            }
        });

        ivShareWeChatFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWebpageToWx(2);
                dismiss();
            }
        });

        ivShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
                dismiss();
            }
        });
    }

    public void showShare(View parent, String url, String title, String desc, Bitmap image) {
        // Acts as a toggle: a call while the popup is open only closes it and ignores the new
        // arguments.
        if (!isShowing()) {
            // If the url or the title is null, nothing is stored or shown. desc and image may be
            // null; they are checked when each request is built.
            if (url !=null&&title!=null){
                shareUrl = url;
                shareTitle = title;
                shareDesc = desc;
                shareImage = image;
                // Anchored to the bottom of the parent's window with no offset. Its width is
                // MATCH_PARENT, as set in initView.
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.7f);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every close comes here, so the dimming applied in showShare is undone each time.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // The alpha is set on the whole activity window's attributes, which dims everything behind
        // the popup. setAttributes pushes the change to the window.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void sendWebpageToWx(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        if (shareDesc != null) {
            msg.description = shareDesc;
        }
        if (shareImage != null) {
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImage, 100, 100, true);
            shareImage.recycle();
            // needRecycle set to true frees the scaled thumbnail once its PNG bytes have been
            // taken.
            msg.thumbData = compressBitmap(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the prefix followed by the current time in milliseconds; for example, 12345 ms
        // gives "webpage12345".
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }


    /**
     * 将图片转换为PNG字节数组
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        // Recycling happens after compress has already written the encoded bytes into output, so
        // the returned array is unaffected.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch only prints. The result
            // has already been copied out.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 构建微信请求的transaction标识
     */
    private String buildTransactionId(String type) {
        // A null type yields only the millisecond time as a string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Passed to every QQ share. All three callbacks are empty, so completion, error and cancel are
     * not acted on.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };



    /**
     * Builds the QQ share Bundle from the stored fields. targetUrl and title are always set,
     * summary only when a description exists, and imageLocalUrl only when an image exists.
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putString("targetUrl", shareUrl);
        params.putString("title", shareTitle);
        if(shareDesc!=null){
            params.putString("summary", shareDesc);
        }
        params.putInt("req_type", 1);
        params.putInt("cflag", shareFlag);
        if (shareImage != null) {
            // The bitmap is written to a cache file first, because QQ is given the image as a
            // local path here.
            File imgFile = saveThumbnailFile(shareImage);
            params.putString("imageLocalUrl", imgFile.getAbsolutePath());
        }
        qqApi.shareToQQ(activity,params, qqListener);
    }

    private File saveThumbnailFile(Bitmap iconBmp) {
        // The image goes into a share folder under the app's external cache directory, created on
        // first use. The file name is fixed, so each share overwrites the previous image.
        String shareDir = activity.getExternalCacheDir() + File.separator + "share";
        File shareFile = new File(shareDir);
        if (!shareFile.exists()) {
            shareFile.mkdirs();
        }
        File thumbFile = new File(shareFile, "ic_share.png");

        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100. An IOException is only printed, and the File is
            // returned either way.
            iconBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            FileOutputStream out = new FileOutputStream(thumbFile);
            out.write(output.toByteArray());
            out.flush();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return thumbFile;
    }

}
