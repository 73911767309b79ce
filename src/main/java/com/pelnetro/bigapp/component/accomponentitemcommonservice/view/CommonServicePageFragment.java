package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.CommonServiceAdapter;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用服务的一页：column × row 的服务宫格
 */
public class CommonServicePageFragment extends Fragment {

    private static final String KEY_POSITION_ID = "positionId";
    private static final String KEY_COLUMN = "column";
    private static final String KEY_ROW = "row";
    private static final String KEY_COUNT = "count";
    private static final String KEY_MODE = "mode";

    private String instanceId;
    private List<ServiceListDTO> list = new ArrayList<>();

    public static CommonServicePageFragment getInstance(String positionId, int column, int row, int count, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSITION_ID, positionId);
        bundle.putInt(KEY_COLUMN, column);
        bundle.putInt(KEY_ROW, row);
        bundle.putInt(KEY_COUNT, count);
        bundle.putInt(KEY_MODE, mode);
        CommonServicePageFragment fragment = new CommonServicePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setList(List<ServiceListDTO> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_service_page, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.common_service_page_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getArguments().getInt(KEY_COLUMN)));
        // 1 为长辈模式
        int layoutId = getArguments().getInt(KEY_MODE) == 1 ? R.layout.item_common_service_older : R.layout.item_common_service;
        final CommonServiceAdapter adapter = new CommonServiceAdapter(layoutId);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
                ServiceListDTO serviceDto = adapter.getData().get(position);
                if (serviceDto.getMore() == 0) {
                    ServiceUtils.setSourseModule("ACComponentItemCommonService");
                    ServiceUtils.accessService(getActivity(), serviceDto.getUrl(), serviceDto.getId(), serviceDto.getName());
                } else if ("true".equals(getString(R.string.common_service_start_more_is_need_login))) {
                    ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (Boolean.TRUE.equals(result.getData())) {
                                startMorePage();
                            }
                        }
                    });
                } else {
                    startMorePage();
                }
            }
        });
        return view;
    }

    /**
     * 打开服务分类页，带上本组件的位置和条数
     */
    private void startMorePage() {
        String startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId="
                + getArguments().getString(KEY_POSITION_ID) + "&count=" + getArguments().getInt(KEY_COUNT);
        if (!TextUtils.isEmpty(instanceId)) {
            startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPageV2?positionId="
                    + getArguments().getString(KEY_POSITION_ID) + "&count=" + getArguments().getInt(KEY_COUNT) + "&instanceId=" + instanceId;
        }
        ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(startUrl), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
    }
}
