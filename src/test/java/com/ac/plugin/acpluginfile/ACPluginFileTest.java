package com.ac.plugin.acpluginfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ac.plugin.PluginHost;
import com.ac.plugin.PluginTestServer;
import com.ac.plugin.acpluginfile.manager.FileManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ACPluginFileTest {

    @Test
    public void savedFileIsListedDescribedRemoved() throws Exception {
        PluginHost host = new PluginHost();
        ACPluginFile plugin = new ACPluginFile(host.activity, host.view);
        File temp = new File(host.activity.getCacheDir(), "note.txt");
        Files.write(temp.toPath(), "hello".getBytes());

        plugin.saveFile(new String[]{new JSONObject().put("tempFilePath", temp.getPath()).toString(), "1"});
        String saved = PluginHost.json(host.awaitScript("cor.callback(1,false,0,")).getString("savedFilePath");

        plugin.getSavedFileList(new String[]{"2"});
        JSONObject list = PluginHost.json(host.awaitScript("cor.callback(2,"));
        assertEquals(saved, list.getJSONArray("fileList").getJSONObject(0).getString("filePath"));

        String file = new JSONObject().put("filePath", saved).toString();
        plugin.getSavedFileInfo(new String[]{file, "3"});
        assertEquals(5, PluginHost.json(host.awaitScript("cor.callback(3,")).getInt("size"));

        plugin.removeSavedFile(new String[]{file, "4"});
        assertEquals("cor.callback(4,false,0,\"删除成功\");", host.awaitScript("cor.callback(4,"));
        assertFalse(new File(saved).exists());
        plugin.getSavedFileList(new String[]{"5"});
        assertEquals("cor.callback(5,false,0,\"没有文件\");", host.awaitScript("cor.callback(5,"));
    }

    @Test
    public void saveAndRemoveWithoutCallbackId() throws Exception {
        PluginHost host = new PluginHost();
        ACPluginFile plugin = new ACPluginFile(host.activity, host.view);
        File temp = new File(host.activity.getCacheDir(), "receipt.txt");
        Files.write(temp.toPath(), "paid".getBytes());

        plugin.saveFile(new String[]{new JSONObject().put("tempFilePath", temp.getPath()).toString()});
        File saved = new File(FileManager.getsInstance(host.activity).savedFilePath);
        assertEquals("paid", new String(Files.readAllBytes(saved.toPath())));

        plugin.removeSavedFile(new String[]{new JSONObject().put("filePath", saved.getPath()).toString()});
        assertFalse(saved.exists());
    }

    @Test
    public void aMissingRemoteFileIsNotSaved() throws Exception {
        PluginHost host = new PluginHost();
        ACPluginFile plugin = new ACPluginFile(host.activity, host.view);
        try (PluginTestServer server = new PluginTestServer()) {
            plugin.saveFile(new String[]{new JSONObject().put("tempFilePath", server.url("/files/guide.pdf")).toString(), "6"});
            PluginHost.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(host.script());
    }
}
