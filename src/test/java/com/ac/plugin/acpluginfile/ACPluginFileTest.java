package com.ac.plugin.acpluginfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ac.plugin.PluginHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
