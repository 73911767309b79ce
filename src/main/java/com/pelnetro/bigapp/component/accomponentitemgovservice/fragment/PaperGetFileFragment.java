/*
 * Shows how a finished result is collected, reusing the paper hand-over screen of its superclass.
 * The base onCreateCustomView calls initData; this class overrides it to read a
 * DeclareFinishPostTypeDTO, show the charge row and pick the starting option. It also overrides
 * renderChooseWayView(DictTypeDTO), so every render path reads from declareFinishPostTypeDTO,
 * including picks from the base selection dialog. The base DTO is left unset here.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFinishPostTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;

/**
 * 领取方式
 */
public class PaperGetFileFragment extends PaperSubmitFileFragment {

    private DeclareFinishPostTypeDTO declareFinishPostTypeDTO;

    /**
     * Uses the same "title" and "KEY_DATA" keys as the superclass, so the base onCreateCustomView
     * sets the title unchanged.
     */
    public static PaperGetFileFragment newInstance(DeclareFinishPostTypeDTO declareFinishPostTypeDTO, String title) {
        PaperGetFileFragment paperSubmitFileFragment = new PaperGetFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("KEY_DATA", declareFinishPostTypeDTO);
        paperSubmitFileFragment.setArguments(bundle);
        return paperSubmitFileFragment;
    }

    @Override
    protected void initData() {
        ((TextView) view.findViewById(R.id.fragment_paper_submit_file_title_tv)).setText("领取方式");
        declareFinishPostTypeDTO = (DeclareFinishPostTypeDTO) getArguments().getSerializable("KEY_DATA");
        // Seeds the address id that getGetUserAddrId returns until the user picks another address.
        getUserAddrId = declareFinishPostTypeDTO.getPostUserAddrId();

        view.findViewById(R.id.fragment_paper_submit_file_money_ll).setVisibility(View.VISIBLE);
        // The money row is always shown here; an empty charge leaves its text as the layout
        // defines it.
        if(!TextUtils.isEmpty(declareFinishPostTypeDTO.getCharge())){
            ((TextView) this.view.findViewById(R.id.fragment_paper_submit_file_money_tv)).setText(declareFinishPostTypeDTO.getCharge());
        }
        getChooseList =  declareFinishPostTypeDTO.getFinishGetType();

        // Value and name must both be non-empty to be rendered directly. Otherwise the first list
        // entry flagged as selected is rendered, and if none is flagged, neither panel changes.
        if(!TextUtils.isEmpty(declareFinishPostTypeDTO.getFinishGetTypeValue()) && !TextUtils.isEmpty(declareFinishPostTypeDTO.getFinishGetTypeName())){
            DictTypeDTO dictTypeDTO = new DictTypeDTO();
            dictTypeDTO.setDictValue(declareFinishPostTypeDTO.getFinishGetTypeValue());
            dictTypeDTO.setDictName(declareFinishPostTypeDTO.getFinishGetTypeName());
            renderChooseWayView(dictTypeDTO);
        }else{
            renderChooseWayView(getChooseList);
        }
    }


    @Override
    protected void renderChooseWayView(DictTypeDTO entity) {
        String dictValue = entity.getDictValue();
        valueTV.setText(entity.getDictName());
        valueKeyTV.setText(dictValue);
        // "01" shows the window panel and "02" the post panel with editing enabled. Any other
        // value hides both panels, whereas the base default shows the address panel.
        switch (dictValue) {
            case "01":
                renderWindowView(declareFinishPostTypeDTO.getAcceptAddrDesc(), declareFinishPostTypeDTO.getAcceptTimeDesc());
                break;
            case "02":
                renderPostView(declareFinishPostTypeDTO.getPostUserName(), declareFinishPostTypeDTO.getPostMobilePhone(), declareFinishPostTypeDTO.getPostAddress(), true);
                break;
            default:
                renderHideView();
        }
    }
}
