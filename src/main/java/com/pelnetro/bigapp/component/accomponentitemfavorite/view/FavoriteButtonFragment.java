package com.pelnetro.bigapp.component.accomponentitemfavorite.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemfavorite.ImplementMethod;
import com.pelnetro.bigapp.component.accomponentitemfavorite.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 详情页上的收藏按钮，点击切换收藏状态
 */
public class FavoriteButtonFragment extends Fragment {

    private static final Map<String, FavoriteButtonFragment> BUTTONS = new ConcurrentHashMap<>();

    private boolean isFavorited;
    private boolean isBlackBackGround;
    private TextView mButton;

    public static FavoriteButtonFragment createNew(boolean isFavorited, String resourceId, String resourceType, String fragmentId,
                                                   boolean isBlackBackGround, String originId) {
        FavoriteButtonFragment fragment = new FavoriteButtonFragment();
        Bundle args = new Bundle();
        args.putString("resourceId", resourceId);
        args.putString("resourceType", resourceType);
        args.putString("fragmentId", fragmentId);
        args.putString("originId", originId);
        args.putBoolean("isFavorited", isFavorited);
        args.putBoolean("isBlackBackGround", isBlackBackGround);
        fragment.setArguments(args);
        fragment.isFavorited = isFavorited;
        fragment.isBlackBackGround = isBlackBackGround;
        BUTTONS.put(fragmentId, fragment);
        return fragment;
    }

    public static FavoriteButtonFragment find(String fragmentId) {
        return fragmentId == null ? null : BUTTONS.get(fragmentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Bundle state = savedInstanceState != null ? savedInstanceState : args;
        if (state != null) {
            isFavorited = state.getBoolean("isFavorited", isFavorited);
            isBlackBackGround = state.getBoolean("isBlackBackGround", isBlackBackGround);
        }
        if (args != null && args.getString("fragmentId") != null) {
            BUTTONS.put(args.getString("fragmentId"), this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFavorited", isFavorited);
        outState.putBoolean("isBlackBackGround", isBlackBackGround);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mButton = new TextView(inflater.getContext());
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = getArguments();
                ImplementMethod.change(v.getContext(), isFavorited, args.getString("resourceId"), args.getString("resourceType"),
                        args.getString("fragmentId"), args.getString("originId"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                            }
                        });
            }
        });
        render();
        return mButton;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BUTTONS.values().remove(this);
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
        render();
    }

    public void setBlackBackGround(boolean blackBackGround) {
        isBlackBackGround = blackBackGround;
        render();
    }

    private void render() {
        if (mButton != null) {
            mButton.setText(isFavorited ? R.string.favorite_done : R.string.favorite_do);
            mButton.setTextColor(isBlackBackGround ? Color.WHITE : Color.DKGRAY);
        }
    }
}
