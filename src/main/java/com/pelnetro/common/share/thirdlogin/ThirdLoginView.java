/*
 * Shows a grid of third-party login options inside a relative layout and starts the chosen login
 * through router URIs. Each constructor fills the item list first and then calls init, which
 * inflates the layout, creates a progress dialog and binds the list to a ShareDialogAdapter; a tap
 * on a grid cell runs the click listener stored on that item. Items come either as ready-made
 * ShareItemBean lists or as id strings that getShareItemBean maps to builder methods. The WEIXIN,
 * QQ and SINA flows go through thirdLogin, which shows the dialog, waits for the router callback
 * and reports success, failure or cancel to the OnThirdLoginListener; the Ali, face, Mzt and
 * carrier items invoke their own URIs and drop the result.
 */
package com.pelnetro.common.share.thirdlogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.R;
import com.pelnetro.common.http.AppHttpApi;
import com.pelnetro.common.share.ShareDialogAdapter;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.share.ThirdConfigUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdLoginView extends RelativeLayout{

    /**
     * Set only in init from the context. Router calls and the permission request read it when an
     * item is clicked, not when the item is built, so items made before init still get the
     * activity.
     */
    private Activity activity;
    private GridView gridview;
    /**
     * Starts as an empty list so getColumns and the adapter always have a list to read.
     * Constructors may replace it, and a null value makes init skip building the adapter.
     */
    private List<ShareItemBean> lstImageItem = new ArrayList<>();
    private ShareDialogAdapter adapter;
    private OnThirdLoginListener onThirdLoginListener;
    /**
     * Created once in init and shared by every login; only thirdLogin shows and dismisses it.
     */
    private Dialog progressDialog;
    private ThirdConfigUtils thirdConfigUtils = new ThirdConfigUtils();
    /**
     * Read only when init builds the adapter, so it stays 0 unless the four-argument constructor
     * assigns it before calling init.
     */
    private int layoutId;

    public ThirdLoginView(Context context) {
        super(context);
        init(context, null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The ids are mapped to items before init runs so that the adapter is built with them. Ids
     * with no match are dropped, and a null list gives an empty grid.
     */
    public ThirdLoginView(Context context, List<String> lstId) {
        super(context);
        lstImageItem = getShareItemBeans(lstId);
        init(context, null);
    }

    /**
     * Every given item gets a listener that first checks the selected state of the agreement
     * image. If it is not selected, a toast asks the user to accept the agreement and the tap
     * stops there. Otherwise mode "1" runs thirdLogin with WEIXIN, "4" the face flow and "2" the
     * Ali flow. Any other mode does nothing.
     */
    public ThirdLoginView(Context context, List<ShareItemBean> lstImageItem, int layoutId,ImageView mAgreementCb) {
        super(context);
        this.lstImageItem = lstImageItem;
        // Assigned before init so that the adapter is created with this item layout.
        this.layoutId = layoutId;
        for (final ShareItemBean shareItemBean : lstImageItem) {
            shareItemBean.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mAgreementCb.isSelected()){
                        ToastUtils.show(context,"请阅读并同意用户协议和隐私政策");
                        return;
                    }
                    switch (shareItemBean.getMode()) {
                        case "1":
                            thirdLogin("WEIXIN");
                            break;
                        case "4":
                            AliThirdLoginFace();
                            break;
                        case "2":
                            AliThirdLogin();
                            break;
                    }
                }
            });
        }
        init(context, null);
    }

    public OnThirdLoginListener getOnThirdLoginListener() {
        return onThirdLoginListener;
    }

    public void setOnThirdLoginListener(OnThirdLoginListener onThirdLoginListener) {
        this.onThirdLoginListener = onThirdLoginListener;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Passing this view as
     * the root to inflate attaches the layout's views directly under this view.
     */
    protected void init(Context context, AttributeSet attrs) {
        this.activity = (Activity) context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_third_login, this);
        progressDialog = AppHttpApi.getInstance().showProgressDialog(activity, "", 0L);
        gridview = (GridView) view.findViewById(R.id.share_dialog_gridview);
        // With a null list no adapter is made. setLstImageItem, notifyDataSetChanged and
        // setLayoutId then change nothing on screen.
        if (lstImageItem == null) {
            return;
        }
        gridview.setNumColumns(getColumns());
        adapter = new ShareDialogAdapter(context, lstImageItem,layoutId);
        gridview.setAdapter(adapter);
        // The item is looked up by position in the current list, so it stays correct after
        // setLstImageItem. Items with no listener, such as the wxmini item, ignore taps.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItemBean itemBean = lstImageItem.get(position);
                OnClickListener listener = itemBean.getOnClickListener();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * 设置分享的Item
     */
    public void setLstImageItem(List<ShareItemBean> lstImageItem) {
        // The field is replaced even when there is no adapter, but the grid is updated only when
        // init has built one.
        this.lstImageItem = lstImageItem;
        if (adapter != null) {
            // A single item gets one full-width column. Otherwise getColumns caps the count at
            // four.
            if (lstImageItem.size() == 1) {
                gridview.setNumColumns(1);
            } else {
                gridview.setNumColumns(getColumns());
            }
            adapter.setData(lstImageItem);
        }
    }

    /**
     * 获取分栏的数量
     */
    private int getColumns() {
        // With 6 items this returns 4, with 3 items 3, and with an empty list 0.
        int size = lstImageItem.size();
        return size > 4 ? 4 : size;
    }

    /**
     * 刷新列表显示
     */
    public void notifyDataSetChanged() {
        // The column count is recomputed first because the list may have changed size since the
        // last layout.
        if (adapter != null) {
            gridview.setNumColumns(getColumns());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null type does nothing and shows no dialog. Results come back through the router callback,
     * not as a return value.
     */
    private void thirdLogin(final String type) {
        if (type != null) {
            progressDialog.show();
            // The type is appended to the query unencoded, so it must be a plain token such as
            // WEIXIN, QQ or SINA.
            String path = "ACComponentShare://method/thirdLogin?type=" + type;
            ACRouter.getACRouter().getmClient()
                    .invoke(activity, new ACUri(path), new RouterCallback<Map<String, String>>() {

                        @Override
                        public void callback(Result<Map<String, String>> result) {
                            // Dismissing before the branch closes the dialog on every outcome,
                            // including when no listener is set.
                            progressDialog.dismiss();
                            // Code 0 passes the data map and the requested type to onSuccess. Code
                            // 1 calls onFail with code 0 and the router message. Any other code is
                            // treated as a cancel.
                            if (result.getCode() == 0) {
                                if (onThirdLoginListener != null) {
                                    onThirdLoginListener.onSuccess(result.getData(), type);
                                }
                            } else if (result.getCode() == 1) {
                                if (onThirdLoginListener != null) {
                                    onThirdLoginListener.onFail(0, result.getMsg());
                                }
                            } else {
                                if (onThirdLoginListener != null) {
                                    onThirdLoginListener.onCancel();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Each call builds a new item whose listener starts the Ali flow without the agreement check
     * used in the four-argument constructor.
     */
    public ShareItemBean getAliShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_share_ali);
        shareItemBean.setId("ACComponentItemThirdLoginAli");
        shareItemBean.setConfigId("ACComponentItemThirdLoginAli");
        shareItemBean.setName("支付宝");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AliThirdLogin();
            }
        });
        return shareItemBean;
    }

    /**
     * Uses the same id and config id as the Ali item, so the two differ only by icon, name and the
     * action they start.
     */
    public ShareItemBean getAliFaceShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon);
        shareItemBean.setId("ACComponentItemThirdLoginAli");
        shareItemBean.setConfigId("ACComponentItemThirdLoginAli");
        shareItemBean.setName("人脸认证");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AliThirdLoginFace();
            }
        });
        return shareItemBean;
    }

    private void AliThirdLogin() {
        ACRouter.getACRouter().getmClient()
                .invoke(activity, new ACUri("ACComponentItemThirdLoginAli://method/startAction"), new RouterCallback<Map<String, String>>() {

                    @Override
                    public void callback(Result<Map<String, String>> result) {
                        // The code is read and discarded, so nothing reaches the
                        // OnThirdLoginListener from this flow.
                        result.getCode();
                    }
                });

    }

    private void AliThirdLoginFace() {
        ACRouter.getACRouter().getmClient()
                .invoke(activity, new ACUri("ACComponentItemThirdLoginAli://method/startActionFace"), new RouterCallback<Map<String, String>>() {

                    @Override
                    public void callback(Result<Map<String, String>> result) {
                        result.getCode();
                    }
                });

    }

    public ShareItemBean getMztShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_share_mzt);
        shareItemBean.setId("ACComponentItemThirdLoginMzt");
        shareItemBean.setConfigId("ACComponentItemThirdLoginMzt");
        shareItemBean.setName("闽政通");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MZTThirdLogin();
            }
        });
        return shareItemBean;
    }

    /**
     * The request code 1500 travels inside the URI query. The callback is empty, so any result
     * must arrive elsewhere.
     */
    private void MZTThirdLogin() {
        ACRouter.getACRouter().getmClient()
                .invoke(activity, new ACUri("ACComponentItemThirdLoginMzt://activity/startAction?requestCode=1500"), new RouterCallback<Map<String, String>>() {

                    @Override
                    public void callback(Result<Map<String, String>> result) {
                    }
                });
    }

    public ShareItemBean getWechatShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_share_weixin);
        shareItemBean.setId("wechat");
        shareItemBean.setConfigId("wechat");
        shareItemBean.setName("微信");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdLogin("WEIXIN");
            }
        });
        return shareItemBean;
    }

    /**
     * Cache for the wxmini item, so every call to its getter returns the same instance.
     */
    private ShareItemBean shareItem1Bean;

    /**
     * No click listener is set, so tapping this item in the grid does nothing.
     */
    public ShareItemBean getWechatMiniShareItemBean() {
        if (shareItem1Bean == null) {
            shareItem1Bean = new ShareItemBean();
            shareItem1Bean.setIcon(R.drawable.icon_share_wxmini);
            shareItem1Bean.setId("wxmini");
            shareItem1Bean.setConfigId("wxmini");
            shareItem1Bean.setName("微信小程序");
        }
        return shareItem1Bean;
    }
    private ShareItemBean shareItem2Bean;
    /**
     * The carrier item is built once and cached together with its listener. Each tap invokes the
     * carrier URI with identityType=1 and ignores the result.
     */
    public ShareItemBean getCarrierShareItemBean() {
        if (shareItem2Bean == null) {
            shareItem2Bean = new ShareItemBean();
            shareItem2Bean.setIcon(R.drawable.icon_share_carrier);
            shareItem2Bean.setId("carrier");
            shareItem2Bean.setConfigId("carrier");
            shareItem2Bean.setName("本机一键登录");
            shareItem2Bean.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACRouter.getACRouter().getmClient()
                            .invoke(activity, new ACUri("ACComponentItemThirdLoginCarrier://method/startAction?identityType=1"), new RouterCallback() {

                                @Override
                                public void callback(Result result) {
                                }
                            });
                }
            });
        }
        return shareItem2Bean;
    }

    public ShareItemBean getQQShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_share_qq);
        shareItemBean.setId("qq");
        shareItemBean.setConfigId("qq");
        shareItemBean.setName("QQ");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ login starts only after the storage permission is granted. If it is refused,
                // nothing happens and no listener is called.
                PermissionUtils.requestPermission(activity, PermissionUtils.READ_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        thirdLogin("QQ");
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {

                    }
                });
            }
        });
        return shareItemBean;
    }

    public ShareItemBean getWeiboShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_share_weibo);
        shareItemBean.setId("weibo");
        shareItemBean.setConfigId("weibo");
        shareItemBean.setName("微博");
        shareItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdLogin("SINA");
            }
        });
        return shareItemBean;
    }

    /**
     * Ids are mapped in order, and unknown or empty ids are skipped. For example, ["qq", "x",
     * "wechat"] gives a QQ item followed by a wechat item. A null list gives an empty list, not
     * null.
     */
    public List<ShareItemBean> getShareItemBeans(List<String> list) {
        List<ShareItemBean> lst = new ArrayList<>();
        if (list != null) {
            for (String str : list) {
                ShareItemBean shareItemBean = getShareItemBean(str);
                if (shareItemBean != null) {
                    lst.add(shareItemBean);
                }
            }
            return lst;
        }
        return lst;
    }

    public ShareItemBean getShareItemBean(String str) {
        // Returns null for an empty id and for any id that matches no case, so callers must check
        // for null, as getShareItemBeans does.
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        switch (str) {
            case "wechat":
                return getWechatShareItemBean();
            case "wxmini":
                return getWechatMiniShareItemBean();
            case "qq":
                return getQQShareItemBean();
            case "weibo":
                return getWeiboShareItemBean();
            case "carrier":
                return getCarrierShareItemBean();
            case "ACComponentItemThirdLoginAli":
                return getAliShareItemBean();
            case "ACComponentItemThirdLoginMzt":
                return getMztShareItemBean();
            // The id "fase" maps to the face-authentication item.
            case "fase":
                return getAliFaceShareItemBean();
        }
        return null;
    }

    /**
     * The value goes straight to the adapter and is not stored in the layoutId field. It is
     * dropped when no adapter exists.
     */
    public void setLayoutId(int layoutId) {
        if (adapter != null) {
            adapter.setLayoutId(layoutId);
            notifyDataSetChanged();
        }
    }

    /**
     * Within this class only thirdLogin calls these methods, and onFail always receives code 0
     * there.
     */
    public interface OnThirdLoginListener {
        void onSuccess(Map<String, String> params, String type);

        void onFail(int code, String message);

        void onCancel();
    }

}
