/*
 * Centred popup with a single button that clears the app's cached data through
 * DataCleanManager.clearAllCache. The work is handed to RxJavaUtil.run. When its onFinish reports
 * back, the popup confirms with a toast and closes itself.
 */
package com.calvono.gantaskmanage.ui;

import android.content.Context;
import android.view.View;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.util.DataCleanManager;
import com.calvono.gantaskmanage.util.RxJavaUtil;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class ClearCachePop extends CenterPopupView {

    private Context context;

    public ClearCachePop(Context context) {
        super(context);
        // Kept for the cache-clearing call inside the click handler.
        this.context=context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.clear_cache).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<String>() {
                    @Override
                    public String doInBackground() throws Exception {
                        // The return value only satisfies the listener's String type; onFinish
                        // does not read it.
                        DataCleanManager.clearAllCache(context);
                        return "";
                    }

                    @Override
                    public void onFinish(String result) {
                        ToastUtils.showShort("清理完成");
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("清理失败,请重试");
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_clear_cache;
    }
}
