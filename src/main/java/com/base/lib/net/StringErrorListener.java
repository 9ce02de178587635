package com.base.lib.net;

import com.a.a.aa;
import com.a.a.l;
import com.a.a.n;
import com.a.a.u;
import com.a.a.y;
import com.a.a.z;

import com.melderel.saojie.net.InputListener;

class StringErrorListener implements u {

    private final InputListener listener;

    StringErrorListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(aa error) {
        if (listener != null) {
            if (error instanceof y) {
                listener.onClear("服务器异常");
            } else if (error instanceof z) {
                listener.onClear("网络连接超时");
            } else if (error instanceof n) {
                listener.onClear("网络无连接，请稍后再试");
            } else if (error instanceof l) {
                listener.onClear("网络连接异常");
            } else if (error instanceof com.a.a.a_2) {
                listener.onClear("授权出错");
            } else {
                listener.onClear("其它异常");
            }
        }
    }
}
