/*
 * Centred popup holding a VerificationCodeInput. When the input reports the code complete, the
 * popup's dialog is dismissed and the code is passed to the CodeCallback.
 */
package com.calvono.gantaskmanage.ui;

import android.content.Context;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.calvono.gantaskmanage.R;
import com.lxj.xpopup.core.CenterPopupView;

public class InputCodeDialog extends CenterPopupView {

    VerificationCodeInput codeInput;
    private CodeCallback codeCallBack;

    public InputCodeDialog(Context context) {
        super(context);

    }

    public void setCodeCallBack(CodeCallback codeCallBack) {
        this.codeCallBack = codeCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        codeInput = findViewById(R.id.code_input);
        codeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // The callback has no null check, so setCodeCallBack must be called before the
                // code can be completed.
                dialog.dismiss();
                codeCallBack.inputCodeComplete(content);
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_code_dialog;
    }
}
