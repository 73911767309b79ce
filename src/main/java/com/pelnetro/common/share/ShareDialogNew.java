package com.pelnetro.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.pelnetro.common.R;
import com.pelnetro.common.detail.ArticleDTO;

import java.util.List;

/**
 * 底部分享面板：按平台列表生成分享项，可追加举报等自定义项
 */
public class ShareDialogNew extends Dialog {

    private ThirdShareCreator creator;
    private List<ShareItemBean> items;
    private ShareDialogAdapter adapter;
    private final int column;

    public ShareDialogNew(Context context, String title, String content, String pic, String url, List<String> platforms, int column) {
        this(context, title, content, pic, url, platforms, column, null, null, null);
    }

    /**
     * @param platforms   分享项id，如 qq、wechat、wechatCircle、weibo、copyUrl、fav
     * @param column      每行显示几项
     * @param articleDTO  收藏项用到的文章，不需要收藏时为 null
     */
    public ShareDialogNew(Context context, String title, String content, String pic, String url, List<String> platforms, int column,
                          ArticleDTO articleDTO, String recommendId, String fragmentId) {
        super(context, R.style.common_dialog);
        this.column = column;
        creator = new ThirdShareCreator((Activity) context, this, articleDTO, recommendId, fragmentId, null);
        creator.setTitle(title);
        creator.setContent(content);
        creator.setPic(pic);
        creator.setUrl(url);
        items = creator.getShareItemBeans(platforms);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(view);
        GridView gridView = view.findViewById(R.id.share_grid);
        gridView.setNumColumns(column);
        adapter = new ShareDialogAdapter(getContext(), items);
        gridView.setAdapter(adapter);
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        creator.setOnSuccessListener(onSuccessListener);
    }

    public void setOnFavSuccessListener(OnFavSuccessListener onFavSuccessListener) {
        creator.setOnFavSuccessListener(onFavSuccessListener);
    }

    /**
     * 业务id，分享成功后回传
     */
    public void setShareId(String shareId) {
        creator.setShareId(shareId);
    }

    public void setShareType(String shareType) {
        creator.setShareType(shareType);
    }

    public void setCategoryId(String categoryId) {
        creator.setCategoryId(categoryId);
    }

    /**
     * 举报项，点击时关闭面板；调用方可换成自己的点击处理后经 addShareItemBean 加入
     */
    public ShareItemBean getReportShareItemBean() {
        return creator.getReportShareItemBean();
    }

    public void addShareItemBean(ShareItemBean shareItemBean) {
        items.add(shareItemBean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 页面关闭时调用
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnSuccessListener {
        /**
         * @param result 服务端返回的分享结果
         */
        void success(String result);
    }

    public interface OnFavSuccessListener {
        /**
         * @param isFav 操作后是否为已收藏
         */
        void success(boolean isFav);
    }
}
