package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.BaseFormDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareObjectInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.EditViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.TextViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.BaseFormFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.StepTopFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线办理-办理信息（第 2 步）。下一步进入材料提交与领取方式；返回时把改动后的申报参数以
 * OnlineAffairsBaseInfoActivity.KEY_RESULT 交回，全部提交后交回 RESULT_OK
 */
public class OnlineAffairsHandleInfoActivity extends CommonActivity {

    /**
     * 办理信息字段：字段名、标题、是否必填
     */
    public static final String[][] HANDLE_FIELDS = {
            {"contactName", "联系人", "1"},
            {"contactPhone", "联系电话", "1"},
            {"contactAddress", "联系地址", "0"}};

    protected DeclareItemsBaseInfoDTO declareItemsDTO;
    protected DeclareItemsParams declareItemsParams;
    protected String userType;
    private Fragment formFragment;
    private boolean submitted;

    /**
     * @param requestCode 114、115 为法人等单位申报，显示申报对象信息
     */
    public static void startAction(Activity fromActivity, int requestCode, DeclareItemsBaseInfoDTO declareItemsDTO,
                                   DeclareItemsParams declareItemsParams, String userType) {
        startAction(fromActivity, OnlineAffairsHandleInfoActivity.class, requestCode, declareItemsDTO, declareItemsParams, userType);
    }

    protected static void startAction(Activity fromActivity, Class<?> target, int requestCode, DeclareItemsBaseInfoDTO declareItemsDTO,
                                      DeclareItemsParams declareItemsParams, String userType) {
        Intent intent = new Intent(fromActivity, target);
        intent.putExtra("KEY_TYPE", requestCode);
        intent.putExtra("KEY_DATA", declareItemsDTO);
        intent.putExtra("KEY_PARAMS", GsonUtil.getJsonStr(declareItemsParams));
        intent.putExtra("KEY_USER_TYPE", userType);
        fromActivity.startActivityForResult(intent, OnlineAffairsBaseInfoActivity.KEY_FOR_USER_PERSONAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_affairs_handle_info);
        setCenterTitle("在线办理");
        declareItemsDTO = (DeclareItemsBaseInfoDTO) getIntent().getSerializableExtra("KEY_DATA");
        declareItemsParams = GsonUtil.jsonToBean(getIntent().getStringExtra("KEY_PARAMS"), DeclareItemsParams.class);
        userType = getIntent().getStringExtra("KEY_USER_TYPE");
        if (savedInstanceState == null) {
            formFragment = createForm();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.handle_info_top, StepTopFragment.newInstance(StepTopFragment.getSteps(2)))
                    .add(R.id.handle_info_form, formFragment)
                    .commitNow();
        } else {
            formFragment = getSupportFragmentManager().findFragmentById(R.id.handle_info_form);
        }
        findViewById(R.id.handle_info_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.handle_info_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveForm(true)) {
                    OnlineAffairsReceivedFilesActivity.startAction(mCommonActivity, declareItemsDTO, declareItemsParams, userType);
                }
            }
        });
    }

    /**
     * 已填的值：先取本次申报参数中的，没有再取办件详情中的
     */
    protected Object getSavedValue(String fieldName) {
        Map<String, Object> saved = declareItemsParams.getJson3() != null ? declareItemsParams.getJson3() : declareItemsDTO.getJson3();
        return saved == null ? null : saved.get(fieldName);
    }

    protected Fragment createForm() {
        List<BaseFormDTO> rows = new ArrayList<>();
        int type = getIntent().getIntExtra("KEY_TYPE", 0);
        DeclareObjectInfoDTO objectInfo = declareItemsDTO.getJson2();
        if ((type == 114 || type == 115) && objectInfo != null) {
            rows.add(text("单位名称", objectInfo.getObjectName()));
            rows.add(text("统一社会信用代码", objectInfo.getCreditCode()));
            rows.add(text("法定代表人", objectInfo.getLegalPerson()));
        }
        for (String[] field : HANDLE_FIELDS) {
            EditViewDTO edit = new EditViewDTO();
            edit.setFieldName(field[0]);
            edit.setTitle(field[1]);
            edit.setNotNull("1".equals(field[2]));
            edit.setHint("请输入" + field[1]);
            Object value = getSavedValue(field[0]);
            edit.setValue(value == null ? null : value.toString());
            rows.add(edit);
        }
        return BaseFormFragment.newInstance(rows);
    }

    private static TextViewDTO text(String title, String value) {
        TextViewDTO dto = new TextViewDTO();
        dto.setTitle(title);
        dto.setFieldName(title);
        dto.setValue(value);
        return dto;
    }

    /**
     * 表单录入的值；check 为 true 且必填项未填时提示并返回 null
     */
    protected Map<String, Object> readFormValues(boolean check) {
        Map<String, Object> values = ((BaseFormFragment) formFragment).getFormValueMap();
        if (check) {
            for (String[] field : HANDLE_FIELDS) {
                if ("1".equals(field[2]) && TextUtils.isEmpty((CharSequence) values.get(field[0]))) {
                    ToastUtils.show(mCommonActivity, "请填写" + field[1]);
                    return null;
                }
            }
        }
        return values;
    }

    /**
     * 把表单的非空值存入申报参数的办理信息；都为空时不存
     */
    private boolean saveForm(boolean check) {
        Map<String, Object> values = readFormValues(check);
        if (values == null) {
            return false;
        }
        HashMap<String, Object> handleInfo = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                handleInfo.put(entry.getKey(), entry.getValue());
            }
        }
        declareItemsParams.setJson3(handleInfo.isEmpty() ? null : handleInfo);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != OnlineAffairsBaseInfoActivity.KEY_FOR_USER_PERSONAL) {
            return;
        }
        if (resultCode == RESULT_OK) {
            submitted = true;
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == OnlineAffairsBaseInfoActivity.KEY_RESULT && data != null) {
            declareItemsParams = (DeclareItemsParams) data.getSerializableExtra("KEY_DATA");
        }
    }

    @Override
    public void finish() {
        if (!submitted) {
            if (formFragment != null && formFragment.getView() != null) {
                saveForm(false);
            }
            Intent data = new Intent();
            data.putExtra("KEY_DATA", declareItemsParams);
            setResult(OnlineAffairsBaseInfoActivity.KEY_RESULT, data);
        }
        super.finish();
    }
}
