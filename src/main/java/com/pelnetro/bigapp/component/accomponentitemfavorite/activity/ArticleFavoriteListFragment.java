package com.pelnetro.bigapp.component.accomponentitemfavorite.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemfavorite.ImplementMethod;
import com.pelnetro.bigapp.component.accomponentitemfavorite.R;
import com.pelnetro.bigapp.component.accomponentitemfavorite.api.FavoriteApi;
import com.pelnetro.bigapp.component.accomponentitemfavorite.dto.SocialFavoriteResourceTypeEnum;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.module.favorite.BaseFavoriteListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏中的资讯；编辑状态下可逐条取消收藏
 */
public class ArticleFavoriteListFragment extends BaseFavoriteListFragment {

    private LinearLayout mListLl;
    private boolean isEdit;

    public static ArticleFavoriteListFragment createNew() {
        return new ArticleFavoriteListFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment_article_list, container, false);
        mListLl = view.findViewById(R.id.favorite_list_ll);
        EventBus.getDefault().register(this);
        requestList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 本列表的收藏资源类型
     */
    protected String getResourceType() {
        return SocialFavoriteResourceTypeEnum.ARTICLE.getCode();
    }

    private void requestList() {
        FavoriteApi.list(mContext, getResourceType(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                render(o instanceof JsonArray ? (JsonArray) o : new JsonArray());
            }
        });
    }

    private void render(JsonArray list) {
        mListLl.removeAllViews();
        for (JsonElement element : list) {
            final JsonObject item = element.getAsJsonObject();
            View row = LayoutInflater.from(mContext).inflate(R.layout.favorite_item_article, mListLl, false);
            ((TextView) row.findViewById(R.id.favorite_title_tv)).setText(item.get("title").getAsString());
            View delete = row.findViewById(R.id.favorite_delete_tv);
            delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImplementMethod.change(mContext, true, item.get("resourceId").getAsString(), getResourceType(), null,
                            item.has("originId") && !item.get("originId").isJsonNull() ? item.get("originId").getAsString() : null,
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                    requestList();
                                }
                            });
                }
            });
            mListLl.addView(row);
        }
        if (list.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Subscribe
    public void onEventMainThread(FavoriteEditEvent event) {
        isEdit = event.isEdit();
        for (int i = 0; i < mListLl.getChildCount(); i++) {
            mListLl.getChildAt(i).findViewById(R.id.favorite_delete_tv).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }
}
