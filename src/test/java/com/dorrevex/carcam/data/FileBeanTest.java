/*
 * Checks FileBean's type tests and derived addresses. The extension gives the type, with
 * lower-case jpg counting as a photo. Emergency comes from an EMR folder in the camera path, or
 * from "emergency" in the name when there is no camera path. A camera path maps to an HTTP URL on
 * the camera, with custom=1&cmd queries for thumbnail, cover and info; a local bean uses the
 * thumbnail cache.
 */
package com.dorrevex.carcam.data;

import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.util.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileBeanTest {

    private static FileBean bean(String name, String cameraFilePath) {
        FileBean bean = new FileBean();
        bean.setFileName(name);
        bean.setCameraFilePath(cameraFilePath);
        return bean;
    }

    @Test
    public void typeByExtensionThenEmergencyByCameraPathOrLocalName() {
        assertTrue(bean("a.jpg", "A:\\CARDV\\PHOTO\\a.jpg").isPhoto());
        assertTrue(bean("a.TS", "A:\\CARDV\\MOVIE\\a.TS").isVideo());
        assertTrue(bean("a.MOV", "A:\\CARDV\\EMR\\a.MOV").isEmergency());
        assertTrue(bean("a.MP4", null).isVideo());
        assertTrue(bean("a_emergency.MP4", null).isEmergency());
        FileBean other = bean("a.txt", "A:\\CARDV\\MOVIE\\a.txt");
        // A txt file is none of the three types, even when it sits in a camera folder.
        assertFalse(other.isPhoto() || other.isVideo() || other.isEmergency());
    }

    @Test
    public void cameraFileUrlsAndLocalFilePaths() {
        String url = "http://" + WifiCommandConstant.CAMERA_IP + "/CARDV/EMR/a.MP4";
        FileBean remote = bean("emergency_a.MP4", "A:\\CARDV\\EMR\\emergency_a.MP4");
        // The URL keeps the folders but drops "A:" and the "emergency_" prefix: the camera file
        // emergency_a.MP4 maps to .../EMR/a.MP4.
        assertEquals(url, remote.getFileUrl());
        assertEquals(url + "?custom=1&cmd=4001", remote.getRemoteThumbImageUrl());
        assertEquals(url + "?custom=1&cmd=4002", remote.getCover());
        assertEquals(url + "?custom=1&cmd=4005", remote.getRemoteFileInfoUrl());
        // The cached thumbnail keeps the prefix and swaps .MP4 for .jpg, giving emergency_a.jpg.
        assertEquals(ToolUtil.getThumbCacheFile("emergency_a.jpg").getAbsolutePath(),
                remote.getThumbCacheFilePathFromFileName());

        // With no camera path the bean is local: getFileUrl returns what was set, and the cover is
        // the cached b.jpg instead of a camera URL.
        FileBean local = bean("b.MP4", null);
        local.setFileUrl(ToolUtil.getDownloadDir() + "/b.MP4");
        assertEquals(ToolUtil.getDownloadDir() + "/b.MP4", local.getFileUrl());
        assertEquals(ToolUtil.getThumbCacheFile("b.jpg").getAbsolutePath(), local.getCover());
    }
}
