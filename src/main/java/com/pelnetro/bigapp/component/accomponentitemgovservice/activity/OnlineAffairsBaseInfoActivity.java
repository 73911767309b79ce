/*
 * Shows the first, base-information step of an online application: a step header and a read-only
 * form filled from the server, plus a row of action buttons whose set also comes from the server.
 * onCreate reads the extras and adds both fragments, then getData fires two independent requests:
 * one for the form data (the detail when editing, a new submission otherwise) and one for the
 * buttons. Tapping a button records an apply type in the shared declareItemsParams and opens the
 * next handling screen with the parsed declareItemsDTO. For types 2 and 3 it first fetches
 * legal-person info. When a child screen returns changed parameters, leaving asks whether to save
 * them as a draft.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.BaseFormDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareObjectInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.StepDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SwithDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.TextViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.BaseFormFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.StepTopFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.ApasAffairItemParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.ServicematterSubmitParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：在线办理-基本信息
 *
 */

public class OnlineAffairsBaseInfoActivity extends CommonActivity {
    /**
     * Request code used by the two result-returning startAction overloads, and the only one
     * onActivityResult acts on.
     */
    public static final int KEY_FOR_USER_PERSONAL = 1332;
    /**
     * Result code a child screen returns together with updated DeclareItemsParams under the
     * KEY_DATA extra.
     */
    public static final int KEY_RESULT = 1002;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fTransaction;
    private StepTopFragment stepTopFragment;
    private BaseFormFragment baseFormFragment;
    private String infoId;
    private String userType;
    private DeclareItemsBaseInfoDTO declareItemsDTO;
    /**
     * Request body shared by every step here: renderData fills serviceId (and id when editing),
     * button taps set applyType, onActivityResult may swap in a returned copy, and the draft save
     * sets handleState and the returned id.
     */
    private DeclareItemsParams declareItemsParams = new DeclareItemsParams();
    /**
     * True while returned parameters differ from what was held and have been neither saved nor
     * discarded; finish() prompts instead of closing while it is set.
     */
    private boolean isSaveCraft;
    private boolean isEdit;
    private String serviceId;
    private String frontFormResult;
    /**
     * Starts true and is only ever assigned true in this class, so finish() in practice decides on
     * isSaveCraft alone.
     */
    private boolean back = true;
    /**
     * Legal-person info last fetched by getLegalInfo; its type decides whether the cached value
     * can be reused for the next tap.
     */
    public DeclareObjectInfoDTO declareObjectInfoDTO;

    /**
     * Opens a new application, and the caller gets a result under KEY_FOR_USER_PERSONAL; the user
     * type travels in the KEY_DATA extra.
     */
    public static void startAction(Activity fromActivity, String serviceId, String userType) {
        Intent intent = new Intent(fromActivity, OnlineAffairsBaseInfoActivity.class);
        intent.putExtra("KEY_DATA", userType);
        intent.putExtra("serviceId", serviceId);
        fromActivity.startActivityForResult(intent, KEY_FOR_USER_PERSONAL);
    }

    /**
     * Same as the overload above, but also forwards frontFormResult, which getData sends with the
     * new-submission request.
     */
    public static void startAction(Activity fromActivity, String serviceId, String userType, String frontFormResult) {
        Intent intent = new Intent(fromActivity, OnlineAffairsBaseInfoActivity.class);
        intent.putExtra("KEY_DATA", userType);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("frontFormResult", frontFormResult);
        fromActivity.startActivityForResult(intent, KEY_FOR_USER_PERSONAL);
    }

    /**
     * Opens an existing record for editing; with isEdit true, getData loads GET_DETAIL by infoId.
     * It uses startActivity, so no result reaches the caller.
     */
    public static void startAction(Activity fromActivity, String infoId, String serviceId, String userType, boolean isEdit) {
        Intent intent = new Intent(fromActivity, OnlineAffairsBaseInfoActivity.class);
        intent.putExtra("KEY_DATA", userType);
        intent.putExtra("id", infoId);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("serviceId", serviceId);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_affairs_base_info);
        setCenterTitle("在线办理");
        // 数据
        infoId = getIntent().getStringExtra("id");
        userType = getIntent().getStringExtra("KEY_DATA");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        serviceId = getIntent().getStringExtra("serviceId");
        frontFormResult = getIntent().getStringExtra("frontFormResult");
        // 视图
        initView();
        initData();
        bindView();

        getData();
    }

    /**
     * The form data and the buttons are requested concurrently and may arrive in either order; the
     * button handlers read declareItemsDTO, which stays null until the form response has been
     * rendered.
     */
    private void getData() {
        String forUser = userType;
        showLoadingView();
        if (isEdit) {
            ApasAffairItemParams params = new ApasAffairItemParams();
            params.setForUser(forUser);
            params.setInfounid(infoId);
            params.setServiceid(serviceId);
            AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.GET_DETAIL, params, new AppHttpResultHandler<Object>() {

                @Override
                public void onSuccess(Object data, JsonObject o) {
                    hideLoadingView();
                    renderData(data);
                }

                @Override
                public void onFail(String message) {

                    hideLoadingView();

                    super.onFail(message);
                }

                @Override
                public boolean onSysFail(JsonObject rawData) {

                    hideLoadingView();

                    return super.onSysFail(rawData);
                }
            });
        } else {
            ServicematterSubmitParams params = new ServicematterSubmitParams();
            params.setForUser(forUser);
            params.setId(serviceId);
            params.setFrontFormResult(frontFormResult);
            AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.GET_SUBMIT_SERVICE_MATTERS, params, new AppHttpResultHandler<Object>() {

                @Override
                public void onSuccess(Object data, JsonObject o) {
                    // Unlike the edit branch, this callback does not hide the loading view itself;
                    // renderData does that first thing.
                    renderData(data);
                }

                @Override
                public void onFail(String message) {

                    hideLoadingView();

                    super.onFail(message);
                }

                @Override
                public boolean onSysFail(JsonObject rawData) {

                    hideLoadingView();

                    return super.onSysFail(rawData);
                }
            });
        }
        getbutton(forUser, serviceId);
    }

    private void renderData(Object data) {
        hideLoadingView();
        // Parses only the first response; once declareItemsDTO is set, later calls reuse it and
        // ignore data.
        if (declareItemsDTO == null && data != null) {
            declareItemsDTO = GsonUtil.jsonToBean(data.toString(), new TypeToken<DeclareItemsBaseInfoDTO>() {
            }.getType());
        }
        DeclareBaseInfoDTO baseInfoBO = declareItemsDTO.getJson1();
        // baseFormFragment already exists because initData runs before getData in onCreate; a
        // fresh field list is built here to pair with the json1 values.
        baseFormFragment.setFormValue(getBaseFormDTOList(), baseInfoBO);
        declareItemsParams.setServiceId(serviceId);
        // Only an edited record carries an id into the params; a new application leaves it unset
        // until a draft save assigns one.
        if (isEdit) {
            declareItemsParams.setId(baseInfoBO.getId());
        }
    }

    private void getbutton(String forUser, String serviceId) {
        // The button set is keyed by user type and service; for example, forUser "1" and serviceId
        // "abc" request GET_BUTTON followed by "1/abc".
        AppHttpUtils.getJson(mCommonActivity, InnochinaServiceConfig.GET_BUTTON + forUser + "/" + serviceId, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object data, JsonObject o) {

                List<DictTypeDTO> dtoList = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<DictTypeDTO>>() {
                }.getType());
                // An empty or missing list leaves the bottom bar as the layout defines it, because
                // removeAllViews is reached only when there is at least one button.
                if (dtoList == null || dtoList.size() <= 0) {
                    return;
                }

                LinearLayout linearLayout = findViewById(R.id.bottom_ll);
                linearLayout.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(mCommonActivity);
                for (DictTypeDTO buttonDict : dtoList) {
                    View searchContentView = inflater.inflate(R.layout.item_base_info_bottom_button, linearLayout, false);
                    Button button = searchContentView.findViewById(R.id.bottom_bt);
                    button.setText(buttonDict.getDictName());
                    // dictValue selects the action: 0 and 3 get the white style, 1 and 2 keep the
                    // item layout's style, and 6 opens the dynamic form. Any other value yields a
                    // labelled button with no click action.
                    switch (buttonDict.getDictValue()) {
                        case "0":
                            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.big_text));
                            button.setTextColor(getResources().getColor(R.color.textDark));
                            button.setBackground(getResources().getDrawable(R.drawable.selector_white_bg));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    declareItemsParams.setApplyType(0);
                                    // Values 0 and 1 both go straight to the handling screen and
                                    // differ only in apply type and request code (112 vs 113).
                                    OnlineAffairsHandleInfoActivity.startAction(mCommonActivity, 112, declareItemsDTO, declareItemsParams, userType);
                                }
                            });
                            break;
                        case "1":
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    declareItemsParams.setApplyType(1);
                                    OnlineAffairsHandleInfoActivity.startAction(mCommonActivity, 113, declareItemsDTO, declareItemsParams, userType);
                                }
                            });
                            break;
                        case "2":
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    declareItemsParams.setApplyType(2);
                                    // Apply types 2 and 3 need legal-person info first;
                                    // getLegalInfo attaches it to declareItemsDTO before opening
                                    // the handling screen, with request code 115 for type 2 and
                                    // 114 for type 3.
                                    getLegalInfo(115, 2);
                                }
                            });
                            break;
                        case "3":
                            button.setBackground(getResources().getDrawable(R.drawable.selector_white_bg));
                            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.big_text));
                            button.setTextColor(getResources().getColor(R.color.textDark));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    declareItemsParams.setApplyType(3);
                                    getLegalInfo(114, 3);
                                }
                            });
                            break;
                        case "6":
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    declareItemsParams.setApplyType(0);
                                    //判断有无自定义表单
                                    if (declareItemsDTO != null && declareItemsDTO.getHasDynamicForm() == 1) {
                                        OnlineAffairsFormHandleInfoActivity.startAction(mCommonActivity, 113, declareItemsDTO, declareItemsParams, userType);
                                    }
                                }
                            });
                            break;
                    }
                    linearLayout.addView(searchContentView);
                }
            }
        });
    }

    private void getLegalInfo(int requestCode, int type) {
        // The legal info is cached in declareObjectInfoDTO; a tap for another type fetches again.
        if (declareObjectInfoDTO == null || declareObjectInfoDTO.getType() != type) {
            AppHttpUtils.getJson(mCommonActivity, InnochinaServiceConfig.GET_LEAGE_INFO + type, new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object data, JsonObject o) {
                    // If the form data has not arrived yet, there is nothing to attach the info
                    // to, so the tap is dropped and nothing is cached.
                    if (declareItemsDTO == null) {
                        return;
                    }
                    declareObjectInfoDTO = GsonUtil.jsonToBean(data.toString(), DeclareObjectInfoDTO.class);
                    // Stored both in the cache field and as json2 of the DTO handed to the
                    // handling screen.
                    declareItemsDTO.setJson2(declareObjectInfoDTO);
                    OnlineAffairsHandleInfoActivity.startAction(mCommonActivity, requestCode, declareItemsDTO, declareItemsParams, userType);
                }
            }, "");
        } else {
            // Cache hit: the earlier fetch already set json2 on the same declareItemsDTO, which is
            // assigned only once, so the screen opens immediately.
            OnlineAffairsHandleInfoActivity.startAction(mCommonActivity, requestCode, declareItemsDTO, declareItemsParams, userType);
        }
    }

    /**
     * Adds the step header to id_top and the form to id_base_form in one transaction;
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void initData() {
        mFragmentManager = getSupportFragmentManager();
        fTransaction = mFragmentManager.beginTransaction();

        stepTopFragment = StepTopFragment.newInstance(getStepDTOList());
        fTransaction.show(stepTopFragment);
        fTransaction.add(R.id.id_top, stepTopFragment);

        baseFormFragment = BaseFormFragment.newInstance(getBaseFormDTOList());
        fTransaction.show(baseFormFragment);
        fTransaction.add(R.id.id_base_form, baseFormFragment);

        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Four fixed steps, nodes 1 to 4; only the first is marked current, since this screen is the
     * first step.
     */
    private List<StepDTO> getStepDTOList() {
        List<StepDTO> stepDTOList = new ArrayList<>();
        StepDTO dto1 = new StepDTO();
        dto1.setCurrentFlag(true);
        dto1.setName("基本信息");
        dto1.setNode("1");
        stepDTOList.add(dto1);

        StepDTO dto2 = new StepDTO();
        dto2.setName("办理信息");
        dto2.setNode("2");
        stepDTOList.add(dto2);

        StepDTO dto3 = new StepDTO();
        dto3.setName("材料提交");
        dto3.setNode("3");
        stepDTOList.add(dto3);

        StepDTO dto4 = new StepDTO();
        dto4.setName("领取方式");
        dto4.setNode("4");
        stepDTOList.add(dto4);

        return stepDTOList;
    }

    /**
     * Builds a new list on each call: four read-only text rows and an SMS-notification switch that
     * defaults to off, each bound to its fieldName.
     */
    private List<BaseFormDTO> getBaseFormDTOList() {
        List<BaseFormDTO> baseForms = new ArrayList<>();

        TextViewDTO textViewDTO1 = new TextViewDTO();
        textViewDTO1.setTitle("审批事项");
        textViewDTO1.setFieldName("serviceName");
        baseForms.add(textViewDTO1);

        TextViewDTO textViewDTO2 = new TextViewDTO();
        textViewDTO2.setTitle("事项编码");
        textViewDTO2.setFieldName("infoProjId");
        baseForms.add(textViewDTO2);

        TextViewDTO textViewDTO3 = new TextViewDTO();
        textViewDTO3.setTitle("所属部门");
        textViewDTO3.setFieldName("deptName");
        baseForms.add(textViewDTO3);

        TextViewDTO textViewDTO4 = new TextViewDTO();
        textViewDTO4.setTitle("承诺时间");
        textViewDTO4.setFieldName("promiseDay");
        baseForms.add(textViewDTO4);

        SwithDTO swithDTO = new SwithDTO();
        swithDTO.setValue(false);
        swithDTO.setTitle("短信通知进度");
        swithDTO.setFieldName("smsSend");
        baseForms.add(swithDTO);
        return baseForms;
    }

    private void initView() {
    }


    private void bindView() {
    }

    /**
     * Only KEY_FOR_USER_PERSONAL is handled here; results for other request codes only reach the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case KEY_FOR_USER_PERSONAL:
                if (resultCode == RESULT_OK) {
                    // A completed flow downstream closes this screen too and reports success to
                    // the caller; if isSaveCraft is set, finish() shows the draft prompt instead
                    // of closing.
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == KEY_RESULT) {
                    // Compares the JSON forms of the current and returned params, so a returned
                    // copy with identical content does not set isSaveCraft.
                    if (!GsonUtil.getJsonStr(declareItemsParams).equals(GsonUtil.getJsonStr((DeclareItemsParams) data.getSerializableExtra("KEY_DATA")))) {
                        declareItemsParams = (DeclareItemsParams) data.getSerializableExtra("KEY_DATA");
                        isSaveCraft = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back navigation and the result path both come through here. For example, after a child
     * returns changed params, the first finish() shows the prompt; choosing cancel clears
     * isSaveCraft and calls finish() again, which now closes.
     */
    @Override
    public void finish() {
        if (back && !isSaveCraft) {
            super.finish();
        } else {
            new CustomDialog.Builder(mCommonActivity)
                    .setTitle("是否需要存为草稿？")
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The draft is posted with the same params object the later steps use,
                            // so its handleState stays 7 afterwards.
                            declareItemsParams.setHandleState(7);
                            AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.SAVE_CRAFT, declareItemsParams, new AppHttpResultHandler<Object>() {
                                @Override
                                public void onSuccess(Object data, JsonObject o) {
                                    back = true;
                                    isSaveCraft = false;
                                    // The response becomes the params id, so a later save targets
                                    // the same record. The screen stays open after a successful
                                    // save, and the next back press exits directly.
                                    declareItemsParams.setId(data.toString());
                                    ToastUtils.show(mCommonActivity, "已保存草稿");
                                }
                            }, "");
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the flag first makes the nested finish() take the super.finish
                    // branch instead of showing the dialog again.
                    back = true;
                    isSaveCraft = false;
                    finish();
                }
            }).create().show();
        }
    }
}
