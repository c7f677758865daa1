/*
 * Centred popup that asks for a mobile number, checks its format, and hands a valid number to the
 * PhoneCallback before closing.
 */
package com.calvono.gantaskmanage.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.regex.Pattern;

public class InputPhoneDialog extends CenterPopupView {
    private LinearLayout mainLayout;
    private PhoneCallback phoneCallback;
    private EditText edtPhone;

    public InputPhoneDialog(Context context) {
        super(context);
    }

    public void setPhoneCallback(PhoneCallback phoneCallback) {
        this.phoneCallback = phoneCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        edtPhone = findViewById(R.id.edt_phone);
        findViewById(R.id.tv_postive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so input made only of spaces counts as empty.
                String phone = edtPhone.getEditableText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                // The pattern requires exactly 11 digits: a three-digit prefix from the listed set
                // followed by 8 more digits. For example, 13812345678 matches through 13[0-9]
                // followed by 12345678, while a 10-digit number fails.
                if(!Pattern.matches("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$", phone)){
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // The callback runs before dismissal and must have been set, since there is no
                // null check.
                phoneCallback.inputPhone(phone);
                dismiss();

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_phone_dialog;
    }
}
