package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.OnlineAffairsArea;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFinishPostTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclarePaperGetTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SubmitFileFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareMaterialsParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Materials, paper submission and pickup in the material and pickup steps, and the material-list rules.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAffairsReceivedFilesActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private OnlineAffairsArea area;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        area = backend.area(OnlineAffairsArea.class);
        CommonConfig.setServiceUrl(backend.url());
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u1", "device"));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void aPickedFileUploadsAndShowsAsDone() throws IOException {
        OnlineAffairsReceivedFilesActivity activity = open(material(1, "upload"));
        File file = file("身份证.pdf", "%PDF-1.4 id card");
        activity.onActivityResult(SubmitFileFragment.REQUEST_CODE_PICK_FILE, Activity.RESULT_OK, new Intent()
                .putExtra("ResultPickFILE", new ArrayList<>(Arrays.asList(file))).putExtra("callBackExtraParam", "0"));

        RecyclerView files = activity.findViewById(R.id.file_upload_rv);
        await(() -> status(files, 0).equals("已上传"));
        OnlineAffairsArea.StoredFile stored = area.files().values().iterator().next();
        assertEquals("身份证.pdf", stored.name);
        assertArrayEquals("%PDF-1.4 id card".getBytes(StandardCharsets.UTF_8), stored.bytes);
    }

    @Test
    public void aFileChosenAsContentUploadsUnderItsName() {
        OnlineAffairsReceivedFilesActivity activity = open(material(1, "upload"));
        Uri chosen = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        RoboCursor names = new RoboCursor();
        names.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        names.setResults(new Object[][]{{"营业执照.pdf"}});
        shadowOf(activity.getContentResolver()).setCursor(chosen, names);
        shadowOf(activity.getContentResolver()).registerInputStream(chosen,
                new ByteArrayInputStream("%PDF-1.4 licence".getBytes(StandardCharsets.UTF_8)));
        activity.onActivityResult(SubmitFileFragment.FILE_SELECT_CODE, Activity.RESULT_OK, new Intent().setData(chosen)
                .putExtra("callBackExtraParam", "0"));

        RecyclerView files = activity.findViewById(R.id.file_upload_rv);
        await(() -> area.files().size() == 1 && status(files, 0).equals("已上传"));
        OnlineAffairsArea.StoredFile stored = area.files().values().iterator().next();
        assertEquals("营业执照.pdf", stored.name);
        assertArrayEquals("%PDF-1.4 licence".getBytes(StandardCharsets.UTF_8), stored.bytes);
    }

    @Test
    public void aPickedFileThatUploadedIsSentWithItsMaterial() throws IOException {
        OnlineAffairsReceivedFilesActivity activity = open(material(1, "upload"));
        activity.onActivityResult(SubmitFileFragment.REQUEST_CODE_PICK_FILE, Activity.RESULT_OK, new Intent()
                .putExtra("ResultPickFILE", new ArrayList<>(Arrays.asList(file("户口本.pdf", "%PDF-1.4 household"))))
                .putExtra("callBackExtraParam", "0"));
        RecyclerView files = activity.findViewById(R.id.file_upload_rv);
        await(() -> status(files, 0).equals("已上传"));

        DeclareMaterialsParams params = fragment(activity).getDeclareMaterialsParams(false);
        assertEquals(new ArrayList<>(area.files().keySet()), params.getFileIds());
    }

    @Test
    public void anAddressHandedBackAndAPickupWayAreKept() {
        OnlineAffairsReceivedFilesActivity activity = open(material(1, "paper"));
        activity.findViewById(R.id.received_files_next).performClick();
        View getWay = activity.findViewById(R.id.received_files_get_way);
        getWay.findViewById(R.id.fragment_paper_submit_file_way_ll).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.layout_items);
        rows.getChildAt(1).performClick();
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_USER_ADDRESS_ID", "addr-1")
                .putExtra("KEY_USER_ADDRESS_DTO", "{\"id\":\"addr-1\",\"userName\":\"李四\",\"phone\":\"13800000000\","
                        + "\"province\":\"河南省\",\"city\":\"南阳市\",\"county\":\"宛城区\",\"detailAddress\":\"人民路1号\"}"));

        activity.findViewById(R.id.received_files_next).performClick();
        await(() -> area.declarations("u1").size() == 1);
        JsonObject sent = area.declarations("u1").get(0).params;
        assertEquals("02", sent.get("finishGetTypeValue").getAsString());
        assertEquals("addr-1", sent.get("postUserAddrId").getAsString());
        assertEquals("win", sent.get("getTypeValue").getAsString());
        assertEquals(1, sent.get("handleState").getAsInt());
    }

    @Test
    public void theAddButtonHidesAtTheLimit() throws IOException {
        OnlineAffairsReceivedFilesActivity activity = open(material(2, "upload"));
        activity.onActivityResult(SubmitFileFragment.REQUEST_CODE_PICK_FILE, Activity.RESULT_OK, new Intent()
                .putExtra("ResultPickFILE", new ArrayList<>(Arrays.asList(file("a.pdf", "a"), file("b.pdf", "b"))))
                .putExtra("callBackExtraParam", "0"));
        assertEquals(View.GONE, activity.findViewById(R.id.choose_file_button_ll).getVisibility());
    }

    @Test
    public void aDeleteFromMixedSourcesRemovesThatEntry() {
        OnlineAffairsReceivedFilesActivity activity = open(material(2, "license"));
        activity.onActivityResult(SubmitFileFragment.REQUEST_CODE_LICENCE_SELECT, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_DATA", "[{\"licenseId\":\"L1\",\"licenseName\":\"营业执照\"}]").putExtra("callBackExtraParam", "0"));
        activity.onActivityResult(SubmitFileFragment.REQUEST_CODE_MATERIAL_SELECT, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_DATA", "[{\"fileId\":\"M1\",\"name\":\"租赁合同\",\"fileUrl\":\"/files/M1.pdf\"}]").putExtra("callBackExtraParam", "0"));
        RecyclerView files = activity.findViewById(R.id.file_upload_rv);
        await(() -> files.getChildCount() == 2);

        files.getChildAt(1).findViewById(R.id.item_file_result_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_positive).performClick();

        DeclareMaterialsParams params = fragment(activity).getDeclareMaterialsParams(false);
        assertEquals(List.of("L1"), params.getFileIds());
        assertEquals("L1", params.getCertificateFile().get(0).getCertificateIdentifier());
        assertEquals(1, params.getCertificateFile().size());
    }

    private OnlineAffairsReceivedFilesActivity open(DeclareMaterialsDTO material) {
        DeclareItemsBaseInfoDTO dto = new DeclareItemsBaseInfoDTO();
        DeclareMaterialsListDTO materials = new DeclareMaterialsListDTO();
        materials.setList(List.of(material));
        dto.setJson5(materials);
        DeclarePaperGetTypeDTO paper = new DeclarePaperGetTypeDTO();
        paper.setGetType(List.of(dict("窗口递交", "win", 1), dict("邮寄", "post", 0)));
        dto.setJson6(paper);
        DeclareFinishPostTypeDTO getWay = new DeclareFinishPostTypeDTO();
        getWay.setFinishGetType(List.of(dict("窗口领取", "01", 1), dict("邮寄", "02", 0)));
        dto.setJson4(getWay);
        Intent intent = new Intent(context, OnlineAffairsReceivedFilesActivity.class)
                .putExtra("KEY_DATA", dto).putExtra("KEY_PARAMS", "{\"serviceId\":\"svc-1\",\"applyType\":0}");
        return Robolectric.buildActivity(OnlineAffairsReceivedFilesActivity.class, intent).setup().get();
    }

    private static DeclareMaterialsDTO material(int amount, String way) {
        DeclareMaterialsDTO material = new DeclareMaterialsDTO();
        material.setMaterialId("m1");
        material.setName("申请人身份证明");
        material.setAmount(amount);
        material.setSaveState(List.of(dict("材料", way, 1)));
        return material;
    }

    private static DictTypeDTO dict(String name, String value, int selected) {
        DictTypeDTO dict = new DictTypeDTO();
        dict.setDictName(name);
        dict.setDictValue(value);
        dict.setSelected(selected);
        return dict;
    }

    private File file(String name, String content) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String status(RecyclerView files, int row) {
        View item = files.getChildAt(row);
        return item == null ? "" : ((TextView) item.findViewById(R.id.item_file_result_status)).getText().toString();
    }

    private static SubmitFileFragment fragment(OnlineAffairsReceivedFilesActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubmitFileFragment) {
                return (SubmitFileFragment) fragment;
            }
        }
        throw new AssertionError("no material row");
    }
}
