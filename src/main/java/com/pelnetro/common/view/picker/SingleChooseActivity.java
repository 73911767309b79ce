package com.pelnetro.common.view.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

import java.util.ArrayList;

/**
 * 单选列表页：点选一项后以 KEY_CHECKED_DATA 返回
 */
public class SingleChooseActivity extends CommonActivity {

    /**
     * 选中项在 onActivityResult 中以 KEY_CHECKED_DATA 返回
     */
    public static void startAction(CommonActivity activity, ArrayList<String> data, String checked, String title,
                                   int requestCode) {
        Intent intent = new Intent(activity, SingleChooseActivity.class);
        intent.putStringArrayListExtra("KEY_DATA", data);
        intent.putExtra("KEY_CHECKED_DATA", checked);
        intent.putExtra("KEY_TITLE", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAction(CommonActivity activity, ArrayList<String> data, String checked, String title,
                                   int requestCode, CommonActivity.OnResultListener listener) {
        Intent intent = new Intent(activity, SingleChooseActivity.class);
        intent.putStringArrayListExtra("KEY_DATA", data);
        intent.putExtra("KEY_CHECKED_DATA", checked);
        intent.putExtra("KEY_TITLE", title);
        activity.addOnResultListener(requestCode, listener);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choose);
        setCenterTitle(getIntent().getStringExtra("KEY_TITLE"));
        String checked = getIntent().getStringExtra("KEY_CHECKED_DATA");
        ArrayList<String> data = getIntent().getStringArrayListExtra("KEY_DATA");
        LinearLayout list = findViewById(R.id.single_choose_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (data == null) {
            return;
        }
        for (final String item : data) {
            View row = inflater.inflate(R.layout.item_single_choose, list, false);
            ((TextView) row.findViewById(R.id.text_choice)).setText(item);
            row.setSelected(item.equals(checked));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent result = new Intent();
                    result.putExtra("KEY_CHECKED_DATA", item);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
            list.addView(row);
        }
    }
}
