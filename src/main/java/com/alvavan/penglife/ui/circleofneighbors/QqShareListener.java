/*
 * Tencent share callback. Cancel and completion are logged and close the menu, while an error only
 * logs its code, message and detail and leaves the menu open.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alvavan.penglife.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final PostsDetailMoreActivity activity;

    QqShareListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger.log("onCancel--qq");
        activity.closeMenu();
    }

    @Override
    public void onComplete(Object o) {
        Logger.log("onComplete:");
        activity.closeMenu();
    }

    @Override
    public void onError(UiError uiError) {
        Logger.log("onError:" + "code:" + uiError.errorCode
                + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
    }
}
