package com.pelnetro.bigapp.component.accomponentitemaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemaddress.activity.MyAddAndEditAddressActivity;
import com.pelnetro.bigapp.component.accomponentitemaddress.activity.MyAddressListActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u-address", "device-address"));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void addressesAreAddedEditedDeletedAndTheChosenOneComesBackWithItsAreaCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemAddress://activity/startPage?KEY_TYPE=1&requestCode=1002"),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MyAddressListActivity.class.getName(), started.getComponent().getClassName());
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class, started).setup().get();

        add(list, "张三", "13800000001", false);
        add(list, "李四", "13800000002", true);
        RecyclerView rows = list.findViewById(R.id.address_rv);
        Await.until(() -> rows.getAdapter().getItemCount() == 2 && row(rows, 1) != null);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.default_tag).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.default_tag).getVisibility());

        row(rows, 0).findViewById(R.id.edit_ll).performClick();
        MyAddAndEditAddressActivity edit = next(list, MyAddAndEditAddressActivity.class);
        EditText name = edit.findViewById(R.id.receiver_name_et);
        Await.until(() -> "张三".equals(name.getText().toString()));
        name.setText("张三丰");
        edit.findViewById(R.id.submit_button).performClick();
        Await.until(edit::isFinishing);
        edit = reopen(list, rows, 1);
        edit.findViewById(R.id.right_menu).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        Await.until(edit::isFinishing);
        shadowOf(list).receiveResult(new Intent(list, MyAddAndEditAddressActivity.class), Activity.RESULT_OK, null);
        Await.until(() -> rows.getAdapter().getItemCount() == 1 && row(rows, 0) != null
                && ((TextView) row(rows, 0).findViewById(R.id.user_info_tv)).getText().toString().startsWith("张三丰"));

        row(rows, 0).findViewById(R.id.item_ll).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        UserAddressDTO chosen = GsonUtil.jsonToBean(shadowOf(list).getResultIntent().getStringExtra("KEY_USER_ADDRESS_DTO"), UserAddressDTO.class);
        assertEquals("张三丰", chosen.getUserName());
        assertEquals(1, chosen.getIsDefault());
        assertNotNull(chosen.getAreaCode());
    }

    private static void add(MyAddressListActivity list, String name, String phone, boolean asDefault) {
        list.findViewById(R.id.address_add_btn).performClick();
        MyAddAndEditAddressActivity form = next(list, MyAddAndEditAddressActivity.class);
        ((EditText) form.findViewById(R.id.receiver_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.receiver_phone_et)).setText(phone);
        form.findViewById(R.id.receiver_address_rl).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        click(ShadowDialog.getLatestDialog(), "确定");
        ((EditText) form.findViewById(R.id.receiver_detail_address_et)).setText("光明路1号");
        if (asDefault) {
            ((Switch) form.findViewById(R.id.default_sw)).setChecked(true);
        }
        form.findViewById(R.id.submit_button).performClick();
        Await.until(form::isFinishing);
        shadowOf(list).receiveResult(new Intent(list, MyAddAndEditAddressActivity.class), Activity.RESULT_OK, null);
    }

    private static MyAddAndEditAddressActivity reopen(MyAddressListActivity list, RecyclerView rows, int position) {
        shadowOf(list).receiveResult(new Intent(list, MyAddAndEditAddressActivity.class), Activity.RESULT_OK, null);
        Await.until(() -> row(rows, position) != null);
        row(rows, position).findViewById(R.id.edit_ll).performClick();
        return next(list, MyAddAndEditAddressActivity.class);
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
