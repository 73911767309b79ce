package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.StepDTO;
import com.pelnetro.common.activity.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理步骤条：当前步骤高亮
 */
public class StepTopFragment extends CommonFragment {

    public static StepTopFragment newInstance(List<StepDTO> steps) {
        StepTopFragment fragment = new StepTopFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", new ArrayList<>(steps));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在线办理的四个步骤，第 current 步（从 1 起）为当前步骤
     */
    public static List<StepDTO> getSteps(int current) {
        String[] names = {"基本信息", "办理信息", "材料提交", "领取方式"};
        List<StepDTO> steps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            StepDTO step = new StepDTO();
            step.setName(names[i]);
            step.setNode(String.valueOf(i + 1));
            step.setCurrentFlag(i + 1 == current);
            steps.add(step);
        }
        return steps;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_step_top, container, false);
        List<StepDTO> steps = (List<StepDTO>) getArguments().getSerializable("KEY_DATA");
        for (StepDTO step : steps) {
            View item = inflater.inflate(R.layout.item_step_top, view, false);
            ((TextView) item.findViewById(R.id.item_step_top_node)).setText(step.getNode());
            ((TextView) item.findViewById(R.id.item_step_top_name)).setText(step.getName());
            item.setSelected(step.isCurrentFlag());
            view.addView(item);
        }
        return view;
    }
}
