/*
 * Shows the signed-in user's profile and lets each field be edited. PersonalInfoApi.getMyBaseInfo
 * loads the profile into userBaseDTO, and its values fill the labels. Which rows are visible comes
 * from a list of keys in the launching intent, or from defaults based on the login identity type.
 * Each row opens a picker, a text editor, a router page or the photo chooser with its own request
 * code; onActivityResult routes each result to update the label and the cached DTO, and for some
 * fields it sends a change request whose MyAppResultHandler reloads the whole profile. Birthdays,
 * area and channel are saved straight from their picker callbacks. onCreate runs bindViews, which
 * finds the views, then initView sets visibility, then the listeners are attached, and the first
 * load starts last.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.DateUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.ImageUtils;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.R;
import com.pelnetro.innochina.entity.type.user.GenderType;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.TagDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.UserInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.params.UserParamsNew;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dialog.TopPermissionTipDialog;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.addresspicker.AddressListener;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.TextEditActivity;
import com.pelnetro.common.view.picker.DatePicker;
import com.pelnetro.common.view.picker.SingleChooseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人信息
 */
public class PersonalEditActivity extends CommonActivity {

    /**
     * Request codes for results from the editor screens. onActivityResult picks its case by this
     * number alone, so every value must differ from the others and from the literal codes 22 and
     * 1002 that it also handles.
     */
    private static final int REQUEST_INTRODUCE_EDIT = 20001;
    private static final int REQUEST_NICKNAME_EDIT = 20002;


    /**
     * Choices for the nation row. On every tap they are copied into a new ArrayList and passed to
     * SingleChooseActivity, with the current label as the preselected entry. The picked text
     * returns as KEY_CHECKED_DATA under REQUEST_NATION_EDIT, and changeNation sends it unchanged.
     */
    String[] nations = {"汉族","蒙古族","回族","藏族","维吾尔族","苗族","彝族","壮族","布依族","朝鲜族","满族",
            "侗族","瑶族","白族","土家族","哈尼族","哈萨克族","傣族","黎族","傈僳族","佤族","畲族","高山族",
            "拉祜族","水族","东乡族","纳西族","景颇族","柯尔克孜族","土族","达斡尔族","仫佬族","羌族","布朗族",
            "撒拉族","毛南族","仡佬族","锡伯族","阿昌族","普米族","塔吉克族","怒族","乌孜别克族","俄罗斯族",
            "鄂温克族","德昂族","保安族","裕固族","京族","塔塔尔族","独龙族","鄂伦春族","赫哲族","门巴族","珞巴族","基诺族"};

    /**
     * Keys of the rows to show, such as "photo", "name" or "phone". They are read from the "id"
     * string-list extra, and initView fills defaults only when that extra is absent. Only
     * contains() is applied, so order and duplicates make no difference.
     */
    private List<String> mRangList;
    private static final int REQUEST_SEX_EDIT = 20003;
    private static final int REQUEST_MAIL_EDIT = 20004;
    private static final int REQUEST_PHONE_EDIT = 20005;
    private static final int REQUEST_ZIP_CODE_EDIT = 20006;
    private static final int REQUEST_ADDRESS_DETAIL_EDIT = 20007;
    private static final int REQUEST_COMPANY_EDIT = 20008;
    private static final int REQUEST_POSITION_EDIT = 20009;
    private static final int REQUEST_POLITICAL_APPEARANCE_EDIT = 20010;
    private static final int REQUEST_NATION_EDIT = 20011;
    /**
     * Request code for the channel list in MoreSiteLabelActivity. Its result is a TagDTO
     * serialised as JSON, which modifyRegistSite sends.
     */
    private static final int REQUEST_GET_REAIST_SITE = 20012;
    ImageView mImageviewHeader;
    TextView  mTextAddress;
    TextView  mTextAddressDetail;
    TextView  mTextIntroduce;
    View      mLayoutAddress;
    View      mLayoutAddressDetail;
    View      mLayoutHeader;
    View      mLayoutIntroduce;
    TextView  mTextNickname;
    View      mLayoutNickname;
    TextView  mTextName;
    View      mLayoutName;
    private AddressListener mAddressListener;
    /**
     * Last profile loaded from the server. It stays null until getMyBaseInfo answers, so until
     * then the editor openers start from "" and the result cases skip the DTO update. Each
     * MyAppResultHandler success reloads the profile and replaces this object.
     */
    private UserInfoDTO userBaseDTO;
    View mLayoutSex;
    TextView mTextSex;
    View mLayoutMail;
    TextView mTextMail;
    View mLayoutPhone;
    View mLayoutMobilePhone;
    TextView mTextPhone;
    TextView mTextMobilePhone;
    View mLayoutZipCode;

    TextView mTextZipCode;
    private LinearLayout mUserCompanyLl;
    private TextView mUserCompanyTv;
    private LinearLayout mUserPositionLl;
    private TextView mUserPositionTv;
    /**
     * Today's date, captured when a birthday picker is first built and used both as the upper
     * range bound and as the default selection. Both pickers reassign it.
     */
    private DateUtil endDate;
    private DatePicker birthdayDatePicker;
    private DatePicker partyBirthdayDatePicker;
    private LinearLayout mUserBirthdayLl;
    private TextView mUserBirthdayTv;
    private LinearLayout mUserPartyBirthdayLl;
    private TextView mUserPartyBirthdayTv;
    private LinearLayout mUserNationLl;
    private TextView mUserNationTv;
    private LinearLayout mUserPoliticalAppearanceLl;
    private TextView mUserPoliticalAppearanceTv;
    private ViewGroup channeLl;
    private TextView channeTv;


    /**
     * Birthday strings formatted as yyyy-MM-dd from the server values in showPersonalInfo. The
     * pickers parse them back to preselect a date, so each is set only when its matching Long is
     * neither null nor -1.
     */
    private String personalBirthdayStr;
    private String partyBirthdayStr;


    /**
     * Raw birthday values from the DTO. Both null and -1 mean no date: the label is left as it is
     * and the picker starts at today.
     */
    private Long personalBirthday;
    private Long partyBirthday;
    /**
     * Built lazily on the first header tap made without storage permission, then reused; both
     * permission callbacks dismiss it.
     */
    TopPermissionTipDialog topPermissionTipDialog;

    /**
     * 启动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_edit);
        // Must follow setContentView, because bindViews looks up views in that layout; it also
        // starts the first profile load.
        bindViews();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        // Read before initView, which fills defaults only when this extra is null. An empty list
        // passed in hides every row.
        mRangList = getIntent().getStringArrayListExtra("id");
        mLayoutHeader = findViewById(R.id.user_head_image_wrapper);
        mImageviewHeader = findViewById(R.id.user_head_civ);

        mLayoutNickname = findViewById(R.id.user_nickname_ll);
        mLayoutName = findViewById(R.id.user_name_ll);
        mTextNickname =  findViewById(R.id.user_nickname_tv);
        mTextName =  findViewById(R.id.user_name_tv);
        
        mLayoutIntroduce = findViewById(R.id.user_introduce_ll);
        mTextIntroduce =  findViewById(R.id.user_introduce_tv);
        mLayoutSex = findViewById(R.id.user_sex_ll);
        mTextSex =  findViewById(R.id.user_sex_tv);
        mLayoutMail = findViewById(R.id.user_mail_ll);
        mTextMail =  findViewById(R.id.user_mail_tv);

        mLayoutPhone = findViewById(R.id.user_phone_ll);
        mLayoutMobilePhone = findViewById(R.id.user_mobile_phone_ll);
        mTextPhone =  findViewById(R.id.user_phone_tv);
        mTextMobilePhone =  findViewById(R.id.user_mobile_phone_tv);

        mLayoutAddressDetail = findViewById(R.id.user_address_detail_ll);
        mTextAddressDetail =  findViewById(R.id.user_address_detail_tv);
        mLayoutAddress = findViewById(R.id.user_address_ll);
        mTextAddress =  findViewById(R.id.user_address_tv);

        mLayoutZipCode = findViewById(R.id.user_zip_code_ll);
        mTextZipCode =  findViewById(R.id.user_zip_code_tv);
        mUserCompanyLl = findViewById(R.id.user_company_ll);
        mUserCompanyTv =  findViewById(R.id.user_company_tv);
        mUserPositionLl = findViewById(R.id.user_position_ll);
        mUserPositionTv =  findViewById(R.id.user_position_tv);

        mUserBirthdayLl = findViewById(R.id.user_birthday_ll);
        mUserBirthdayTv =  findViewById(R.id.user_birthday_tv);
        mUserPartyBirthdayLl = findViewById(R.id.user_party_birthday_ll);
        mUserPartyBirthdayTv =  findViewById(R.id.user_party_birthday_tv);
        mUserNationLl =  findViewById(R.id.user_nation_ll);
        mUserNationTv =  findViewById(R.id.user_nation_tv);
        mUserPoliticalAppearanceLl =  findViewById(R.id.user_political_appearance_ll);
        mUserPoliticalAppearanceTv =  findViewById(R.id.user_political_appearance_tv);

        channeLl=findViewById(R.id.channe_ll);
        channeTv=findViewById(R.id.channe_tv);
        channeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the channel list; the chosen tag comes back under REQUEST_GET_REAIST_SITE.
                MoreSiteLabelActivity.startAction(mCommonActivity,REQUEST_GET_REAIST_SITE);
            }
        });
        // initView needs the views and mRangList assigned above. It runs before the listeners are
        // attached and before the profile load.
        initView();
        setCenterTitle("个人信息");

        mLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip dialog appears only when the permission is missing, but
                // requestPermission below runs in both cases. The dialog is shown for the duration
                // of the request, and both callbacks close it.
                if (!PermissionUtils.isWRITE_EXTERNAL_STORAGE(PersonalEditActivity.this)) {
                    if (topPermissionTipDialog==null){
                        topPermissionTipDialog=new TopPermissionTipDialog(PersonalEditActivity.this,"实现设置、更换头像功能，完成扫描二维码等功能。需要获取相机权限。");
                    }
                    topPermissionTipDialog.show();
                }
                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permission) {
                        // openPhotoChooser may send the user to the all-files settings page
                        // instead of opening the chooser.
                        openPhotoChooser();
                        if (topPermissionTipDialog!=null){
                            topPermissionTipDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permission) {
                        if (topPermissionTipDialog!=null){
                            topPermissionTipDialog.dismiss();
                        }
                    }
                });

            }
        });

        mLayoutIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroduceEdit();
            }
        });
        mLayoutAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressDetailEdit();
            }
        });
        mLayoutNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNicknameEdit();
            }
        });

        mLayoutSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label is passed as the preselected choice, or "" when the label has
                // no text object.
                String stringContent = mTextSex.getText() != null ? mTextSex.getText().toString() : "";
                ArrayList<String> strings = new ArrayList<>(Arrays.asList("男", "女"));
                SingleChooseActivity.startAction(mCommonActivity,strings,stringContent,"性别",REQUEST_SEX_EDIT);
            }
        });

        mLayoutMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMailEdit();
            }
        });

        mLayoutMobilePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-change page through the router. requestCode=1002 in the URI
                // matches case 1002 in onActivityResult, which shows the new number masked; the
                // label is not set from this callback.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity,new ACUri("ACComponentItemSetting://method/startModifyPhoneAction?requestCode=1002"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        boolean hasSetPasswordAsyn =result.getData();

                    }
                });
            }
        });

        mLayoutZipCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZipCodeEdit();
            }
        });
        mUserCompanyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCompanyEdit();
            }
        });
        mUserPositionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPositionEdit();
            }
        });

        // The listener serves both as the click handler of the area row and as the holder of the
        // province, city and county names that showPersonalInfo fills in.
        mAddressListener = new AddressListener(mCommonActivity,mTextAddress, "请选择所在地址");

        mAddressListener.setOnAddressOnclickLister(new AddressListener.OnAddressOnclickLister() {
            @Override public void confirm(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
               // The area code is read from the listener when the confirm button is pressed, after
               // the selection, and all four values go to the server together through changeArea.
               changeArea(province.getAreaName(),city.getAreaName(),county.getAreaName(),mAddressListener.getAreaCode());
            }
        });
        mLayoutAddress.setOnClickListener(mAddressListener);

        mUserBirthdayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayDatePicker();
            }
        });

        mUserPartyBirthdayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartyBirthdayDatePicker();
            }
        });
        mUserNationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringContent = mUserNationTv.getText() != null ? mUserNationTv.getText().toString() : "";
                ArrayList<String> strings = new ArrayList<>(Arrays.asList(nations));
                SingleChooseActivity.startAction(mCommonActivity,strings,stringContent,"民族",REQUEST_NATION_EDIT);
            }
        });
        mUserPoliticalAppearanceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPoliticalAppearanceEdit();
            }
        });
        // Starts the asynchronous load; until the response arrives, the labels keep their layout
        // defaults.
        showPersonalInfo();
    }

    /**
     * Applies the row keys. When no keys came in, the defaults depend on the identity type in the
     * session. Type 1 gets photo, name, sex and phone. Any other type gets photo, name and phone,
     * and the name row's caption is replaced with the company-name text. In that case the
     * session's login info is dereferenced directly, so it must be present.
     */
    private void initView() {
        // 设置显示不同字段
        MobileLoginResultDTO mobileLoginResultDTO = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mCommonContext);

        if(mRangList==null){
            mRangList = new ArrayList<>();
            if(mobileLoginResultDTO.getIdentityType()==1){
                mRangList.add("photo");
                mRangList.add("name");
                mRangList.add("sex");
                mRangList.add("phone");
            }else {
                mRangList.add("photo");
                mRangList.add("name");
                mRangList.add("phone");
                ((TextView) findViewById(R.id.user_name_tip_tv)).setText("公司名称");
            }
        }

         // Each key toggles exactly one row. "phone" controls the telephone row and "mobilephone"
         // the mobile row; "householdRegister" controls the area row and "address" the detail row.
         // For example, the list ["photo","email"] shows only the header and mail rows.
         if(mRangList.contains("channel")){
             channeLl.setVisibility(View.VISIBLE);
         }else {
             channeLl.setVisibility(View.GONE);
         }
        if(mRangList.contains("photo")){
            mLayoutHeader.setVisibility(View.VISIBLE);
        }else {
            mLayoutHeader.setVisibility(View.GONE);
        }
        if(mRangList.contains("nickname")){
            mLayoutNickname.setVisibility(View.VISIBLE);
        }else {
            mLayoutNickname.setVisibility(View.GONE);
        }
        if(mRangList.contains("name")){
            mLayoutName.setVisibility(View.VISIBLE);
        }else {
            mLayoutName.setVisibility(View.GONE);
        }
        if(mRangList.contains("sex")){
            mLayoutSex.setVisibility(View.VISIBLE);
        }else {
            mLayoutSex.setVisibility(View.GONE);
        }

        if(mRangList.contains("email")){
            mLayoutMail.setVisibility(View.VISIBLE);
        }else {
            mLayoutMail.setVisibility(View.GONE);
        }
        if(mRangList.contains("phone")){
            mLayoutPhone.setVisibility(View.VISIBLE);
        }else {
            mLayoutPhone.setVisibility(View.GONE);
        }

        if(mRangList.contains("mobilephone")){
            mLayoutMobilePhone.setVisibility(View.VISIBLE);
        }else {
            mLayoutMobilePhone.setVisibility(View.GONE);
        }


        if(mRangList.contains("company")){
            mUserCompanyLl.setVisibility(View.VISIBLE);
        }else {
            mUserCompanyLl.setVisibility(View.GONE);
        }

        if(mRangList.contains("position")){
            mUserPositionLl.setVisibility(View.VISIBLE);
        }else {
            mUserPositionLl.setVisibility(View.GONE);
        }

        if(mRangList.contains("householdRegister")){
            mLayoutAddress.setVisibility(View.VISIBLE);
        }else {
            mLayoutAddress.setVisibility(View.GONE);
        }
        if(mRangList.contains("address")){
            mLayoutAddressDetail.setVisibility(View.VISIBLE);
        }else {
            mLayoutAddressDetail.setVisibility(View.GONE);
        }

        if(mRangList.contains("personalBirthday")){
            mUserBirthdayLl.setVisibility(View.VISIBLE);
        }else {
            mUserBirthdayLl.setVisibility(View.GONE);
        }

        if(mRangList.contains("partyMemberBirthday")){
            mUserPartyBirthdayLl.setVisibility(View.VISIBLE);
        }else {
            mUserPartyBirthdayLl.setVisibility(View.GONE);
        }

        if(mRangList.contains("nation")){
            mUserNationLl.setVisibility(View.VISIBLE);
        }else {
            mUserNationLl.setVisibility(View.GONE);
        }

        if(mRangList.contains("politicalAppearance")){
            mUserPoliticalAppearanceLl.setVisibility(View.VISIBLE);
        }else {
            mUserPoliticalAppearanceLl.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the names and county code as a JSON PUT to change-province-and-city. On success it
     * shows a toast only and does not reload, since AddressListener has already written the chosen
     * area into its label.
     */
    private void changeArea(String province, String city, String county, String residentCountyCode) {

        UserParamsNew upn = new UserParamsNew();
        upn.setProvince(province);
        upn.setCity(city);
        upn.setCountry(county);
        upn.setResidentCountyCode(residentCountyCode);
        AppHttpUtils.putJson(this,CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-province-and-city"),
                upn, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data,JsonObject jsonObject) {
                        super.onSuccess(data,jsonObject);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {
                        // System failures are routed into onFail, so both failure kinds show the
                        // same retry toast before the default handling.
                        return onFail( jsonObject);

                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        ToastUtils.show(getApplicationContext(), "更新失败，请重试");
                        return super.onFail(jsonObject);

                    }
                }, "");
    }

    /**
     * 详细地址
     */

    private void openAddressDetailEdit() {
        // Opens the free-text editor with the cached value as the starting text; the result
        // returns as KEY_CONTENT under REQUEST_ADDRESS_DETAIL_EDIT.
        TextEditActivity.startActionForResult(this, "详细地址", userBaseDTO != null ? userBaseDTO.getAddress() : "", 140,
                REQUEST_ADDRESS_DETAIL_EDIT,"请输入详细地址");
    }
    /**
     * 个人简介
     */
    private void openIntroduceEdit() {
        TextEditActivity.startActionForResult(this, "个人简介", userBaseDTO != null ? userBaseDTO.getIntroduction() : "", 140,
                REQUEST_INTRODUCE_EDIT,"请输入个人简介");
    }
    /**
     * 修改昵称
     */
    private void openNicknameEdit() {
        // These openers all use PersonalNameEditActivity. Each passes the cached value, a hint, a
        // title, a distinct integer from 0 to 6 and its own request code, so the result lands as
        // KEY_CONTENT in the matching case of onActivityResult.
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getNickname() : "", "请输入昵称", "昵称", 0,REQUEST_NICKNAME_EDIT);
    }

    /**
     * 邮箱
     */
    private void openMailEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getEmail() : "", "请输入邮箱", "邮箱", 1,REQUEST_MAIL_EDIT);
    }

    /**
     * 电话号码
     */
    private void openPhoneEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getTelephone() : "", "请输入电话号码", "电话号码", 2,REQUEST_PHONE_EDIT);
    }
    /**
     * 邮政编码
     */
    private void openZipCodeEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getZipCode() : "", "请输入邮政编码，如362000", "邮政编码", 3,REQUEST_ZIP_CODE_EDIT);
    }
    /**
     * 公司
     */
    private void openCompanyEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getCompany() : "", "请输入所在公司", "公司", 4,REQUEST_COMPANY_EDIT);
    }
    /**
     * 职位
     */
    private void openPositionEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getPosition() : "", "请输入职位", "职位", 5,REQUEST_POSITION_EDIT);
    }
    /**
     * 政治面貌
     */
    private void openPoliticalAppearanceEdit() {
        PersonalNameEditActivity.startAction(this, userBaseDTO != null ? userBaseDTO.getPoliticalAppearance() : "", "请输入政治面貌", "政治面貌", 6,REQUEST_POLITICAL_APPEARANCE_EDIT);
    }
    /**
     * 打开图片选择
     */
    private void openPhotoChooser() {
        // On Android 11 (API R) and later without all-files access, this opens the system settings
        // page for this package instead of the chooser. Code 778 falls to the default case in
        // onActivityResult, so after granting access the user taps the header again. Otherwise the
        // chooser opens in CUT mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            //没有全部文件管理权限 引导权限
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 778);
        }else {
            PhotoChooser.create(this)
                    .setTargetClass(PhotoChooserActivity.class)
                    .setMode(PhotoChooser.Mode.CUT)
                    .show();
        }
    }

    /**
     * 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched by request code. Every case acts only on RESULT_OK, so a
        // cancelled screen leaves the labels and the DTO untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 22:
                if (resultCode == RESULT_OK) {
                    //更新头像
                    Uri resultUri = UCrop.getOutput(data);
                    try {
                        // The UCrop output URI string is turned into a File through java.net.URI.
                        // If the string is not valid URI syntax, the exception is reported and no
                        // upload happens, but the local preview below still runs.
                        uploadPhoto(new File(new URI(resultUri.toString())));
                    } catch (URISyntaxException e) {
                        BugReporter.getInstance().postException(e);
                        e.printStackTrace();
                    }
                    if (userBaseDTO != null) {
                        // The local URI is stored and displayed at once. After the upload
                        // succeeds, changePhoto's handler reloads the profile, and the server
                        // photo URL then replaces this preview.
                        userBaseDTO.setPhotoId(resultUri.toString());
                    }
                    UniversalImageLoaderUtils.displayImage(resultUri.toString(), mImageviewHeader, R.drawable.img_default_photo);
                }
                break;
            case REQUEST_INTRODUCE_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mTextIntroduce.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setIntroduction(result);
                    }
                    // The change is sent after the label and DTO are updated locally; on success,
                    // MyAppResultHandler reloads the profile and overwrites both with the server
                    // values.
                    changeIntroduction(result);
                }
                break;
            }
            case REQUEST_ADDRESS_DETAIL_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mTextAddressDetail.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setAddress(result);
                    }
                    changeAddressDetail(result);

                }
                break;
            }
            case REQUEST_NICKNAME_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    // For nickname, and likewise for mail, telephone, zip code, company, position
                    // and political appearance, this activity only updates the label and the
                    // cached DTO, with no request of its own.
                    mTextNickname.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setNickname(result);
                    }
                }
                break;
            }
            case REQUEST_SEX_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CHECKED_DATA");
                    mTextSex.setText(result);
                    if (userBaseDTO != null) {
                        // The picked label, "男" or "女", is mapped to a code through
                        // GenderType.getCode for the DTO; changeGender maps it again for the
                        // request.
                        userBaseDTO.setGender(GenderType.getCode(result));
                    }
                    changeGender(result);

                }
                break;
            }
            case REQUEST_MAIL_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mTextMail.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setEmail(result);
                    }
                }
                break;
            }
            case REQUEST_PHONE_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mTextPhone.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setTelephone(result);
                    }
                }
                break;
            }
            case REQUEST_ZIP_CODE_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mTextZipCode.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setZipCode(result);
                    }
                }
                break;
            }
            case REQUEST_COMPANY_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mUserCompanyTv.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setCompany(result);
                    }
                }
                break;
            }
            case REQUEST_POSITION_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mUserPositionTv.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setPosition(result);
                    }
                }
                break;
            }
            case REQUEST_POLITICAL_APPEARANCE_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CONTENT");
                    mUserPoliticalAppearanceTv.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setPoliticalAppearance(result);
                    }
                }
                break;
            }
            case REQUEST_NATION_EDIT: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("KEY_CHECKED_DATA");
                    mUserNationTv.setText(result);
                    if (userBaseDTO != null) {
                        userBaseDTO.setNation(result);
                    }
                    changeNation(result);
                }
                break;
            }
            case REQUEST_GET_REAIST_SITE: {
                if (resultCode == RESULT_OK) {
                    // The chosen tag arrives as a JSON string under KEY_DATA_STR and is parsed
                    // into a TagDTO. Only its channel id is sent, and its name is shown once the
                    // change succeeds.
                    String result = data.getStringExtra("KEY_DATA_STR");
                    TagDTO    findTag = GsonUtil.jsonToBean(result, TagDTO.class);
                    modifyRegistSite(findTag);
                }
                break;
            }
            case 1002:
                // Unlike the other cases, this one also checks data for null. The new number is
                // masked by getPhoneStar before it is displayed.
                if (resultCode == RESULT_OK&&data!=null) {
                    String newPhone = data.getStringExtra("KEY_DATA");
                    mTextMobilePhone.setText(StringUtils.getPhoneStar(newPhone));
                }
                break;
            default:
                break;
        }
        // Runs after every result, including unknown request codes and cancelled ones.
        SystemUtils.hideSoftInput(mCommonActivity,0);
    }


    /**
     * The channel label changes only after the server succeeds, and shows the name of the chosen
     * tag. Failures use the base handling and leave the label unchanged.
     */
    private void modifyRegistSite(TagDTO tagDTO) {
        PersonalInfoApi.modifyRequstSiteInfo(mCommonContext, tagDTO.getChannelId(), new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                channeTv.setText(tagDTO.getName());
                ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(File photo) {
        //上传图片
        List<File> samplePicFiles = new ArrayList<>();
        // The single file is wrapped in a list because uploadPics takes a list. On success, the
        // first entry's file id goes to changePhoto. A null result list returns true without any
        // change.
        samplePicFiles.add(photo);
        FileUploadUtils.uploadPics(this, samplePicFiles, new UploadResultHandler<Object>() {
            @Override
            public boolean onSuccess(Object data, List<FileResultDTO> fileIdResultDTOList) {
                if (fileIdResultDTOList == null) return true;
                String formId = fileIdResultDTOList.get(0).getFileId();
                changePhoto(formId);
                return true;
            }
        });
    }
    /**
     * 获取并显示个人信息
     */
    private void showPersonalInfo() {
        // The response data is turned into a JSON string and parsed into UserInfoDTO. The field is
        // stored before the labels are filled, so the editor openers see the new values. Failures
        // use the base handler.
        PersonalInfoApi.getMyBaseInfo(getApplicationContext(),new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                userBaseDTO = GsonUtil.jsonToBean(data.toString(), UserInfoDTO.class);
                showPersonalInfo(userBaseDTO);

            }

        });
    }

    /**
     * 显示用户头像
     */
    private void showUserPhoto() {
        // The response string, with double quotes removed, is treated as a base64 image and drawn
        // into the header view. An empty string leaves the header unchanged.
        PersonalInfoApi.getUserPhotoInfo(mCommonActivity.getApplicationContext(),new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                // base64 -> bitmap
                if (data != null) {
                    String photoBase64 = data.toString().replace("\"", "");
                    if (!TextUtils.isEmpty(photoBase64)) {
                        if (!StringUtils.isEmpty(photoBase64)) {
                            ImageUtils.displayBase64ToIv(photoBase64, mImageviewHeader);
                        } else {
                            int placeHolder = R.drawable.img_default_photo;
                            mImageviewHeader.setImageResource(placeHolder);
                        }
                    }
                }

            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return onFail(jsonObject);
            }

        });
    }

    /**
     * 显示个人信息
     */
    private void showPersonalInfo(UserInfoDTO userBaseDTO) {
        // A null DTO returns early and leaves every label as it was. The parameter shadows the
        // field, but both refer to the same object when this is called after the load.
        if (userBaseDTO == null) return;
        mTextNickname.setText(userBaseDTO.getNickname());
        mTextName.setText(userBaseDTO.getNameEnc());
        mTextIntroduce.setText(userBaseDTO.getIntroduction());
        // The names are set before updateAreaCode and updateLocation, so the recomputed code and
        // the area label reflect the loaded area. changeArea later reads that code through
        // getAreaCode.
        mAddressListener.setProvinceName(userBaseDTO.getProvince());
        mAddressListener.setCityName(userBaseDTO.getCity());
        mAddressListener.setCountyName(userBaseDTO.getCountry());
        mAddressListener.updateAreaCode();
        mAddressListener.updateLocation();

        mTextSex.setText(GenderType.getValue(userBaseDTO.getGender()));
        // The photo URL is passed through getFormatUrl with 128, and the placeholder is used as
        // the default image while it loads.
        UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(userBaseDTO.getPhotoUrl(), 128), mImageviewHeader, R.drawable.img_default_photo);
        // When CommonConfig.appType is "3" and the telephone is longer than 11 characters, only
        // the first 11 are shown; for example, a 14-character value shows characters 0 to 10.
        // Other app types show the full value.
        if ("3".equals(CommonConfig.appType)&& !TextUtils.isEmpty(userBaseDTO.getTelephone()) && userBaseDTO.getTelephone().length() > 11)
            mTextPhone.setText(userBaseDTO.getTelephone().substring(0, 11));
        else mTextPhone.setText(userBaseDTO.getTelephone());
        // 手机号脱敏
        mTextMobilePhone.setText(userBaseDTO.getPhoneEnc());
        mTextMail.setText(userBaseDTO.getEmail());
        mTextAddressDetail.setText(userBaseDTO.getAddress());
        mTextZipCode.setText(userBaseDTO.getZipCode());
        mUserCompanyTv.setText(userBaseDTO.getCompany());
        mUserPositionTv.setText(userBaseDTO.getPosition());
        personalBirthday = userBaseDTO.getPersonalBirthday();
        // The label and string are updated only for a real date; otherwise the previous label text
        // stays.
        if (personalBirthday!=null&&personalBirthday!=-1) {

            personalBirthdayStr = DateUtil.getDateTimeByLong(personalBirthday, "yyyy-MM-dd");
            mUserBirthdayTv.setText(personalBirthdayStr);
        }
        partyBirthday = userBaseDTO.getPartyMemberBirthday();
        if (partyBirthday!=null&&partyBirthday!=-1) {
            partyBirthdayStr = DateUtil.getDateTimeByLong(partyBirthday, "yyyy-MM-dd");
            mUserPartyBirthdayTv.setText(partyBirthdayStr);
        }
        mUserNationTv.setText(userBaseDTO.getNation());
        mUserPoliticalAppearanceTv.setText(userBaseDTO.getPoliticalAppearance());
        channeTv.setText(userBaseDTO.getChannelIdCn());


    }

    /**
     * 修改性别
     *
     * @param value
     */
    private void changeGender(String value) {
        // The int code from GenderType.getCode is turned into a string by concatenation with ""
        // before it is sent.
        String genderId = "" + GenderType.getCode(value);
        PersonalInfoApi.changeGender(getApplicationContext(), genderId,
                new MyAppResultHandler(mCommonActivity.getString(R.string.modify_success)), getString(R.string.loading));

    }

    /**
     * 修改个人简介
     *
     * @param value
     */
    private void changeIntroduction(String value) {
        PersonalInfoApi.changeIntroduction(getApplicationContext(), value,
                new MyAppResultHandler(mCommonActivity.getString(R.string.modify_success)), getString(R.string.loading));

    }
    /**
     * 修改详细地址
     *
     * @param value
     */
    private void changeAddressDetail(String value) {
        PersonalInfoApi.changeAddressDetail(getApplicationContext(), value,
                new MyAppResultHandler(mCommonActivity.getString(R.string.modify_success)), getString(R.string.loading));

    }

    /**
     * 修改民族
     *
     * @param value
     */
    private void changeNation(String value) {
        // Nation goes through the generic changeValue with the update-nation path, while gender,
        // introduction and address have dedicated API methods.
        PersonalInfoApi.changeValue(getApplicationContext(),CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/update-nation"), value,
                new MyAppResultHandler(mCommonActivity.getString(R.string.modify_success)), getString(R.string.loading));

    }

    /**
     * 修改头像
     *
     * @param photoId
     */
    private void changePhoto(String photoId) {
        // Unlike the other change calls, this one passes no loading text.
        PersonalInfoApi.changePhoto(getApplicationContext(), photoId, new MyAppResultHandler(mCommonActivity.getString(R.string.modify_success)));

    }

    /**
     * 显示用户生日选择器
     */
    private void showBirthdayDatePicker() {
        // The picker is built once, on the first tap. Its range runs from 1900-01-01 to the day it
        // is built, and its initial selection is set only at that time; later taps reuse the same
        // instance.
        if (birthdayDatePicker == null) {
            endDate = new DateUtil();
            Integer endYear = Integer.valueOf(endDate.getYear());
            Integer endMonth = Integer.valueOf(endDate.getMonth());
            Integer endDay = Integer.valueOf(endDate.getDay());
            birthdayDatePicker = new DatePicker(mCommonActivity, DatePicker.YEAR_MONTH_DAY);
            birthdayDatePicker.setRangeStart(1900, 1, 1);
            birthdayDatePicker.setRangeEnd(endYear,endMonth,endDay);
            birthdayDatePicker.setHasUpToNow(false);
            birthdayDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                onSelectedBirthdayDate(year, month, day);
                }
            });
            if (personalBirthday!=null&&personalBirthday != -1) {
                // Preselection parses personalBirthdayStr, which showPersonalInfo sets together
                // with personalBirthday, so the two agree whenever this branch runs.
                DateUtil personalBirthdayDateUtil = new DateUtil(personalBirthdayStr, "yyyy-MM-dd");
                birthdayDatePicker.setSelectedItem(personalBirthdayDateUtil.getYear(), personalBirthdayDateUtil.getMonth(), personalBirthdayDateUtil.getDay(), true);
            } else {
                birthdayDatePicker.setSelectedItem(endYear, endMonth, endDay);
            }
        }
        birthdayDatePicker.show();
    }

    /**
     * 个人生日
     *
     * @param year
     * @param month
     * @param day
     */
    private void onSelectedBirthdayDate(String year, String month, String day) {
        final DateUtil dateUtil = new DateUtil();
        // The picked month is reduced by one before setTime. Picking "2020", "03", "15" passes
        // 2020, 2, 15 at 00:00:00, and getNowtime then gives the milliseconds that are sent as a
        // decimal string.
        dateUtil.setTime(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day), 0, 0, 0);
        long newBirthday = dateUtil.getNowtime();
        PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/update-personal-birthday"), "" + newBirthday, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object result) {
                super.onSuccess(result);
                ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                // The label is updated only after the server succeeds, by reading the date back
                // from dateUtil. The personalBirthday field is not changed and the profile is not
                // reloaded here.
                setSelectTime(mUserBirthdayTv, dateUtil);
                return true;
            }
        }, getString(R.string.loading));

    }

    /**
     * 以 yyyy-MM-dd 格式显示所选日期
     */
    private void setSelectTime(TextView textView, DateUtil dateUtil) {
        // Month and day are read back as numeric strings and zero-padded, so year 2020, month 3,
        // day 5 shows as "2020-03-05".
        String year = dateUtil.getYear();
        String monthStr = dateUtil.getMonth();
        String dayStr = dateUtil.getDay();
        int month = Integer.parseInt(monthStr);
        int day = Integer.parseInt(dayStr);
        textView.setText(year + "-" + DateUtils.fillZero(month) + "-" + DateUtils.fillZero(day));
    }

    /**
     * 显示用户党员生日选择器
     */
    private void showPartyBirthdayDatePicker() {
        // Built once, the same way as the personal birthday picker: range 1900-01-01 to the build
        // day, initial selection only at build time.
        if (partyBirthdayDatePicker == null) {
            endDate = new DateUtil();
            Integer endYear = Integer.valueOf(endDate.getYear());
            Integer endMonth = Integer.valueOf(endDate.getMonth());
            Integer endDay = Integer.valueOf(endDate.getDay());
            partyBirthdayDatePicker = new DatePicker(mCommonActivity, DatePicker.YEAR_MONTH_DAY);
            partyBirthdayDatePicker.setRangeStart(1900, 1, 1);
            partyBirthdayDatePicker.setRangeEnd(endYear,endMonth,endDay);
            partyBirthdayDatePicker.setHasUpToNow(false);

            partyBirthdayDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                   onSelectedPartyBirthdayDate(year, month, day);
                }
            });
            if (partyBirthday != null && partyBirthday != -1) {
                DateUtil partyBirthdayDateUtil = new DateUtil(partyBirthdayStr, "yyyy-MM-dd");
                partyBirthdayDatePicker.setSelectedItem(partyBirthdayDateUtil.getYear(), partyBirthdayDateUtil.getMonth(), partyBirthdayDateUtil.getDay(), true);
            } else {
                //现在时间
                partyBirthdayDatePicker.setSelectedItem(endYear, endMonth, endDay);
            }
        }
        partyBirthdayDatePicker.show();
    }

    /**
     * 党员生日
     *
     * @param year
     * @param month
     * @param day
     */
    private void onSelectedPartyBirthdayDate(String year, String month, String day) {
        final DateUtil dateUtil = new DateUtil();
        // Same conversion as the personal birthday, with the month reduced by one and the time at
        // midnight; the milliseconds go to update-party-member-birthday.
        dateUtil.setTime(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day), 0, 0, 0);
        long newPartyBirthday = dateUtil.getNowtime();
        PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/update-party-member-birthday"), "" + newPartyBirthday, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object result) {
                super.onSuccess(result);
                ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                setSelectTime(mUserPartyBirthdayTv, dateUtil);
                return true;
            }
        }, getString(R.string.loading));

    }

    /**
     * 统一处理回调ui操作
     */
    private class MyAppResultHandler extends AppResultHandler {

        /**
         * Message shown on success; it is set by the constructor from the string passed in by each
         * change method.
         */
        private String tips;

        public void setTips(String tips) {
            this.tips = tips;
        }

        public MyAppResultHandler(String tips) {
            setTips(tips);
        }

        @Override
        public boolean onSuccess(Object result) {
            // The shared success path for gender, introduction, address detail, nation and photo.
            // It shows the message, then reloads the whole profile so every label and the cached
            // DTO reflect the server state.
            super.onSuccess(result);
            ToastUtils.show(getApplicationContext(), tips);
            showPersonalInfo();
            return true;
        }

        @Override
        public boolean onFail() {
            // Failures defer to the base handler; no reload happens, so locally updated labels
            // keep the edited value.
            return super.onFail();
        }
    }

}
