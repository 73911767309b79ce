package view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 功能描述:密码输入控件，输入内容不明文显示
 */
public class PasswordLinearLayout extends BaseInputLinearLayout {

    public PasswordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
