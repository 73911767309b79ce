/*
 * Lets the user choose and order the channels shown in the tab view. Two requests are issued one
 * after the other: one for the columns currently chosen and one for the remaining available
 * columns. Each reply, success or failure, sets its completion flag and calls requestComplete,
 * which renders both grids only once both lists exist and shows an error view otherwise. In the
 * rendered grids, tapping an item moves it to the other grid, and a long press drags it to reorder
 * the selected grid. The finish button saves the selected list, notifies the tab view to refresh,
 * and closes the screen.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.DTO.ColumnCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.R;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter.HeadServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter.MyItemTouchCallback;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter.MyOnClickListener;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter.OnRecyclerItemClickListener;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.api.FinancialMediaApi;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.utils.VibratorUtil;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.ToastUtils;

import java.util.List;

public class FinancialMediaServiceManagerActivity extends CommonActivity implements MyItemTouchCallback.OnDragListener {
    RecyclerView recyclerSelectRv;
    RecyclerView recyclerUnselectRv;
    /**
     * Chosen columns, with the available ones in the next field; each stays null until its request
     * succeeds, and render requires both to be non-null.
     */
    List<ColumnCategoryDTO> selecyDatas;
    List<ColumnCategoryDTO> unSelecyDatas;
    /**
     * 是否请求完成已经选择数据
     */
    boolean requestSelectDataComplete = false;
    /**
     * 是否请求完成未选择数据
     */
    boolean requestUnSelectDataComplete = false;
    /**
     * One adapter per grid, each built over its list; after any move between the lists, both
     * adapters must be notified.
     */
    HeadServiceAdapter headServiceAdapter;
    HeadServiceAdapter unSelectServiceAdapter;
    private Button right_fit;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, FinancialMediaServiceManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_media_service_manager);
        setCenterTitle("频道管理");
        // Its click handler is attached only in render, so save cannot run before both lists have
        // loaded.
        right_fit = (Button) findViewById(R.id.right_menu);
        getData();
    }

    private void save() {

        // Posts the selected list in its current order. Only success notifies the component's
        // "tabviewRefresh" subject and finishes the screen; on failure this code does nothing
        // extra, so the screen stays open.
        FinancialMediaApi.saveCustomService(mCommonActivity, selecyDatas, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject jsonData) {
                super.onSuccess(data, jsonData);
                ToastUtils.show(mCommonActivity, "保存成功");
                SubjectTable.getInstance().getSubject("ACComponentItemFinancialMedia","tabviewRefresh").notify(new RouterCallback.Result(0, "", ""));
                FinancialMediaServiceManagerActivity.this.finish();
            }
        });
    }

    /**
     * Both flags must be false before this runs, which refresh guarantees; otherwise
     * requestComplete could render after only one reply.
     */
    private void getData() {
        showLoadingView();
        getCustomColumn();
        getCanCustomColumn();
    }

    private void getCustomColumn() {
        FinancialMediaApi.getCustomColumn(mCommonActivity, new AppHttpResultHandler<List<ColumnCategoryDTO>>() {
            @Override
            public void onSuccess(List<ColumnCategoryDTO> data, JsonObject jsonData) {
                super.onSuccess(data, jsonData);
                // The list is stored before the flag is set, so requestComplete sees it when both
                // flags become true.
                selecyDatas = data;
                requestSelectDataComplete = true;
                requestComplete();
            }

            @Override
            public boolean onFail(JsonObject jsonData) {
                // A failure still marks the request finished without setting the list, so the
                // loader is hidden and the error view is shown instead of waiting forever.
                requestSelectDataComplete = true;
                requestComplete();
                return super.onFail(jsonData);
            }

            @Override
            public boolean onSysFail(JsonObject jsonData) {
                requestSelectDataComplete = true;
                requestComplete();
                return super.onSysFail(jsonData);
            }
        });
    }

    private void getCanCustomColumn() {
        FinancialMediaApi.getCanCustomColumn(mCommonActivity, new AppHttpResultHandler<List<ColumnCategoryDTO>>() {
            @Override
            public void onSuccess(List<ColumnCategoryDTO> data, JsonObject jsonData) {
                super.onSuccess(data, jsonData);
                requestUnSelectDataComplete = true;
                unSelecyDatas = data;
                requestComplete();
            }

            @Override
            public boolean onFail(JsonObject jsonData) {
                // Same as above for the available list: finished, but unSelecyDatas is left
                // unchanged.
                requestUnSelectDataComplete = true;
                requestComplete();
                return super.onFail(jsonData);
            }

            @Override
            public boolean onSysFail(JsonObject jsonData) {
                requestUnSelectDataComplete = true;
                requestComplete();
                return super.onSysFail(jsonData);
            }
        });
    }

    /**
     * 请求完成的回调
     */
    private void requestComplete() {
        // Runs after every reply, but only the later of the two passes this check. For example, if
        // the chosen list succeeds first, the flags are true and false and nothing happens. If the
        // available request then fails, both flags are true, unSelecyDatas is null, and the error
        // view appears.
        if (requestUnSelectDataComplete && requestSelectDataComplete) {
            hideLoadingView();
            if (selecyDatas != null && unSelecyDatas != null) {
                render();
            } else {
                showErrorView();
            }
        }
    }

    private void render() {
        // The finish button is made visible and labelled here, at the point where there is data to
        // save.
        right_fit.setVisibility(View.VISIBLE);
        right_fit.setText("完成");
        recyclerSelectRv = (RecyclerView) findViewById(R.id.recycler_select);
        recyclerUnselectRv = (RecyclerView) findViewById(R.id.recycler_unselect);
        right_fit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        headServiceAdapter = new HeadServiceAdapter(mCommonActivity, selecyDatas);
        // Both grids use three columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerSelectRv.setLayoutManager(layoutManager);
        recyclerSelectRv.setAdapter(headServiceAdapter);

        final MyItemTouchCallback myItemTouchCallback = new MyItemTouchCallback(headServiceAdapter);
        myItemTouchCallback.setOnDragListener(this);
        myItemTouchCallback.setItemMovement(new MyItemTouchCallback.ItemMovement() {
            @Override
            public boolean getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return headServiceAdapter.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean canMove(int fromPosition) {
                // Dragging is refused for any item whose issubscrib() is true, so such items keep
                // their position.
                return !selecyDatas.get(fromPosition).issubscrib();
            }
        });
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerSelectRv);

        recyclerSelectRv.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerSelectRv) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                //每个Item的拖拽事件触发 需要辅助类ItemTouchHelper 执行startDrag方法才能拖拽
                //手动调用startDrag后 ItemTouchHelper会马上回调MyItemTouchCallback的getMovementFlags方法
                if (position == selecyDatas.size()) {
                    return;
                }
                itemTouchHelper.startDrag(vh);//itemTopHelper拖拽开始
                // A short vibration signals that the drag has begun.
                VibratorUtil.Vibrate(mCommonActivity, 70);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                ColumnCategoryDTO columnCategoryDTO = selecyDatas.get(position);
            }
        });
        headServiceAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void MyOnClick(View view, int position) {
                // Tapping a selected item moves it to the end of the available list; both adapters
                // are notified because both lists changed.
                ColumnCategoryDTO remove = selecyDatas.remove(position);
                unSelecyDatas.add(remove);
                headServiceAdapter.notifyDataSetChanged();
                unSelectServiceAdapter.notifyDataSetChanged();
            }
        });

        // Same adapter class as the selected grid, but with a different item layout for the
        // add-side labels.
        unSelectServiceAdapter = new HeadServiceAdapter(mCommonActivity, unSelecyDatas);
        unSelectServiceAdapter.setLayoutId(R.layout.item_financialmedia_add_category_label);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerUnselectRv.setLayoutManager(layoutManager1);
        recyclerUnselectRv.setAdapter(unSelectServiceAdapter);

        unSelectServiceAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void MyOnClick(View view, int position) {
                // The reverse move: the tapped available item is appended to the end of the
                // selected list.
                ColumnCategoryDTO remove = unSelecyDatas.remove(position);
                selecyDatas.add(remove);
                headServiceAdapter.notifyDataSetChanged();
                unSelectServiceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFinishDrag() {

    }

    @Override
    public void refresh() {
        super.refresh();
        // The flags are reset so requestComplete waits for both new replies. The lists themselves
        // are not cleared, so a failed reload can still render with data from the previous load.
        requestSelectDataComplete = false;
        requestUnSelectDataComplete = false;
        getData();
    }
}
