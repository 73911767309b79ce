package com.pelnetro.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom item dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class PopItemsDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicked = new ArrayList<>();

    @Test
    public void aBottomDialogRowReachesItsListener() {
        PopItemsBottomDialog dialog = new PopItemsBottomDialog(activity, beans("拍照", "从相册选择"));
        dialog.show();
        ((ViewGroup) dialog.findViewById(R.id.layout_items)).getChildAt(1).performClick();
        assertEquals(List.of("从相册选择"), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneCheckedRowAtATime() {
        PopItemsCheckBottomDialog dialog = new PopItemsCheckBottomDialog(activity, beans("窗口领取", "邮寄", "自取"));
        dialog.setCheckedIndex(0);
        dialog.show();
        ViewGroup rows = dialog.findViewById(R.id.layout_items);
        rows.getChildAt(2).performClick();
        assertFalse(rows.getChildAt(0).isSelected());
        assertTrue(rows.getChildAt(2).isSelected());
        assertEquals(List.of("自取"), clicked);
    }

    private List<PopItemsBottomDialog.DialogBean> beans(String... texts) {
        List<PopItemsBottomDialog.DialogBean> beans = new ArrayList<>();
        for (String text : texts) {
            PopItemsBottomDialog.DialogBean bean = new PopItemsBottomDialog.DialogBean();
            bean.setText(text);
            bean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked.add(text);
                }
            });
            beans.add(bean);
        }
        return beans;
    }
}
