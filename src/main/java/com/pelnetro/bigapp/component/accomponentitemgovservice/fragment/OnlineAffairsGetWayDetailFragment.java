/*
 * Shows how the result of a handled matter is collected, reusing the PaperSubmitFileFragment
 * layout and the inherited view and valueTV fields. newInstance stores a title and a
 * DeclareFinishPostTypeDTO in the arguments. initData reads the DTO back, shows the fee row and
 * hides one form value. renderView then fills the window-pickup section for code "01" or the
 * postal section for code "02".
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFinishPostTypeDTO;

/**
 * 类描述：办理结果领取方式详情
 *
 */
public class OnlineAffairsGetWayDetailFragment extends PaperSubmitFileFragment {

    private DeclareFinishPostTypeDTO declareFinishPostTypeDTO;

    public static OnlineAffairsGetWayDetailFragment newInstance(DeclareFinishPostTypeDTO getType) {
        OnlineAffairsGetWayDetailFragment fragment = new OnlineAffairsGetWayDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "办理结果领取方式");
        bundle.putSerializable("KEY_DATA", getType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        ((TextView) view.findViewById(R.id.fragment_paper_submit_file_title_tv)).setText("领取方式");
        // The arguments must come from newInstance; otherwise there is no "KEY_DATA" entry to
        // read.
        declareFinishPostTypeDTO = (DeclareFinishPostTypeDTO) getArguments().getSerializable("KEY_DATA");
        view.findViewById(R.id.fragment_paper_submit_file_money_ll).setVisibility(View.VISIBLE);
        // If the charge is empty, the fee text keeps whatever the layout shows by default.
        if (!TextUtils.isEmpty(declareFinishPostTypeDTO.getCharge())) {
            ((TextView) view.findViewById(R.id.fragment_paper_submit_file_money_tv)).setText(declareFinishPostTypeDTO.getCharge());
        }
        view.findViewById(R.id.item_base_form_view_not_edit_value).setVisibility(View.GONE);

        renderView(declareFinishPostTypeDTO);
    }

    public void renderView(DeclareFinishPostTypeDTO dto) {

        valueTV.setText(dto.getFinishGetTypeName());
        // For codes other than "01" and "02", only the type name is set and neither detail section
        // is filled.
        switch (dto.getFinishGetTypeValue()) {
            case "01":
                renderWindowView(dto.getAcceptAddrDesc(), dto.getAcceptTimeDesc());
                break;
            case "02":
                renderPostView(dto.getPostUserName(), dto.getPostMobilePhone(), dto.getPostAddress(), false);
                break;
        }
    }
}
