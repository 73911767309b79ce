package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ImageVerifyCodeDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.imageloader.UniversalImageLoader;
import com.pelnetro.common.share.thirdlogin.ThirdLoginView;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.entity.dto.user.ThirdLoginResultDTO;
import com.pelnetro.innochina.entity.params.user.ThirdLoginParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

/**
 * <p>
 * 登录：个人/法人，手机号或账号密码登录、短信验证码登录，均需图形验证码
 * </p>
 */
public class LoginActivity extends CommonActivity implements View.OnClickListener {

    private static final int REQUEST_REGISTER = 1001;
    /**
     * 第三方登录类型：微信（支付宝为7）
     */
    private static final int THIRD_LOGIN_TYPE_WEIXIN = 2;
    /**
     * 打开登录页的路由回调，以页面类名为key，登录成功或页面关闭时回调一次
     */
    private static Map<String, RouterCallback> routerCallbackHashMap = new HashMap<>();

    private LoginConfig loginConfig = new LoginConfig();
    private boolean isLegal;
    private boolean isCodeMode;

    private TextView mPersonTab;
    private TextView mLegalTab;
    private TextView mPwdModeTab;
    private TextView mCodeModeTab;
    private BaseInputLinearLayout mPhoneLL;
    private BaseInputLinearLayout mImageCodeLL;
    private ImageView mImageCodeIv;
    private PasswordLinearLayout mPasswordLL;
    private VerifyCodeLinearLayout mVerifyCodeLL;

    public static void addRouterCallback(String key, RouterCallback callback) {
        routerCallbackHashMap.put(key, callback);
    }

    /**
     * 记住登录账号，下次打开登录页时填入
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferencesUtil.save(context, "KEY_SP_USER_NAME", userName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setCenterTitle("登录");
        isLegal = TextUtils.equals("0" + LoginConfig.USER_TYPE_LEGAL_PERSON, getIntent().getStringExtra("KEY_USER_TYPE"));
        initView();
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginError", loginErrorCallback);
    }

    private void initView() {
        mPersonTab = findViewById(R.id.login_person_tab);
        mLegalTab = findViewById(R.id.login_legal_tab);
        mPwdModeTab = findViewById(R.id.login_pwd_mode_tab);
        mCodeModeTab = findViewById(R.id.login_code_mode_tab);
        mPhoneLL = findViewById(R.id.login_phone_ll);
        mImageCodeLL = findViewById(R.id.login_image_code_ll);
        mImageCodeIv = findViewById(R.id.login_image_code_iv);
        mImageCodeIv.setOnClickListener(this);
        mPasswordLL = findViewById(R.id.login_pw_ll);
        mVerifyCodeLL = findViewById(R.id.login_verifycode_ll);
        mPersonTab.setOnClickListener(this);
        mLegalTab.setOnClickListener(this);
        mPwdModeTab.setOnClickListener(this);
        mCodeModeTab.setOnClickListener(this);
        mVerifyCodeLL.getGetVerifyCodeBT().setOnClickListener(this);
        findViewById(R.id.login_bt).setOnClickListener(this);

        View registerTv = findViewById(R.id.login_register_tv);
        registerTv.setOnClickListener(this);
        registerTv.setVisibility(loginConfig.isRegister() ? View.VISIBLE : View.GONE);
        View forgetTv = findViewById(R.id.login_forget_tv);
        forgetTv.setOnClickListener(this);
        forgetTv.setVisibility(loginConfig.isForgetPwd() ? View.VISIBLE : View.GONE);
        mCodeModeTab.setVisibility(loginConfig.isVerificationCode() ? View.VISIBLE : View.GONE);

        TextView hintTv = findViewById(R.id.login_hint_tv);
        if (!TextUtils.isEmpty(loginConfig.getHint())) {
            hintTv.setText(loginConfig.getHint());
            hintTv.setVisibility(View.VISIBLE);
        }

        mPhoneLL.getEditText().setText((String) SharedPreferencesUtil.get(mCommonContext, "KEY_SP_USER_NAME", ""));
        initThirdLogin();
        showUserType();
        showLoginMode();
        getImageVerifyCodeInfo();
    }

    private void getImageVerifyCodeInfo() {
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).getImageVerifyCodeInfoAndKey(mCommonContext, "1", new AppHttpResultHandler<ImageVerifyCodeDTO>() {
            @Override
            public void onSuccess(ImageVerifyCodeDTO result, JsonObject target) {
                super.onSuccess(result, target);
                mImageCodeIv.setTag(result);
                mImageCodeLL.getEditText().setText("");
                UniversalImageLoader.displayImage(result.getVerifyImageUrl(), mImageCodeIv, new UniversalImageLoader.CommonImageLoadingListener());
            }
        });
    }

    /**
     * 配置的第三方登录方式，编号见 LoginConfig
     */
    private void initThirdLogin() {
        List<String> ids = new ArrayList<>();
        for (String type : loginConfig.getLoginType()) {
            if (LoginConfig.ALI_PAY_LOGIN.equals(type)) {
                ids.add("ACComponentItemThirdLoginAli");
            } else if (LoginConfig.WEX_LOGIN.equals(type)) {
                ids.add("wechat");
            } else if (LoginConfig.CARRIER_LOGIN.equals(type)) {
                ids.add("carrier");
            } else if (LoginConfig.FACE_LOGIN.equals(type)) {
                ids.add("fase");
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        ThirdLoginView thirdLoginView = new ThirdLoginView(mCommonActivity, ids);
        thirdLoginView.setOnThirdLoginListener(new ThirdLoginView.OnThirdLoginListener() {
            @Override
            public void onSuccess(Map<String, String> params, String type) {
                thirdLogin(params.get("uid"), type);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(mCommonActivity, TextUtils.isEmpty(message) ? "登录失败" : message);
            }

            @Override
            public void onCancel() {
            }
        });
        ViewGroup thirdLL = findViewById(R.id.login_third_ll);
        thirdLL.addView(thirdLoginView);
        thirdLL.setVisibility(View.VISIBLE);
    }

    /**
     * 微信授权后用其uid做第三方登录：已绑定则登录，未绑定则去绑定手机号
     */
    private void thirdLogin(String uid, String type) {
        ThirdLoginParams params = new ThirdLoginParams();
        params.setAuthCode(uid);
        params.setThirdLoginType(THIRD_LOGIN_TYPE_WEIXIN);
        params.setPushClientId((String) SharedPreferencesUtil.get(mCommonContext, "KEY_CLIENT_ID", ""));
        AppHttpUtils.postJson(mCommonActivity, CommonConfig.getUrl("/tongplatform/base/user-sso/v2/user/third-login"), params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                ThirdLoginResultDTO loginResultDTO = GsonUtil.jsonToBean(result.toString(), ThirdLoginResultDTO.class);
                SharedPreferencesUtil.save(mCommonContext, "third_login_type", type);
                if (loginResultDTO.isBindUser()) {
                    JsonObject dto = JsonObjectGetValueUtils.getJsonObject(GsonUtil.getJsonObject(result.toString()), "dto");
                    AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginOnSucess(mCommonActivity, dto, null);
                } else {
                    Intent intent = new Intent(mCommonActivity, BindPhoneActivity.class);
                    intent.putExtra("thirdLoginType", THIRD_LOGIN_TYPE_WEIXIN);
                    intent.putExtra("thirdUnid", loginResultDTO.getThirdUnid());
                    startActivity(intent);
                }
            }
        }, getString(R.string.loading));
    }

    private void showUserType() {
        mPersonTab.setSelected(!isLegal);
        mLegalTab.setSelected(isLegal);
    }

    private void showLoginMode() {
        mPwdModeTab.setSelected(!isCodeMode);
        mCodeModeTab.setSelected(isCodeMode);
        mPasswordLL.setVisibility(isCodeMode ? View.GONE : View.VISIBLE);
        mVerifyCodeLL.setVisibility(isCodeMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_person_tab || id == R.id.login_legal_tab) {
            isLegal = id == R.id.login_legal_tab;
            showUserType();
        } else if (id == R.id.login_pwd_mode_tab || id == R.id.login_code_mode_tab) {
            isCodeMode = id == R.id.login_code_mode_tab;
            showLoginMode();
        } else if (id == R.id.login_image_code_iv) {
            getImageVerifyCodeInfo();
        } else if (id == R.id.view_input_verify_code_get_bt) {
            getLoginVerifyCode();
        } else if (id == R.id.login_bt) {
            login();
        } else if (id == R.id.login_register_tv) {
            LegalRegisterActivity.startAction(mCommonActivity, REQUEST_REGISTER, isLegal);
        } else if (id == R.id.login_forget_tv) {
            forgetPassword();
        }
    }

    private void forgetPassword() {
        String phone = mPhoneLL.getEditTextContent();
        if (LoginConfig.FORGET_PWD_TYPE_EMAIL.equals(loginConfig.getForgetPwdType())) {
            GetPasswordEmailActivity.startAction(mCommonActivity, phone);
        } else if (isLegal) {
            GetPasswordActivity.startAction(mCommonActivity, phone, true);
        } else {
            PersonForgetPasswordCheckUserInfoActivity.startAction(mCommonActivity, phone);
        }
    }

    private void getLoginVerifyCode() {
        String phone = mPhoneLL.getPhoneValidStr();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mCommonActivity, R.string.tip_phone_number);
            return;
        }
        mVerifyCodeLL.getGetVerifyCodeBT().setEnabled(false);
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getLoginVertifyCode(mCommonActivity,
                LoginConfig.getUserType(isLegal), phone, null, mVerifyCodeLL.getSendVerifyCodeHandler());
    }

    private void login() {
        String account = mPhoneLL.getEditTextContent();
        String phone = mPhoneLL.getPhoneValidStr();
        if (TextUtils.isEmpty(account) || (isCodeMode && TextUtils.isEmpty(phone))) {
            ToastUtils.show(mCommonActivity, R.string.tip_phone_number);
            return;
        }
        ImageVerifyCodeDTO imageCode = (ImageVerifyCodeDTO) mImageCodeIv.getTag();
        String imageCodeValue = mImageCodeLL.getEditTextContent();
        if (imageCode == null || TextUtils.isEmpty(imageCodeValue)) {
            ToastUtils.show(mCommonActivity, "请输入图形验证码");
            return;
        }
        String identityType = LoginConfig.getUserType(isLegal);
        AppLoginAPI loginAPI = AppLoginAPI.getInstance(CommonConfig.getServiceUrl());
        if (isCodeMode) {
            String code = mVerifyCodeLL.getEditTextContent();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mCommonActivity, R.string.hint_validate_code);
                return;
            }
            String pushClientId = (String) SharedPreferencesUtil.get(mCommonContext, "KEY_CLIENT_ID", "");
            loginAPI.loginByVerifyCode(mCommonActivity, phone, code, identityType, pushClientId, imageCode.getVerifyImageKey(),
                    imageCodeValue, null, null, loginFailHandler, getString(R.string.loading));
            return;
        }
        String password = mPasswordLL.getEditTextContent();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(mCommonActivity, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            loginAPI.loginByPassWordAccount(mCommonActivity, account, password, "KEY_CLIENT_ID", loginFailHandler,
                    getString(R.string.loading));
        } else {
            loginAPI.loginByPassWord(mCommonActivity, phone, password, "KEY_CLIENT_ID", identityType, imageCode.getVerifyImageKey(),
                    imageCodeValue, null, null, loginFailHandler, getString(R.string.loading));
        }
    }

    /**
     * 登录失败后换一张图形验证码，失败信息仍由默认处理提示
     */
    private AppResultHandler loginFailHandler = new AppResultHandler() {
        @Override
        public boolean onFail(Object data) {
            getImageVerifyCodeInfo();
            return false;
        }
    };

    /**
     * 登录成功（含新设备校验、注册后的登录）：记住账号与用户类型，回调路由并关闭页面
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (!"true".equals(result.getMsg())) {
                return;
            }
            if (AppSessionUtils.getInstance().getLoginInfo(mCommonContext) != null) {
                saveUserName(mCommonContext, AppSessionUtils.getInstance().getLoginInfo(mCommonContext).getPhone());
            }
            SharedPreferencesUtil.save(mCommonContext, "KEY_SP_USER_TYPE", "0" + LoginConfig.getUserType(isLegal));
            callbackRouter(true);
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * 新设备校验失败：登录未完成，清除已保存的会话
     */
    private RouterCallback loginErrorCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            AppSessionUtils.getInstance().invalidate(mCommonContext);
        }
    };

    private void callbackRouter(boolean isLogin) {
        RouterCallback routerCallback = routerCallbackHashMap.remove(LoginActivity.class.getName());
        if (routerCallback != null) {
            routerCallback.callback(new RouterCallback.Result<>(0, null, isLogin));
        }
    }

    @Override
    protected void onDestroy() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginError", loginErrorCallback);
        callbackRouter(false);
        super.onDestroy();
    }
}
