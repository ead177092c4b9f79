package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's com.tencent.tauth.IUiListener: how a QQ call reports its outcome.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
