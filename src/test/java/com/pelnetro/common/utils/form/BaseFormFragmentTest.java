package com.pelnetro.common.utils.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.backend.Backend;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.form.chooseaddress.ChooseAddressDialog;
import com.pelnetro.common.utils.form.chooseaddress.ChooseAddressDialogAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dynamic form hosted in a page: typed values, the required rule, and the street list from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFormFragmentTest {

    private Backend backend;
    private BaseFormFragment form;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        List<BaseFieldItem> fields = new ArrayList<>();
        fields.add(field("name", "姓名", "TEXT"));
        fields.get(0).setRequired(true);
        fields.get(0).setToolTip("请填写姓名");
        BaseFieldItem gender = field("gender", "性别", "PICKER");
        gender.setOptions(List.of(dict("男", "1"), dict("女", "2")));
        fields.add(gender);
        BaseFieldItem region = field("region", "所在街道", "REGION_SELECT");
        region.setProvinceName("河南省");
        region.setProvinceCode("410000");
        region.setCityName("南阳市");
        region.setCityCode("411300");
        region.setAreaName("宛城区");
        region.setAreaCode("411302");
        region.setCanSelectLevel(3);
        fields.add(region);
        BaseFieldItem home = field("home", "居住街道", "REGION_SELECT");
        home.setProvinceName("河南省");
        home.setProvinceCode("410000");
        home.setCityName("南阳市");
        home.setCityCode("411300");
        home.setCanSelectLevel(2);
        fields.add(home);
        form = BaseFormFragment.newInstance(fields);
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void returnsTypedValues() {
        form.getEditView("name").setText("李四");
        row("gender").performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        items.getChildAt(1).performClick();

        Map<String, Object> values = form.getFormValueMap();
        assertEquals("李四", values.get("name"));
        assertEquals("2", values.get("gender"));
        assertTrue(values.get("region").toString().contains("\"areaCode\":\"411302\""));
    }

    @Test
    public void anEmptyRequiredFieldFails() {
        assertNull(form.getFormValueMap());
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStreetListLoads() {
        row("region").performClick();
        RecyclerView list = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ChooseAddressDialog) {
                list = dialog.findViewById(R.id.address_list);
            }
        }
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        ChooseAddressDialogAdapter adapter = (ChooseAddressDialogAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("东关街道", adapter.getData().get(0).getAreaName());
    }

    @Test
    public void aCountyTappedInTheListIsSavedWithItsCode() {
        form.getEditView("name").setText("李四");
        row("home").performClick();
        RecyclerView list = addressList();
        ChooseAddressDialogAdapter adapter = (ChooseAddressDialogAdapter) list.getAdapter();
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!"东关街道".equals(adapter.getData().get(0).getAreaName()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        list.getChildAt(0).performClick();

        String home = form.getFormValueMap().get("home").toString();
        assertTrue(home, home.contains("\"cityCode\":\"411300\""));
        assertTrue(home, home.contains("\"areaCode\":\"411302\""));
    }

    private RecyclerView addressList() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ChooseAddressDialog) {
                return dialog.findViewById(R.id.address_list);
            }
        }
        return null;
    }

    private View row(String fieldName) {
        return (View) form.getTextView(fieldName).getParent();
    }

    private static BaseFieldItem field(String name, String nameCn, String type) {
        BaseFieldItem item = new BaseFieldItem();
        item.setFieldName(name);
        item.setFieldNameCn(nameCn);
        item.setFieldType(type);
        return item;
    }

    private static DictTypeDTO dict(String name, String value) {
        DictTypeDTO dict = new DictTypeDTO();
        dict.setDictName(name);
        dict.setDictValue(value);
        return dict;
    }
}
