// Stand-in for the security keyboard (com.kh.keyboard): a bottom dialog of letter and digit keys that types into an EditText.
package com.kh.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全键盘：按键直接写入目标输入框，不经过系统输入法
 */
public class KeyBoardDialogUtils {
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final Activity activity;
    private final Drawable logo;
    private final int brandColor;
    private final String appName;
    private final List<Button> letterKeys = new ArrayList<>();
    private ILoginPressDown loginPressDown;
    private Dialog dialog;
    private EditText editText;
    private boolean upperCase;

    public KeyBoardDialogUtils(Activity activity, Drawable logo, int brandColor, String appName) {
        this.activity = activity;
        this.logo = logo;
        this.brandColor = brandColor;
        this.appName = appName;
    }

    public void addLoginPreDownCallBack(ILoginPressDown loginPressDown) {
        this.loginPressDown = loginPressDown;
    }

    public void show(EditText editText) {
        this.editText = editText;
        if (dialog == null) {
            dialog = makeDialog();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog makeDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFD2D5DB);

        LinearLayout title = new LinearLayout(activity);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.WHITE);
        ImageView logoView = new ImageView(activity);
        logoView.setImageDrawable(logo);
        title.addView(logoView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView titleText = new TextView(activity);
        titleText.setText(appName + "安全键盘");
        titleText.setTextColor(brandColor);
        titleText.setPadding(dp(6), 0, 0, 0);
        title.addView(titleText);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)));

        for (int i = 0; i < ROWS.length; i++) {
            LinearLayout row = makeRow(root);
            if (i == ROWS.length - 1) {
                addKey(row, "⇧", 1.5f).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upperCase = !upperCase;
                        for (Button key : letterKeys) {
                            String text = key.getText().toString();
                            key.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
                        }
                    }
                });
            }
            for (char c : ROWS[i].toCharArray()) {
                final Button key = addKey(row, String.valueOf(c), 1f);
                if (Character.isLetter(c)) {
                    letterKeys.add(key);
                }
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type(key.getText());
                    }
                });
            }
            if (i == ROWS.length - 1) {
                addKey(row, "删除", 1.5f).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type("");
                    }
                });
            }
        }

        LinearLayout bottom = makeRow(root);
        addKey(bottom, "完成", 1f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button login = addKey(bottom, "登录", 1f);
        login.setTextColor(Color.WHITE);
        login.setBackgroundColor(brandColor);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (loginPressDown != null) {
                    loginPressDown.pressDown();
                }
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * 用 text 替换选中内容；text 为空且未选中时删除光标前一个字符
     */
    private void type(CharSequence text) {
        Editable editable = editText.getText();
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        if (text.length() == 0 && start == end && start > 0) {
            start--;
        }
        editable.replace(start, end, text);
    }

    private LinearLayout makeRow(LinearLayout root) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(2), dp(3), dp(2), dp(3));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    private Button addKey(LinearLayout row, String label, float weight) {
        Button key = new Button(activity);
        key.setText(label);
        key.setAllCaps(false);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setPadding(0, 0, 0, 0);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        params.setMargins(dp(2), 0, dp(2), 0);
        row.addView(key, params);
        return key;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
