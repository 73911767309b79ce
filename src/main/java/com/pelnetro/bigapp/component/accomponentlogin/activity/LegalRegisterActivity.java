/*
 * Drives a phone-number registration screen for either a personal or a legal-person account,
 * chosen by a boolean intent extra that startAction sets and initData reads. onCreate wires the
 * screen in a fixed order: initData finds the shared phone, password, verify-code and site fields,
 * initView looks up the legal-only fields only when that flag is set, bindView attaches the button
 * handlers and agreement text, and initSafeKeyBoard routes both password fields to a custom
 * keyboard dialog. The register listener reads and checks fields in sequence, stops at the first
 * empty or invalid one with a message, and otherwise sends one phoneRegisterAndLogin request,
 * adding a parameter object for legal accounts. The registration site returns from another screen
 * through onActivityResult, while the company area and legal type are kept in fields by picker
 * callbacks until submit. Statistics events go out through the router at page open, code request,
 * success and failure.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.AddressPicker;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kh.keyboard.ILoginPressDown;
import com.kh.keyboard.KeyBoardDialogUtils;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LegalTypesEnum;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.TagDTO;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserRegisterParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.common.view.HomePagePrivacyPolicyDialog;
import com.pelnetro.common.view.addresspicker.AddressListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

public class LegalRegisterActivity extends CommonActivity {

    /**
     * Intent extra key for the personal or legal flag; initData reads it with a default of false,
     * so an intent without it opens personal registration.
     */
    public static String IS_LEGAL_TAG = "is_legal_tag";

    private BaseInputLinearLayout mNameLL;
    private EditText mNameET;
    private LinearLayout mPasswordLL;
    private PasswordLinearLayout mPasswordCusLL;
    private EditText mPassWordET;
    private PasswordLinearLayout register_confirm_pw_cus_ll;
    private LinearLayout mVerifyCodeLL;
    private VerifyCodeLinearLayout mVerifyCodeCusLL;
    private EditText mVerifyCodeET;
    private Button mRegisterBT;
    private ImageView mAgreementCb;

    private Button mGetVerifyCodeBT;

    /**
     * Source of pwCount, which initData copies from it.
     */
    private LoginConfig loginConfig = new LoginConfig();
    private int pwCount = 0;
    /**
     * Current stage for step(); starts at 1.
     */
    private int step = 1;
    /**
     * Set once in initData from the intent; every branch between personal and legal behavior on
     * this screen reads it.
     */
    private boolean isLegal;
    private TextView titleTv;

    private BaseInputLinearLayout registSiteBill;

    private BaseInputLinearLayout link_person_ll;
    private BaseInputLinearLayout link_phone_ll;


    /**
     * Legal-person fields; they are looked up only in initView's legal branch, so on a personal
     * registration they stay null and may be touched only under isLegal.
     */
    private BaseInputLinearLayout register_credit_code_ll, register_corp_name_ll, register_legal_person_name_ll,
            register_legal_person_type_ll, register_cert_no_ll, register_legal_person_address_ll, company_regist_address_ll;
    /**
     * Null until a type is tapped in showLegalPersonTypeDialog; the register listener refuses a
     * legal submit while it is still null.
     */
    private LegalTypesEnum selectLegalTypesEnum;

    /**
     * Built in initSafeKeyBoard, after initData has found the password fields it is shown for.
     */
    private KeyBoardDialogUtils keyBoardDialogUtils;

    /**
     * Opens this screen for a result, so the caller gets requeatCode back in its own
     * onActivityResult; isLegal picks personal or legal registration.
     */
    public static void startAction(Activity activity, int requeatCode,boolean isLegal) {
        Intent intent = new Intent(activity, LegalRegisterActivity.class);
        intent.putExtra(IS_LEGAL_TAG, isLegal);
        activity.startActivityForResult(intent, requeatCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout under the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        //设置禁止手机截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setEnableToolbar(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_legal_register);

        StatusBarUtil.StatusBarLightMode(this, true);
        // ll_bar fills the status bar area: it is made visible and its height set to the status
        // bar height so the page content starts below the light-mode status bar.
        LinearLayout barLayout = findViewById(R.id.ll_bar);
        barLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
        layoutParams.height = CommonFragment.getStatusBarHeight(this);

        // Order matters: initData sets isLegal and finds mRegisterBT and mGetVerifyCodeBT,
        // initView branches on isLegal, and bindView attaches listeners to the buttons found
        // earlier.
        initData();
        initView();
        bindView();
        // Records a page-open event; the router callback is empty, so the result is ignored.
        ACRouter.getACRouter().getmClient().invoke(getApplicationContext(), new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_PAGE&extraParamsJsonStr="), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        // The privacy dialog is shown on every run of onCreate, including recreation after a
        // configuration change.
        showPolicyDialog();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run after initData, since it uses mPassWordET, register_confirm_pw_cus_ll and
        // mRegisterBT found there.
        initSafeKeyBoard();
    }

    private void initSafeKeyBoard() {
        // The custom keyboard is built with the app icon, brand color and app name.
        Drawable drawable = ContextCompat.getDrawable(mCommonContext, R.drawable.icon);
        int brandColor = ContextCompat.getColor(mCommonContext, R.color.brandColor);
        String appName = StaticApplication.getAppName();
        keyBoardDialogUtils = new KeyBoardDialogUtils(mCommonActivity, drawable, brandColor, appName);
        // Pressing the keyboard's login key acts as a tap on the register button, so it runs the
        // same validation and request.
        keyBoardDialogUtils.addLoginPreDownCallBack(new ILoginPressDown() {
            @Override
            public void pressDown() {
                mRegisterBT.performClick();
            }
        });
        // Tapping the password field closes the system keyboard first and then opens the custom
        // keyboard dialog bound to this field.
        mPassWordET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPassWordET.getWindowToken(), 0);

                keyBoardDialogUtils.show(mPassWordET);
            }
        });
        // An IME_ACTION_NEXT for this field is sent down the same tap path; returning true
        // consumes it so focus does not move to the next view.
        mPassWordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPassWordET.getWindowToken(), 0);

                    mPassWordET.setFocusable(true);
                    mPassWordET.performClick();
                    return true;
                }
                return false;
            }
        });
        // A View keeps one focus listener, so this replaces the one set in initData; gaining focus
        // now hides the system keyboard and fires the tap path that opens the custom keyboard.
        mPassWordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPassWordET.getWindowToken(), 0);

                    mPassWordET.performClick();
                }
            }
        });

        // The confirm-password field gets the same three handlers; its focus listener likewise
        // replaces the one set in initData.
        EditText register_confirm_pw_cus_et = register_confirm_pw_cus_ll.getEditText();
        register_confirm_pw_cus_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(register_confirm_pw_cus_et.getWindowToken(), 0);

                keyBoardDialogUtils.show(register_confirm_pw_cus_et);
            }
        });
        register_confirm_pw_cus_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(register_confirm_pw_cus_et.getWindowToken(), 0);

                    register_confirm_pw_cus_et.setFocusable(true);
                    register_confirm_pw_cus_et.performClick();
                    return true;
                }
                return false;
            }
        });
        register_confirm_pw_cus_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mCommonActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(register_confirm_pw_cus_et.getWindowToken(), 0);

                    register_confirm_pw_cus_et.performClick();
                }
            }
        });
    }

    /**
     * 弹出隐私协议对话框
     */
    private void showPolicyDialog() {
        new HomePagePrivacyPolicyDialog().show(mCommonActivity);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Read first, since initView, the code request and the register listener all branch on it.
        isLegal = getIntent().getBooleanExtra(IS_LEGAL_TAG, false);
        mNameLL = findViewById(R.id.register_et_name_ll);
        mNameET = mNameLL.getEditText();
        // Digits only, because this field holds the phone number the code request and register
        // call read through getPhoneValidStr.
        mNameET.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout loginLL = findViewById(R.id.login_name_ll);

        // Focus toggles the selected state of the surrounding row and informs the custom layout,
        // so both can reflect which field is active.
        mNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                loginLL.setSelected(hasFocus);
                mNameLL.focusChange(hasFocus);
            }
        });

        mPasswordLL = findViewById(R.id.register_pw_mode_ll);
        mPasswordCusLL = findViewById(R.id.register_pw_cus_ll);
        mPassWordET = mPasswordCusLL.getEditText();
        mPassWordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPasswordLL.setSelected(hasFocus);
                mPasswordCusLL.focusChange(hasFocus);
            }
        });

        register_confirm_pw_cus_ll = findViewById(R.id.register_confirm_pw_cus_ll);
        EditText et = register_confirm_pw_cus_ll.getEditText();
        // Here the highlighted row is the custom layout's parent, found at focus time.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewGroup layout = (ViewGroup) register_confirm_pw_cus_ll.getParent();
                layout.setSelected(hasFocus);
                register_confirm_pw_cus_ll.focusChange(hasFocus);
            }
        });

        // Copied from LoginConfig at startup.
        pwCount = loginConfig.getPwCount();
        mPassWordET.setHint("请输入密码");

        mVerifyCodeLL = findViewById(R.id.register_verifycode_mode_ll);
        mVerifyCodeCusLL = findViewById(R.id.register_verifycode_cus_ll);
        mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
        // The get-code button starts enabled; the phone check happens on tap in bindView.
        mGetVerifyCodeBT.setEnabled(true);
        mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVerifyCodeLL.setSelected(hasFocus);
                mVerifyCodeCusLL.focusChange(hasFocus);
            }
        });

        // The registration-site field is read-only: no cursor and no focus, so a tap reaches the
        // click listener instead of opening a keyboard.
        registSiteBill = findViewById(R.id.regist_site_bill);
        EditText registSiteET = registSiteBill.getEditText();
        registSiteET.setCursorVisible(false);
        registSiteET.setFocusable(false);
        registSiteET.setFocusableInTouchMode(false);
        registSiteET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registSiteBill.getEditText().findFocus();

                // Opens the site chooser screen; the picked site is written back in
                // onActivityResult.
                showRegistSiteDialog();
            }
        });

        mRegisterBT = findViewById(R.id.register_bt);
    }

    private PopItemsBottomDialog registSiteDialog;

    /**
     * Starts MoreSiteLabelActivity for result with GET_REGIST_ADDRESS_REQUEST_CODE, which
     * onActivityResult matches to fill the site field.
     */
    private void showRegistSiteDialog() {
        MoreSiteLabelActivity.startAction(mCommonActivity, GET_REGIST_ADDRESS_REQUEST_CODE);
    }

    /**
     * Fetches site names from the server; on success with a non-null list it builds
     * registSiteDialog and then starts the site screen, while a null list leaves both untouched.
     */
    private void getRegistSiteInfos() {
        AppUserAPI.getInstance(CommonConfig.getServiceUrl())
                .getRegistrationSite(mCommonActivity, new AppHttpResultHandler<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data, JsonObject extData) {
                        super.onSuccess(data, extData);
                        if (data != null) {
                            initReqistSiteDialog(data);
                            showRegistSiteDialog();
                        }
                    }
                });
    }

    /**
     * Builds a bottom dialog with one row per site name, in list order; an empty list yields a
     * dialog with no rows.
     */
    private void initReqistSiteDialog(List<String> data) {
        registSiteDialog = new PopItemsBottomDialog(mCommonActivity);

        List items = new ArrayList<PopItemsBottomDialog.DialogBean>();
        for (String site : data) {
            PopItemsBottomDialog.DialogBean dialogBean = new PopItemsBottomDialog.DialogBean();
            dialogBean.setText(site);
            dialogBean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener captures its own site string, so the tapped row writes exactly
                    // its own name into the site field.
                    registSiteBill.getEditText().setText(site);
                }
            });
            items.add(dialogBean);
        }

        registSiteDialog.setData(items);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The contact fields are looked up for both account kinds, because the register listener
        // reads them in either case.
        link_person_ll = findViewById(R.id.link_person_ll);
        link_phone_ll = findViewById(R.id.link_phone_ll);

        mAgreementCb = findViewById(R.id.agreement_cb);
        // The image acts as a checkbox: each tap flips its selected state, which isAgreeAgreement
        // reads at submit.
        mAgreementCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !mAgreementCb.isSelected();
                mAgreementCb.setSelected(selected);
            }
        });

        titleTv = findViewById(R.id.title_tv);
        // Legal mode shows the extra info block and sets up its fields; personal mode hides the
        // block and leaves those fields null.
        if (isLegal) {
            titleTv.setText("法人注册");
            findViewById(R.id.legal_regist_info_ll).setVisibility(View.VISIBLE);

            register_credit_code_ll = findViewById(R.id.register_credit_code_ll);
            // Input caps: 18 characters for credit code and certificate number, 30 for company and
            // legal-person names, 100 for the detail address and the area field.
            register_credit_code_ll.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

            register_corp_name_ll = findViewById(R.id.register_corp_name_ll);
            register_legal_person_name_ll = findViewById(R.id.register_legal_person_name_ll);
            register_corp_name_ll.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            register_legal_person_name_ll.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

            register_legal_person_type_ll = findViewById(R.id.register_legal_person_type_ll);
            // The type field is read-only like the site field, so a tap opens the type list
            // instead of a keyboard.
            EditText register_legal_person_type_et = register_legal_person_type_ll.getEditText();
            register_legal_person_type_et.setCursorVisible(false);
            register_legal_person_type_et.setFocusable(false);
            register_legal_person_type_et.setFocusableInTouchMode(false);
            register_legal_person_type_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLegalPersonTypeDialog();
                }
            });

            register_cert_no_ll = findViewById(R.id.register_cert_no_ll);
            register_cert_no_ll.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

            register_legal_person_address_ll = findViewById(R.id.register_legal_person_address_ll);
            register_legal_person_address_ll.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

            // The five typed legal fields share one focus pattern: the parent row's selected state
            // and the custom layout follow focus.
            register_credit_code_ll.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewGroup layout = (ViewGroup) register_credit_code_ll.getParent();
                    layout.setSelected(hasFocus);
                    register_credit_code_ll.focusChange(hasFocus);
                }
            });

            register_corp_name_ll.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewGroup layout = (ViewGroup) register_corp_name_ll.getParent();
                    layout.setSelected(hasFocus);
                    register_corp_name_ll.focusChange(hasFocus);
                }
            });

            register_legal_person_name_ll.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewGroup layout = (ViewGroup) register_legal_person_name_ll.getParent();
                    layout.setSelected(hasFocus);
                    register_legal_person_name_ll.focusChange(hasFocus);
                }
            });

            register_cert_no_ll.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewGroup layout = (ViewGroup) register_cert_no_ll.getParent();
                    layout.setSelected(hasFocus);
                    register_cert_no_ll.focusChange(hasFocus);
                }
            });

            register_legal_person_address_ll.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewGroup layout = (ViewGroup) register_legal_person_address_ll.getParent();
                    layout.setSelected(hasFocus);
                    register_legal_person_address_ll.focusChange(hasFocus);
                }
            });

            // The company area field is read-only and capped at 100 characters; a tap opens the
            // area picker.
            company_regist_address_ll = findViewById(R.id.company_regist_address_ll);
            EditText company_regist_address_et = company_regist_address_ll.getEditText();
            company_regist_address_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            company_regist_address_et.setCursorVisible(false);
            company_regist_address_et.setFocusable(false);
            company_regist_address_et.setFocusableInTouchMode(false);
            company_regist_address_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCompanyRegistAddress();
                }
            });
        } else {
            // In personal mode the legal fields stay null, which is why the register listener
            // reads them only when isLegal is true.
            titleTv.setText("个人注册");
            findViewById(R.id.legal_regist_info_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Area names from the last confirmed picker choice; null until a choice is confirmed, and sent
     * as province, city and area in the legal request.
     */
    private String comapnyInProvince, comapnyInCity, comapnyInCounty;

    /**
     * Builds an AddressListener on the area field and opens its picker; the confirm callback
     * stores the picked names for the register request.
     */
    private void selectCompanyRegistAddress() {
        String title = "请选择所在地区";
        AddressListener addressListener = new AddressListener(this, company_regist_address_ll.getEditText(), title, false);
        addressListener.setOnAddressOnclickLister(new AddressListener.OnAddressOnclickLister() {
            @Override
            public void confirm(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                // All three are cleared first, so a level missing from a new choice does not keep
                // the name from an earlier one.
                comapnyInProvince = null;
                comapnyInCity = null;
                comapnyInCounty = null;

                if(province != null){
                    comapnyInProvince = province.getAreaName();
                }

                if(city != null){
                    comapnyInCity = city.getAreaName();
                }

                if(county != null){
                    comapnyInCounty = county.getAreaName();
                }
            }
        });
        // Calls the listener's click handler directly so the picker opens on this tap instead of
        // waiting for another.
        addressListener.onClick(company_regist_address_ll.getEditText());
    }

    /**
     * Lists every LegalTypesEnum constant in declaration order; tapping one writes its name into
     * the type field and stores the constant for the register request.
     */
    private void showLegalPersonTypeDialog() {
        LegalTypesEnum[] typesEnum = LegalTypesEnum.values();
        List items = new ArrayList<PopItemsBottomDialog.DialogBean>();
        for (LegalTypesEnum legalTypesEnum : typesEnum) {
            PopItemsBottomDialog.DialogBean dialogBean = new PopItemsBottomDialog.DialogBean();
            dialogBean.setText(legalTypesEnum.getName());
            dialogBean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register_legal_person_type_ll.getEditText().setText(legalTypesEnum.getName());
                    selectLegalTypesEnum = legalTypesEnum;
                }
            });
            items.add(dialogBean);
        }
        new PopItemsBottomDialog(mCommonActivity, items).show();
    }

    /**
     * 监听back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass unchanged, and its result is returned as is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code that pairs showRegistSiteDialog with onActivityResult.
     */
    private static final int GET_REGIST_ADDRESS_REQUEST_CODE = 1024;

    /**
     * 注册页面内的控件绑定操作
     */
    private void bindView() {
        findViewById(R.id.register_back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Before asking for a code, the phone must pass getPhoneValidStr; an empty result focuses
        // the phone field with a message and sends nothing.
        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mNameLL.getPhoneValidStr();
                if (TextUtils.isEmpty(phone)) {
                    showErrorTip(mNameET, R.string.tip_phone_number);
                } else {
                    ACRouter.getACRouter().getmClient().invoke(getApplicationContext(), new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_IDENTIFY_CODE&extraParamsJsonStr="), new RouterCallback() {
                        @Override
                        public void callback(RouterCallback.Result result) {

                        }
                    });

                    // Requests a code for this phone, passing "2" for legal and "1" for personal,
                    // the same values the register call sends.
                    mVerifyCodeCusLL.getRegisterVerifyCode(phone, isLegal ? "2" : "1");
                }
            }
        });
        // All field checks and the request live in mRegisterBTOnclickListener.
        mRegisterBT.setOnClickListener(mRegisterBTOnclickListener);

        setProtocolView();

    }

    /**
     * Builds the agreement line with two clickable titles in brand color and no underline.
     */
    private void setProtocolView() {
        TextView tvProtocol = findViewById(R.id.tv_protocol);
        String prefixStr = "注册即代表阅读并同意";
        String protocol = "《用户服务协议》";
        String secretProtocol = "《用户隐私声明》";
        String protocolStr = new StringBuilder().append(prefixStr)
            .append(protocol)
            .append("、")
            .append(secretProtocol).toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolStr);
        // Span bounds come from indexOf: the prefix is 10 characters and each title 8, so the
        // service title spans 10 to 18 and, after the one-character separator, the privacy title
        // spans 19 to 27.
        int protocolSplitIndex = protocolStr.indexOf(protocol);
        int privacySplitIndex = protocolStr.indexOf(secretProtocol);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = ContextCompat.getColor(mCommonContext, R.color.brandColor);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }


        }, protocolSplitIndex, protocolSplitIndex + protocol.length(), 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私协议
                if (!SystemUtils.isNetConnected(mCommonContext)) {
                    // With no network the bundled secret_protocol.html page is opened under the
                    // same title; otherwise the server copy is loaded.
                    ArticleDetailActivity.startAction(mCommonActivity, true, true, "secret_protocol.html", "《用户隐私声明》");
                } else {
                    ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = ContextCompat.getColor(mCommonContext, R.color.brandColor);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, privacySplitIndex, privacySplitIndex + secretProtocol.length(), 0);
        // LinkMovementMethod delivers taps to the ClickableSpans, so without it the links would
        // not respond; the transparent highlight keeps a tapped link from being shaded.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(mCommonActivity.getResources().getColor(android.R.color.transparent));
        tvProtocol.setText(spannableStringBuilder);
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure with a message; a legal
     * account is checked for company name, credit code, legal-person name, certificate number,
     * phone, code, area, detail address, contact person and contact phone, then both account kinds
     * check the password, its pattern, the confirmation and the agreement before the request is
     * sent.
     */
    private View.OnClickListener mRegisterBTOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A legal person must have chosen a type first. Otherwise the only result is the
            // toast in the else branch; the legal fields are read and checked for a legal person only.
            if (!isLegal || selectLegalTypesEnum != null) {
                // The chosen type's numeric value, sent as text; personal accounts send no type.
                String orgType = isLegal ? String.valueOf(selectLegalTypesEnum.getType()) : null;

                // Each legal value is null for a personal account, so every emptiness check is
                // also guarded by isLegal.
                String corpName = isLegal ? register_corp_name_ll.getEditTextContent() : null;//公司名称
                if(isLegal && TextUtils.isEmpty(corpName)){
                    ToastUtils.show(mCommonActivity, "请输入公司名称");
                    return;
                }

                String creditCode = isLegal ? register_credit_code_ll.getEditTextContent() : null;//统一社会信用代码
                if(isLegal && TextUtils.isEmpty(creditCode)){
                    ToastUtils.show(mCommonActivity, "请输入统一社会信用代码");
                    return;
                }

                String legalPersonName = isLegal ? register_legal_person_name_ll.getEditTextContent() : null;//法人名字
                if(isLegal && TextUtils.isEmpty(legalPersonName)){
                    ToastUtils.show(mCommonActivity, "请输入法人姓名");
                    return;
                }
                String certNo = isLegal ? register_cert_no_ll.getEditTextContent() : null;//证件号
                if(isLegal && TextUtils.isEmpty(certNo)){
                    ToastUtils.show(mCommonActivity, "请输入法人证件号");
                    return;
                }


                // Required for both account kinds; an empty result focuses the phone field.
                String resiterPhone = mNameLL.getPhoneValidStr();
                if (TextUtils.isEmpty(resiterPhone)) {
                    showErrorTip(mNameET, R.string.tip_phone_number);
                    return;
                }

                // The code is only checked for presence here; the server decides if it is right.
                String code = mVerifyCodeET.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showErrorTip(mVerifyCodeET, R.string.hint_validate_code);
                    return;
                }

                String address = isLegal ? company_regist_address_ll.getEditTextContent() : null;//公司注册地址
                if(isLegal && TextUtils.isEmpty(address)){
                    ToastUtils.show(mCommonActivity, "请选择公司注册地址");
                    return;
                }

                String corpAddress = isLegal ? register_legal_person_address_ll.getEditTextContent() : null;//公司注册详细地址
                if(isLegal && TextUtils.isEmpty(corpAddress)){
                    ToastUtils.show(mCommonActivity, "请输入公司注册详细地址");
                    return;
                }

                // Read for both account kinds but required only for legal ones; for a personal
                // account these values are not sent, since no parameter object is built.
                String registerLinkPerson = link_person_ll.getEditTextContent();//联系人
                if(isLegal && TextUtils.isEmpty(registerLinkPerson)){
                    ToastUtils.show(mCommonActivity, "请输入联系人");
                    return;
                }

                String registerLinkPhone = link_phone_ll.getEditTextContent();//联系人手机号
                if(isLegal && TextUtils.isEmpty(registerLinkPhone)){
                    ToastUtils.show(mCommonActivity, "请输入联系人手机号");
                    return;
                }

                String password = mPasswordCusLL.getEditTextContent();
                if (TextUtils.isEmpty(password)) {
                    showErrorTip(mPassWordET, "请输入密码");
                    return;
                }

                // Length and character mix are tested by isMatch; a failing password keeps focus
                // on the password field.
                if (!isMatch(password)) {
                    showErrorTip(mPassWordET, "密码长度至少8位，须包含大写字母、小写字母、数字、特殊字符两种以上的组合");
                    return;
                }

                String confirmPw = register_confirm_pw_cus_ll.getEditTextContent();
                if(TextUtils.isEmpty(confirmPw)){
                    showErrorTip(register_confirm_pw_cus_ll.getEditText(), "请输入确认密码");
                    return;
                }

                // TextUtils.equals compares the two strings by content.
                if(!TextUtils.equals(confirmPw, password)){
                    showErrorTip(register_confirm_pw_cus_ll.getEditText(), "密码不一致");
                    return;
                }

                // Stays null for a personal account, so the request carries no legal details.
                UserRegisterParams userRegisterParams = null;
                if(isLegal){
                    userRegisterParams = new UserRegisterParams();
                    userRegisterParams.setLinkPerson(registerLinkPerson);
                    userRegisterParams.setLinkPhone(registerLinkPhone);
                    userRegisterParams.setProvince(comapnyInProvince);
                    userRegisterParams.setCity(comapnyInCity);
                    userRegisterParams.setArea(comapnyInCounty);

                    userRegisterParams.setCorpAddress(corpAddress);
                    userRegisterParams.setCardNo(certNo); // 证件号码
                    userRegisterParams.setOrgType(orgType);
                    userRegisterParams.setRealName(legalPersonName);
                    userRegisterParams.setCorpName(corpName); // 机构名称
                    userRegisterParams.setCreditCode(creditCode); // 统一社会信用代码
                }

                // The agreement is checked after all field checks, so the user sees field errors
                // first; the message focuses the code field.
                if (!isAgreeAgreement()) {
                    showErrorTip(mVerifyCodeET, getString(R.string.please_agree_user_privacy_agreement));
                    return;
                }

                // The site is read without a check, so it may be sent empty.
                EditText registSiteET = registSiteBill.getEditText();
                String registSite = registSiteET.getText().toString();
                // One request sends phone, password, code, a fixed client id, the "2" or "1"
                // account kind, the site and the legal parameters, with a loading text shown
                // during the call.
                AppUserAPI.getInstance(CommonConfig.getServiceUrl())
                        .phoneRegisterAndLogin(mCommonActivity, resiterPhone,password,
                                code, "KEY_CLIENT_ID",isLegal?"2":"1",registSite,
                                new AppResultHandler() {
                                    @Override
                                    public boolean onSuccess(Object data) {
                                        // On success the success screen opens, this screen
                                        // finishes, and a success event is logged.
                                        RegisterSuccessActivity.startAction(mCommonActivity);
                                        finish();

                                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_SUCCESS&extraParamsJsonStr="), new RouterCallback() {
                                            @Override
                                            public void callback(RouterCallback.Result result) {

                                            }
                                        });
                                        return true;
                                    }

                                    @Override
                                    public boolean onFail(Object data) {
                                        // The failure payload is treated as a JsonObject, and its
                                        // "message" member decides the branch.
                                        JsonObject jsonObject = ((JsonObject) data);
                                        JsonElement messageJEL = jsonObject.get("message");
                                        // A present, non-null message is logged with the failure
                                        // event as a one-member JSON object and then shown as a
                                        // toast on the phone field.
                                        if (messageJEL != null && !messageJEL.isJsonNull()) {
                                            String message = messageJEL.getAsString();
                                            String extraParamsJsonStr = "";
                                            JsonObject extraParams = new JsonObject();
                                            extraParams.addProperty("message",message);
                                            extraParamsJsonStr = "ACComponentItemStatistics://method/setEvent?eventId=REGISTER_FAIL&extraParamsJsonStr="+ GsonUtil.getJsonStr(extraParams);
                                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(extraParamsJsonStr), new RouterCallback() {
                                                @Override
                                                public void callback(RouterCallback.Result result) {

                                                }
                                            });

                                            showErrorTip(mNameET, message);
                                        } else {
                                            // Without a message, the failure event is logged with
                                            // a fixed no-network text and no toast is shown.
                                            String extraParamsJsonStr = "";
                                            JsonObject extraParams = new JsonObject();
                                            extraParams.addProperty("message", "无网络");
                                            extraParamsJsonStr = "ACComponentItemStatistics://method/setEvent?eventId=REGISTER_FAIL&extraParamsJsonStr="+ GsonUtil.getJsonStr(extraParams);
                                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(extraParamsJsonStr), new RouterCallback() {
                                                @Override
                                                public void callback(RouterCallback.Result result) {

                                                }
                                            });
                                        }
                                        return false;
                                    }
                                }, userRegisterParams, null, mCommonActivity.getString(R.string.loading));

        } else {
            // Shown only for a legal account with no type chosen; nothing else is checked in that
            // case.
            ToastUtils.show(mCommonActivity, "请选择法人类型");
        }
        }
    };

    /**
     * True once the agreement image has been toggled to selected by the listener set in initView.
     */
    private boolean isAgreeAgreement() {

        return mAgreementCb.isSelected();
    }

    /**
     * 根据手机号设置验证码按钮是否可点击
     */
    private void setVerifyCodeBTStatus(String phoneNum) {
        // A valid phone enables the code button with that number, any other input disables it.
        if (ValidUtils.isPhoneValid(phoneNum)) {
            mVerifyCodeCusLL.setGetVerifyCodeBTCanClick(phoneNum);
        } else {
            mVerifyCodeCusLL.setGetVerifyCodeBTNotClick();
        }
    }


    /**
     * Swaps between two stages: stage 2 hides step_1_ll, shows the legal block and labels the
     * button for register, while stage 1 does the reverse with a next-step label; other values
     * only store the number.
     */
    private void step(int step) {
        this.step = step;
        if (step == 2) {
            mRegisterBT.setText("注 册");
            findViewById(R.id.step_1_ll).setVisibility(View.GONE);
            findViewById(R.id.legal_regist_info_ll).setVisibility(View.VISIBLE);
        } else if (step == 1) {
            mRegisterBT.setText("下一步");
            findViewById(R.id.step_1_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.legal_regist_info_ll).setVisibility(View.GONE);
        }
    }

    /**
     * The regex accepts a run of non-whitespace characters that holds at least one of these pairs:
     * upper and lower case, digit and letter, digit and other symbol, or letter and other symbol,
     * and then length must be at least 8. For example "abcdefgh" fails with letters only, "Abc1!"
     * matches the pattern but is 5 long, and "abcdefg1" passes.
     */
    public static boolean isMatch(String password) {
        Pattern pattern = Pattern.compile("^(((?=.*[A-Z])(?=.*[a-z])|(?=.*[0-9])(?=.*[a-zA-Z])|(?=.*[0-9])(?=.*[^\\s0-9a-zA-Z])|(?=.*[a-zA-Z])(?=.*[^\\s0-9a-zA-Z]))[^\\s]+)$");
        Matcher matcher = pattern.matcher(password);
        boolean isMatch = matcher.matches();
        if (isMatch) {
            isMatch = password.length() >= 8;
        }

        return isMatch;
    }

    /**
     * Looks up the string resource and passes it to the text overload.
     */
    private void showErrorTip(final EditText editText, int resId) {
        showErrorTip(editText, getString(resId));
    }

    /**
     * Focus moves first, so on a password field the focus listener opens the custom keyboard; the
     * short toast then shows the message.
     */
    private void showErrorTip(final EditText editText, String msg) {
        editText.requestFocus();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarUtil.destroyImmersionBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the site request is used; the "KEY_DATA" extra is cast to
        // TagDTO and its name written into the site field, and a missing extra leaves the field
        // unchanged.
        if(requestCode == GET_REGIST_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            Serializable reg_site = data.getSerializableExtra("KEY_DATA");
            if(reg_site != null){
                TagDTO tagDTO = (TagDTO) reg_site;
                registSiteBill.getEditText().setText(tagDTO.getName());
            }
        }
    }
}
