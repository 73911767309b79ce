/*
 * Builds a read-only summary of the materials attached to a declaration, one numbered row per
 * material, inside the fragment_online_affairs_received_files_ll container. newInstance stores the
 * material list and the paper hand-over DTO as arguments. onCreateCustomView inflates the root
 * view and passes the list to initView, which picks a row layout from each material's save state.
 * Upload-style rows list their file names, photo rows show a 4-column image grid, and paper rows
 * also embed a read-only PaperSubmitFileFragment into frameLayout_way_root. The paper and
 * uploadAndPaper branches share the paperSubmitFileFragment field, so that child is added at most
 * once.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.PhotoFigure9FragmentAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFileDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclarePaperGetTypeDTO;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.figure9.Figure9RecycleView;
import com.pelnetro.common.figure9.GridSpacingItemDecoration;
import com.pelnetro.innochina.core.entity.dto.FileListDTO;

import java.util.ArrayList;
import java.util.List;

public class OnlineAffairsReceivedFilesDetailFragment extends CommonFragment {

    private DeclareMaterialsListDTO declareMaterialsListDTO;
    /**
     * Root view inflated in onCreateCustomView; initView looks up the row container in it, so it
     * must be set before initView runs.
     */
    private View view;

    /**
     * Transaction and manager are used only while the paper child fragment is added, and are
     * reassigned each time that happens.
     */
    private FragmentTransaction fTransaction;
    private FragmentManager mFragmentManager;

    //纸质提交
    private PaperSubmitFileFragment paperSubmitFileFragment;

    /**
     * This fragment never reads the paper DTO itself. It is kept under "declarePaperGetTypeDTO"
     * and only passed on when a paper or uploadAndPaper material creates the child fragment.
     */
    public static OnlineAffairsReceivedFilesDetailFragment newInstance(
            DeclareMaterialsListDTO declareMaterialsListDTO, DeclarePaperGetTypeDTO declarePaperGetTypeDTO) {
        OnlineAffairsReceivedFilesDetailFragment onlineAffairsReceivedFilesFragment = new OnlineAffairsReceivedFilesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", declareMaterialsListDTO);
        bundle.putSerializable("declarePaperGetTypeDTO", declarePaperGetTypeDTO);
        onlineAffairsReceivedFilesFragment.setArguments(bundle);
        return onlineAffairsReceivedFilesFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_affairs_received_files, container, false);
        mActivity = getActivity();
        // Precondition: the fragment must be created through newInstance, since getArguments() is
        // dereferenced directly and the list is cast from the "KEY_DATA" entry.
        declareMaterialsListDTO = (DeclareMaterialsListDTO) getArguments().getSerializable("KEY_DATA");
        initView(declareMaterialsListDTO);
        return view;
    }

    private void initView(DeclareMaterialsListDTO declareMaterialsListDTO) {

        LinearLayout linearLayout = view.findViewById(R.id.fragment_online_affairs_received_files_ll);
        // Clears whatever children the container already holds, so the rows built below are its
        // only content.
        linearLayout.removeAllViews();

        List<DeclareMaterialsDTO> list;
        // A null DTO, a null list or an empty list leaves the container empty and adds no paper
        // child fragment.
        if (declareMaterialsListDTO == null || declareMaterialsListDTO.getList() == null || declareMaterialsListDTO.getList().size() <= 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        list = declareMaterialsListDTO.getList();

        // Running number shown before each name. Entries skipped by the empty-state check do not
        // use up a number, but an entry whose state matches no case still reaches pos++ without
        // adding a row. Example: states [onlineForm, "", upload] give rows "1.A" and "2.C"; states
        // [onlineForm, other, upload] give "1.A" and "3.C".
        int pos = 1;
        for (DeclareMaterialsDTO declareMaterialsDTO : list) {

            // Entries with a null or empty save state are skipped before the switch, so the equals
            // call in the uploadAndPaper check never runs on null.
            if(TextUtils.isEmpty(declareMaterialsDTO.getSaveStateValue())){
                continue;
            }

            switch (declareMaterialsDTO.getSaveStateValue()) {

                //在线填写
                case "onlineForm":

                    // Declared inside the switch block, this local stays in scope for the later
                    // cases, which assign it without redeclaring it; it shadows the view field
                    // there.
                    View view = inflater.inflate(R.layout.item_online_affairs_received_files_ems, linearLayout, false);
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_paper_name)).setText(pos + "." + declareMaterialsDTO.getName());
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_type)).setText(declareMaterialsDTO.getSaveStateName());


                    linearLayout.addView(view);
                    break;
                //纸质提交
                case "paper":

                    view = inflater.inflate(R.layout.item_online_affairs_received_files_ems, linearLayout, false);
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_paper_name)).setText(pos + "." + declareMaterialsDTO.getName());
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_type)).setText(declareMaterialsDTO.getSaveStateName());

                    linearLayout.addView(view);

                    // Only the first paper-type material creates the child; later ones just add
                    // their row. setRead is called before the commit so the child hides its
                    // editing hints and never binds its option dialog. commitAllowingStateLoss
                    // lets the add go through even after the host has saved its state, but the
                    // addition is then not part of that saved state.
                    if (paperSubmitFileFragment == null) {
                        // 开启Fragment事务
                        mFragmentManager = getChildFragmentManager();
                        fTransaction = mFragmentManager.beginTransaction();
                        paperSubmitFileFragment = PaperSubmitFileFragment.newInstance(
                                (DeclarePaperGetTypeDTO) getArguments().getSerializable("declarePaperGetTypeDTO"), "纸质材料提交方式");
                        paperSubmitFileFragment.setRead();
                        // 向容器内添加碎片
                        fTransaction.add(R.id.frameLayout_way_root, paperSubmitFileFragment);
                        fTransaction.commitAllowingStateLoss();
                    }
                    break;
                //电子件上传
                case "upload":
                // "upload" and "uploadAndPaper" share the file list row; only uploadAndPaper also
                // embeds the paper child below.
                case "uploadAndPaper":

                    view = inflater.inflate(R.layout.item_online_affairs_received_files_meterials, linearLayout, false);
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_name)).setText(pos + "." + declareMaterialsDTO.getName());
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_type)).setText(declareMaterialsDTO.getSaveStateName());

                    LinearLayout fragment_online_affairs_received_files_meterials_ll = view.findViewById(R.id.fragment_online_affairs_received_files_meterials_ll);
                    // Clears the inner list before one name view per file is appended. With a null
                    // or empty file list the row is still added, with an empty inner list.
                    fragment_online_affairs_received_files_meterials_ll.removeAllViews();
                    if (declareMaterialsDTO.getFiles() != null && declareMaterialsDTO.getFiles().size() > 0) {
                        for (DeclareFileDTO declareFileDTO : declareMaterialsDTO.getFiles()) {

                            View item_online_affairs_received_files_meterial_list_name = inflater.inflate(R.layout.item_online_affairs_received_files_meterial_list_name, fragment_online_affairs_received_files_meterials_ll, false);
                            ((TextView) item_online_affairs_received_files_meterial_list_name.findViewById(R.id.item_online_affairs_received_files_meterial_list_name)).setText(declareFileDTO.getFileName());
                            // Only files whose URL ends with ".pdf" react to a tap. The check is
                            // case-sensitive, so "scan.PDF" or an empty URL does nothing. The file
                            // URL and name are concatenated into the router URI as they are,
                            // without encoding.
                            item_online_affairs_received_files_meterial_list_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //现在只处理pdf的文件
                                    if (TextUtils.isEmpty(declareFileDTO.getFileUrl()) || !declareFileDTO.getFileUrl().endsWith(".pdf")) {
                                        return;
                                    }
                                    String url = "ACComponentItemMaterial://activity/startPDFActivity?KEY_DATA=" + declareFileDTO.getFileUrl() + "&key_activity_title=" + declareFileDTO.getFileName();
                                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                                        @Override
                                        public void callback(Result<Boolean> result) {
                                            result.getData().booleanValue();
                                        }
                                    });
                                }
                            });
                            fragment_online_affairs_received_files_meterials_ll.addView(item_online_affairs_received_files_meterial_list_name);

                        }
                    }
                    linearLayout.addView(view);


                    // The null test on paperSubmitFileFragment applies the same once-only rule as
                    // the paper case, so whichever of the two comes first in the list adds the
                    // child.
                    if (declareMaterialsDTO.getSaveStateValue().equals("uploadAndPaper") && paperSubmitFileFragment == null) {
                        // 开启Fragment事务
                        mFragmentManager = getChildFragmentManager();
                        fTransaction = mFragmentManager.beginTransaction();
                        paperSubmitFileFragment = PaperSubmitFileFragment.newInstance(
                                (DeclarePaperGetTypeDTO) getArguments().getSerializable("declarePaperGetTypeDTO"), "纸质材料提交方式");
                        paperSubmitFileFragment.setRead();
                        // 向容器内添加碎片
                        fTransaction.add(R.id.frameLayout_way_root, paperSubmitFileFragment);
                        fTransaction.commitAllowingStateLoss();
                    }

                    break;

                //执照上传
                case "license":
                // These states reuse the file list row, but their file names get no click
                // listener, so they are display-only.
                case "agentLicense":
                case "eztUpload":

                    view = inflater.inflate(R.layout.item_online_affairs_received_files_meterials, linearLayout, false);
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_type)).setText(declareMaterialsDTO.getSaveStateName());
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_name)).setText(pos + "." + declareMaterialsDTO.getName());

                    fragment_online_affairs_received_files_meterials_ll = view.findViewById(R.id.fragment_online_affairs_received_files_meterials_ll);
                    fragment_online_affairs_received_files_meterials_ll.removeAllViews();

                    if (declareMaterialsDTO.getFiles() != null && declareMaterialsDTO.getFiles().size() > 0) {
                        for (DeclareFileDTO declareFileDTO : declareMaterialsDTO.getFiles()) {
                            View item_online_affairs_received_files_meterial_list_name = inflater.inflate(R.layout.item_online_affairs_received_files_meterial_list_name, fragment_online_affairs_received_files_meterials_ll, false);
                            ((TextView) item_online_affairs_received_files_meterial_list_name.findViewById(R.id.item_online_affairs_received_files_meterial_list_name)).setText(declareFileDTO.getFileName());
                            fragment_online_affairs_received_files_meterials_ll.addView(item_online_affairs_received_files_meterial_list_name);

                        }
                    }

                    linearLayout.addView(view);
                    break;

                //拍照/图集
                case "photographOrAlbum":
                    view = inflater.inflate(R.layout.item_online_affairs_received_files_takephoto, linearLayout, false);
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_name)).setText(pos + "." + declareMaterialsDTO.getName());
                    ((TextView) view.findViewById(R.id.item_online_affairs_received_files_meterials_type)).setText(declareMaterialsDTO.getSaveStateName());

                    // With a null or empty picture list the row is still added, but the grid gets
                    // no decoration and no adapter.
                    List<FileListDTO> picList = declareMaterialsDTO.getPicList();
                    if (picList != null && picList.size() > 0) {
                        List<String> images = new ArrayList<>(); //图片路径
                        for (FileListDTO fileListDTO : picList) {
                            images.add(fileListDTO.getFilePath());
                        }

                        Figure9RecycleView nineGridView = view.findViewById(R.id.opinion_img_gv);
                        PhotoFigure9FragmentAdapter figureAdapter = new PhotoFigure9FragmentAdapter(mActivity, images);
                        // The decoration and setSpanCount receive the same spacing value, and the
                        // grid is laid out in 4 columns.
                        int spacing = 4;
                        int spanCount = 4;
                        nineGridView.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing, false));
                        nineGridView.setSpanCount(spanCount, spacing);
                        nineGridView.setAdapter(figureAdapter);
                    }

                    linearLayout.addView(view);
                    break;
            }
            // Runs for every entry that passed the empty-state check, including states the switch
            // does not handle.
            pos++;
        }
    }
}
