package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SearchPageActivity;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.bean.CustomOptionsDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.dto.KeywordDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search bar shown at the top of a page; layout and behaviour depend on the stored KEY_MAIN_MODEL
 * mode, where mode 1 uses the old layout with only a search text and the top bar click.
 */
public class SearchBarFragment extends BaseFragment<ComponentNavigationDTO> implements View.OnClickListener {

    View mView;
    private Activity activity;

    LinearLayout mRelativtLayout;
    private TextView home_banner_search_tv;
    private TextView home_banner_search_v2_tv;
    private ImageView messageIv;
    private View messageContent;
    private TextView messageCodeTv;
    private KeywordDTO searchBarText;

    int mode;

    private boolean isInitStyle = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be an Activity; the router calls in openMessagePage and
        // getMsgCount pass this field as their context.
        activity = (Activity) context;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Mode is read once per view creation and defaults to 0 when never stored, so anything
        // other than 1 gets the newer layout with message and scan views.
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        if (mode == 1) {
            mView = inflater.inflate(R.layout.old_model_search_search_bar, null);
        } else {
            mView = inflater.inflate(R.layout.search_search_bar, null);
        }
        home_banner_search_tv = mView.findViewById(R.id.home_banner_search_tv);
        // Message, scan and v2 search views are looked up only in the newer layout; in mode 1 they
        // stay null, which is why later code checks mode or null before touching them.
        if (mode != 1) {
            home_banner_search_v2_tv = mView.findViewById(R.id.home_banner_search_v2_tv);
            messageIv = mView.findViewById(R.id.message_iv);
            messageContent = mView.findViewById(R.id.message_rl);
            messageCodeTv = mView.findViewById(R.id.message_code_tv);
            messageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMessagePage();
                }
            });

            //  初始化：搜索文字提示，消息
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.carousel_icon_search);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            DrawableCompat.setTint(drawable2, ContextCompat.getColor(mContext, R.color.textHintColor));
            home_banner_search_v2_tv.setCompoundDrawables(drawable2, null, null, null);
            home_banner_search_v2_tv.setOnClickListener(this);
            // Alpha 204 of 255 leaves the v2 search background about 80% opaque.
            home_banner_search_v2_tv.getBackground().setAlpha(204);
            View scan_iv = mView.findViewById(R.id.scan_iv);
            mView.findViewById(R.id.scan_v2_iv).setOnClickListener(this);
            // The scan_iv view is checked for null here, while scan_v2_iv above is not, so the
            // newer layout must always contain scan_v2_iv.
            if (scan_iv != null) {
                scan_iv.setOnClickListener(this);
            }
            // Starts in the transparent title bar style; callers switch styles later through
            // notifyGradient.
            notifyGradient(true);
            // The message icon and badge become visible only when the config enables them;
            // otherwise the layout's own visibility is left as is.
            if (getConfigDto().getOptions().isShowMessage()) {
                messageIv.setVisibility(View.VISIBLE);
                messageContent.setVisibility(View.VISIBLE);
            }
        }
        mRelativtLayout = mView.findViewById(R.id.top_bar);
        mRelativtLayout.setOnClickListener(this);
        // The placeholder text is set before the request so the bar is never blank while the
        // keyword loads.
        getData();
        return mView;
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * Static cache of one fragment per non-empty id, so repeated calls with the same id return the
     * same instance for the life of the process.
     */
    private static Map<String, SearchBarFragment> mSearchViewMap = new HashMap<>();

    /**
     * An empty or null id is never cached and gets a new fragment on every call.
     */
    public static SearchBarFragment getInstance(String id) {
        if (!TextUtils.isEmpty(id)) {
            SearchBarFragment fragment = mSearchViewMap.get(id);
            if (fragment == null) {
                fragment = getFragment(id);
                mSearchViewMap.put(id, fragment);
            }
            return fragment;
        } else {
            return getFragment(id);
        }
    }

    private static SearchBarFragment getFragment(String id){
        SearchBarFragment homeSearchFragment = new SearchBarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        homeSearchFragment.setArguments(bundle);
        return homeSearchFragment;
    }

    @Override
    public void onClick(View view) {
        int konId = view.getId();
        // The top bar and the v2 search text both open the search page; the loaded keyword is
        // passed only once the request has succeeded.
        if (konId == R.id.top_bar || konId == R.id.home_banner_search_v2_tv) {
            Intent intent = new Intent(getActivity(), SearchPageActivity.class);
            if(searchBarText != null){
                intent.putExtra("keyword", searchBarText.getKeyword());
            }
            intent.putExtra("KEY_INSTANCE_ID", getInstanceId());
            intent.putExtra("positionId", getConfigDto().getOptions().getPositionId());
            startActivity(intent);
        } else if (konId == R.id.scan_iv || konId == R.id.scan_v2_iv){
            openScanPage();
        }
    }

    private void openScanPage() {
        String pageUrl = "ACComponentItemQrcodeScan://method/startQrcodeScan";
        ACUri uri = new ACUri(pageUrl);
        ACRouter.getACRouter().getmClient().invoke(mContext, uri, new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                if (result != null) {
                    int code = result.getCode();
                }
            }
        });
    }

    /**
     * Does nothing unless the config and its options exist; the request URL ends with the options'
     * positionId.
     */
    public void getData() {
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            List<String> searchScope = getConfigDto().getOptions().getSearchScope();
            home_banner_search_tv.setText("搜索感兴趣的内容");
            if (home_banner_search_v2_tv != null) {
                home_banner_search_v2_tv.setText("搜索感兴趣的内容");
            }
            AppHttpResultHandler handler = new AppHttpResultHandler<Object>() {

                @Override
                public boolean onSysFail(JsonObject msgObj) {
                    // Returning true here reports system failures as handled, so the placeholder
                    // text simply stays.
                    return true;
                }

                @Override
                public void onSuccess(Object data, JsonObject msgObj) {
                    // A null payload keeps the placeholder text and leaves searchBarText as it
                    // was.
                    if (data == null) {
                        return;
                    }
                    // A payload that fails to parse leaves the placeholder in place without
                    // raising an error.
                    try {
                        searchBarText = GsonUtil.jsonToBean(data.toString(), KeywordDTO.class);
                        home_banner_search_tv.setText(searchBarText.getKeyword());
                        if (home_banner_search_v2_tv != null) {
                            home_banner_search_v2_tv.setText(searchBarText.getKeyword());
                        }
                    } catch (Exception e) {

                    }

                }
            };
            AppHttpUtils.getJson(getActivity(), ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_TEXT + getConfigDto().getOptions().getPositionId(), handler);
        }
    }

    /**
     * Switches between the transparent and opaque title bar styles. It does nothing in mode 1 and
     * expects mView and the config options to be set.
     */
    public void notifyGradient(boolean titleBarIsTransparent) {
        if (mode == 1) {
            return;
        }
        Log.e("percent", "titleBarIsTransparent=" + titleBarIsTransparent);
        CustomOptionsDTO options = getConfigDto().getOptions();
        int style = options.getStyle();
        LinearLayout search_bar_ll = mView.findViewById(R.id.search_bar_ll);
        TextView home_banner_search_tv = (TextView) mView.findViewById(R.id.home_banner_search_tv);
        ImageView scan_iv = (ImageView) mView.findViewById(R.id.scan_iv);
        ViewGroup search_bar_ll1 = mView.findViewById(R.id.search_bar_ll);
        ViewGroup search_bar_v2_ll = mView.findViewById(R.id.search_bar_v2_ll);

        if (titleBarIsTransparent) {
            // Style 1 swaps in the v2 bar instead of recolouring the first one.
            if (style == 1) {
                search_bar_ll1.setVisibility(View.GONE);
                search_bar_v2_ll.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.carousel_v1_shape_search_bar_bg);
                search_bar_ll.setBackground(drawable1);
                home_banner_search_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                Drawable drawable2 = scan_iv.getDrawable();
                if (drawable2 == null) {
                    drawable2 = ContextCompat.getDrawable(mContext, R.drawable.carousel_icon_scan);
                }
                DrawableCompat.setTint(drawable2, ContextCompat.getColor(mContext, R.color.white));
                scan_iv.setImageDrawable(drawable2);
                Drawable scn_search_img;
                // Reuses the left compound drawable when there is one and falls back to the search
                // icon, so the icon is tinted white rather than recreated each time.
                if (home_banner_search_tv.getCompoundDrawables().length > 0) {
                    scn_search_img = home_banner_search_tv.getCompoundDrawables()[0];
                } else {
                    scn_search_img = null;
                }
                if (scn_search_img == null) {
                    scn_search_img = mContext.getResources().getDrawable(R.drawable.carousel_icon_search);
                }
                scn_search_img.setBounds(0, 0, scn_search_img.getMinimumWidth(), scn_search_img.getMinimumHeight());
                DrawableCompat.setTint(scn_search_img, ContextCompat.getColor(mContext, R.color.white));
                home_banner_search_tv.setCompoundDrawables(scn_search_img, null, null, null);
            }
            // Tints the message icon's current drawable, so the icon must already have a drawable
            // whenever messages are shown.
            if (options.isShowMessage()) {
                Drawable drawable2 = messageIv.getDrawable();
                DrawableCompat.setTint(drawable2, ContextCompat.getColor(mContext, R.color.white));
                messageIv.setImageDrawable(drawable2);
            }
        } else {
            // The opaque style always shows the first bar, whatever the style value, and tints
            // everything dark or hint-coloured.
            search_bar_ll1.setVisibility(View.VISIBLE);
            search_bar_v2_ll.setVisibility(View.GONE);
            Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.carousel_shape_search_bar_bg_grey);
            search_bar_ll.setBackground(drawable1);
            home_banner_search_tv.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor));
            Drawable drawable2 = scan_iv.getDrawable();
            if (drawable2 == null) {
                drawable2 = ContextCompat.getDrawable(mContext, R.drawable.carousel_icon_scan);
            }
            DrawableCompat.setTint(drawable2, ContextCompat.getColor(mContext, R.color.textDark));
            scan_iv.setImageDrawable(drawable2);

            Drawable scn_search_img;
            if (home_banner_search_tv.getCompoundDrawables().length > 0) {
                scn_search_img = home_banner_search_tv.getCompoundDrawables()[0];
            } else {
                scn_search_img = null;
            }
            if (scn_search_img == null) {
                scn_search_img = mContext.getResources().getDrawable(R.drawable.carousel_icon_search);
            }
            scn_search_img.setBounds(0, 0, scn_search_img.getMinimumWidth(), scn_search_img.getMinimumHeight());
            DrawableCompat.setTint(scn_search_img, ContextCompat.getColor(mContext, R.color.textHintColor));
            home_banner_search_tv.setCompoundDrawables(scn_search_img, null, null, null);
            // Clears the text view's own background so only the grey bar background behind it
            // shows.
            home_banner_search_tv.setBackground(null);
            if (options.isShowMessage()) {
                Drawable messageDrawable = messageIv.getDrawable();
                DrawableCompat.setTint(messageDrawable, ContextCompat.getColor(mContext, R.color.textDark));
                messageIv.setImageDrawable(messageDrawable);
            }
        }
    }

    /**
     * The message list opens only after the login route reports success; a null or false result
     * stops there.
     */
    private void openMessagePage() {
        String url = "ACComponentLogin://method/login";
        ACUri uri = new ACUri(url);
        ACRouter.getACRouter().getmClient().invoke(activity, uri, new RouterCallback<Boolean>() {

            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                if (result == null || !result.getData()) {
                    return;
                }
                // The message list route is called with an empty systemId and a fixed title.
                String pageUrl = "ACComponentItemMessage://method/startNotifyMessageListPage?systemId=&title=消息";
                ACUri uri = new ACUri(pageUrl);
                ACRouter.getACRouter().getmClient().invoke(activity, uri, new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result != null) {
                            int code = result.getCode();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread badge is refreshed on every resume, and only in the newer layout, where
        // messageCodeTv exists.
        if (mode != 1) {
            getMsgCount();
        }
    }

    private void getMsgCount() {
        // Logged-out users never see the badge.
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            messageCodeTv.setVisibility(View.GONE);
        } else {
            String url = "ACComponentItemMessage://method/getTheNumberOfunreadMessage";
            ACUri uri = new ACUri(url);
            ACRouter.getACRouter().getmClient().invoke(activity, uri, new RouterCallback<Integer>() {

                @Override
                public void callback(RouterCallback.Result<Integer> result) {
                    // The badge is shown only on code 0 with a count above zero; any other code
                    // leaves it as it was.
                    if (result.getCode() == 0) {
                        if (result.getData() <= 0) {
                            messageCodeTv.setVisibility(View.GONE);
                        } else {
                            messageCodeTv.setVisibility(View.VISIBLE);
                            messageCodeTv.setText(String.valueOf(result.getData()));
                        }
                    }
                }
            });
        }
    }
}
