package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclarePaperGetTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.PaperGetFileFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.PaperSubmitFileFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.StepTopFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SubmitFileFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareMaterialsParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在线办理-材料提交（第 3 步）与领取方式（第 4 步）。提交后交回 RESULT_OK；返回时把改动后的申报参数以
 * OnlineAffairsBaseInfoActivity.KEY_RESULT 交回
 */
public class OnlineAffairsReceivedFilesActivity extends CommonActivity {

    private DeclareItemsBaseInfoDTO declareItemsDTO;
    private DeclareItemsParams declareItemsParams;
    private final List<SubmitFileFragment> submitFileFragments = new ArrayList<>();
    private final Set<String> paperPositions = new HashSet<>();
    private PaperSubmitFileFragment paperSubmitFileFragment;
    private PaperGetFileFragment paperGetFileFragment;
    private View materialsView;
    private View paperView;
    private View getWayView;
    private Button nextButton;
    private TextView countTV;
    /**
     * 已提交的材料份数
     */
    private int submittedCount;
    /**
     * 正在选图的材料序号（从 1 起）
     */
    private String position;
    private int step = 3;
    private boolean submitted;

    public static void startAction(Activity fromActivity, DeclareItemsBaseInfoDTO declareItemsDTO,
                                   DeclareItemsParams declareItemsParams, String userType) {
        Intent intent = new Intent(fromActivity, OnlineAffairsReceivedFilesActivity.class);
        intent.putExtra("KEY_DATA", declareItemsDTO);
        intent.putExtra("KEY_PARAMS", GsonUtil.getJsonStr(declareItemsParams));
        intent.putExtra("KEY_USER_TYPE", userType);
        fromActivity.startActivityForResult(intent, OnlineAffairsBaseInfoActivity.KEY_FOR_USER_PERSONAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_affairs_received_files);
        setCenterTitle("在线办理");
        declareItemsDTO = (DeclareItemsBaseInfoDTO) getIntent().getSerializableExtra("KEY_DATA");
        declareItemsParams = GsonUtil.jsonToBean(getIntent().getStringExtra("KEY_PARAMS"), DeclareItemsParams.class);
        materialsView = findViewById(R.id.received_files_materials);
        paperView = findViewById(R.id.received_files_paper);
        getWayView = findViewById(R.id.received_files_get_way);
        countTV = findViewById(R.id.received_files_count);
        nextButton = findViewById(R.id.received_files_next);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
        }
        transaction.replace(R.id.received_files_top, StepTopFragment.newInstance(StepTopFragment.getSteps(3)));
        LinearLayout materialsLL = findViewById(R.id.received_files_materials_ll);
        List<DeclareMaterialsDTO> materials = declareItemsDTO.getJson5() == null ? null : declareItemsDTO.getJson5().getList();
        if (materials != null) {
            for (int i = 0; i < materials.size(); i++) {
                final String pos = String.valueOf(i + 1);
                FrameLayout container = new FrameLayout(this);
                container.setId(IdiUtils.generateViewId());
                materialsLL.addView(container);
                SubmitFileFragment fragment = SubmitFileFragment.newInstance(pos, materials.get(i));
                fragment.setWayOnclickListener(new SubmitFileFragment.WayOnclickListener() {
                    @Override
                    public void onclick(boolean isPaper, boolean isUpload, int removeFileCount) {
                        if (isPaper) {
                            paperPositions.add(pos);
                        } else {
                            paperPositions.remove(pos);
                        }
                        showViews();
                    }
                });
                submitFileFragments.add(fragment);
                transaction.add(container.getId(), fragment);
            }
        }
        if (declareItemsDTO.getJson6() != null) {
            paperSubmitFileFragment = PaperSubmitFileFragment.newInstance(declareItemsDTO.getJson6(), "纸质材料提交方式");
            transaction.add(R.id.received_files_paper, paperSubmitFileFragment);
        }
        if (declareItemsDTO.getJson4() != null) {
            paperGetFileFragment = PaperGetFileFragment.newInstance(declareItemsDTO.getJson4(), "办理结果领取方式");
            transaction.add(R.id.received_files_get_way, paperGetFileFragment);
        }
        transaction.commitNow();

        findViewById(R.id.received_files_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 3) {
                    if (saveMaterials(true)) {
                        step = 4;
                        showStep();
                    }
                } else {
                    submit();
                }
            }
        });
        showViews();
    }

    private void showStep() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.received_files_top, StepTopFragment.newInstance(StepTopFragment.getSteps(step)))
                .commitAllowingStateLoss();
        showViews();
    }

    private void showViews() {
        materialsView.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        paperView.setVisibility(step == 3 && paperSubmitFileFragment != null && !paperPositions.isEmpty() ? View.VISIBLE : View.GONE);
        getWayView.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        nextButton.setText(step == 3 ? "下一步" : "提交");
    }

    /**
     * 各项材料及纸质材料收取方式存入申报参数；check 为 true 时有材料不完整则不存
     */
    private boolean saveMaterials(boolean check) {
        List<DeclareMaterialsParams> materials = new ArrayList<>();
        for (SubmitFileFragment fragment : submitFileFragments) {
            if (fragment.getView() == null) {
                continue;
            }
            DeclareMaterialsParams params = fragment.getDeclareMaterialsParams(check);
            if (params == null) {
                return false;
            }
            materials.add(params);
        }
        declareItemsParams.setMaterials(materials);
        if (paperSubmitFileFragment != null && !paperPositions.isEmpty()) {
            declareItemsParams.setGetTypeValue(paperSubmitFileFragment.getType());
            declareItemsParams.setGetUserAddrId(paperSubmitFileFragment.getGetUserAddrId());
        }
        return true;
    }

    private void saveGetWay() {
        if (paperGetFileFragment != null && paperGetFileFragment.getView() != null) {
            declareItemsParams.setFinishGetTypeValue(paperGetFileFragment.getType());
            declareItemsParams.setPostUserAddrId(paperGetFileFragment.getGetUserAddrId());
        }
    }

    private void submit() {
        saveGetWay();
        if (TextUtils.isEmpty(declareItemsParams.getFinishGetTypeValue())) {
            ToastUtils.show(mCommonActivity, "请选择领取方式");
            return;
        }
        if ("02".equals(declareItemsParams.getFinishGetTypeValue()) && TextUtils.isEmpty(declareItemsParams.getPostUserAddrId())) {
            ToastUtils.show(mCommonActivity, "请选择收件地址");
            return;
        }
        declareItemsParams.setHandleState(1);
        AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.SAVE_CRAFT, declareItemsParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject o) {
                declareItemsParams.setId(data.toString());
                ToastUtils.show(mCommonActivity, "提交成功");
                submitted = true;
                setResult(RESULT_OK);
                finish();
            }
        }, "");
    }

    /**
     * 材料项增减了已提交的份数
     *
     * @param count       增减的份数
     * @param removeCount 另外减去的份数
     * @param isAdd       true 为增加
     */
    public void setCount(int count, int removeCount, boolean isAdd) {
        submittedCount = Math.max(0, submittedCount + (isAdd ? count : -count) - removeCount);
        countTV.setText("已提交" + submittedCount + "份材料");
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 选图结果交给正在选图的材料项；选文件、电子材料、电子证照的结果按 callBackExtraParam（材料序号减一）交给对应项；
     * 地址页的结果交给当前步骤的纸质材料或领取方式
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 || requestCode == 0) {
            if (position != null) {
                dispatchToMaterial(Integer.parseInt(position) - 1, requestCode, resultCode, data);
            }
        } else if (requestCode == SubmitFileFragment.REQUEST_CODE_PICK_FILE || requestCode == SubmitFileFragment.FILE_SELECT_CODE
                || requestCode == SubmitFileFragment.REQUEST_CODE_MATERIAL_SELECT || requestCode == SubmitFileFragment.REQUEST_CODE_LICENCE_SELECT) {
            Object index = data == null || data.getExtras() == null ? null : data.getExtras().get("callBackExtraParam");
            if (index != null) {
                dispatchToMaterial(Integer.parseInt(index.toString()), requestCode, resultCode, data);
            }
        } else if (requestCode == PaperSubmitFileFragment.REQUEST_CODE_SELECT_ADDRESS) {
            PaperSubmitFileFragment target = step == 3 ? paperSubmitFileFragment : paperGetFileFragment;
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void dispatchToMaterial(int index, int requestCode, int resultCode, Intent data) {
        if (index >= 0 && index < submitFileFragments.size()) {
            submitFileFragments.get(index).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (step == 4) {
            saveGetWay();
            step = 3;
            showStep();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (!submitted) {
            saveMaterials(false);
            saveGetWay();
            Intent data = new Intent();
            data.putExtra("KEY_DATA", declareItemsParams);
            setResult(OnlineAffairsBaseInfoActivity.KEY_RESULT, data);
        }
        super.finish();
    }
}
