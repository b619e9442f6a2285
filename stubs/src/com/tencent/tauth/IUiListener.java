// Stand-in for the QQ open SDK (no registry serves it): how a share reports its end.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
