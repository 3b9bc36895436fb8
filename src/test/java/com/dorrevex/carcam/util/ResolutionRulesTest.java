/*
 * Checks the resolution rules against fixed expected values: where a camera value falls in a
 * model's table, which resolution labels each model lists for one sensor and for two, how a
 * command-to-value map reads as a switch state, and how SettingModel reformats a resolution
 * string.
 */
package com.dorrevex.carcam.util;

import com.dorrevex.carcam.data.SettingModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResolutionRulesTest {

    @Test
    public void indexOfACameraValueInAModelTable() {
        // The same camera value 12 sits at position 6 in the single-sensor table but at 4 in the
        // dual table, so each value must be looked up in the table of the current mode.
        assertEquals(6, ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_INDEXES, 12));
        assertEquals(4, ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_DUO_INDEXES, 12));
        assertEquals(0, ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_INDEXES, 1));
        // a value the table lacks falls back to the first entry
        assertEquals(0, ResolutionUtils.getIndex(ResolutionUtils.P3PLUS_INDEXES, 13));
    }

    @Test
    public void resolutionListsOfTheTableModels() {
        assertEquals(Arrays.asList("3840x2160 P30", "2560x1600 P30", "2560x1440 P30", "2304x1296 P30",
                "1920x1080 P120", "1920x1080 P60", "1920x1080 P30", "1280x720 P120", "1280x720 P60",
                "1280x720 P30"), ToolUtil.getResolutionList(DVRType.P3PLUS));
        assertEquals(Arrays.asList("2160P30+1080P30", "1600P30+1080P30", "1440P30+1080P30", "1296P30+1080P30",
                "1080P30+1080P30"), ToolUtil.getResolutionList(DVRType.P3PLUS, true));
        // These three types are expected to share one list; the type string is the assertion
        // message, so a failure names the model.
        for (String type : new String[]{DVRType.GS150W, DVRType.GS150S, DVRType.D12K}) {
            assertEquals(type, Arrays.asList("2560x1440 P30", "2304x1296 P30", "1920x1080 P60", "1920x1080 P30",
                    "1280x720 P60", "1280x720 P30"), ToolUtil.getResolutionList(type, false));
            assertEquals(type, Arrays.asList("1080P30+1080P30"), ToolUtil.getResolutionList(type, true));
        }
        // For DR022, the one-argument call is expected to give a dual label and the two-sensor
        // call a three-sensor label.
        assertEquals(Arrays.asList("1080P30+1080P30"), ToolUtil.getResolutionList(DVRType.DR022));
        assertEquals(Arrays.asList("3*1080P"), ToolUtil.getResolutionList(DVRType.DR022, true));
        // Types without a table, including the unknown "P3", must give null from both calls, not
        // an empty list.
        for (String type : new String[]{DVRType.D1WiFi, DVRType.D1Plus, DVRType.GS560WiFi, "P3"}) {
            assertNull(type, ToolUtil.getResolutionList(type));
            assertNull(type, ToolUtil.getResolutionList(type, true));
        }
    }

    @Test
    public void switchStatusAndResolutionText() {
        Map<Integer, Integer> all = new HashMap<Integer, Integer>();
        // 0 is expected to read as OFF and 2 as ON, and a key missing from the map gives null.
        all.put(2007, 0);
        all.put(2006, 2);
        assertEquals(SettingModel.OFF, ToolUtil.getCurrentSwicthStatus(all, 2007));
        assertEquals(SettingModel.ON, ToolUtil.getCurrentSwicthStatus(all, 2006));
        assertNull(ToolUtil.getCurrentSwicthStatus(all, 2008));

        SettingModel model = new SettingModel();
        assertEquals("", model.getVideoResolution());
        model.setVideoResolution("1920x1080 P30");
        assertEquals("1920x1080 P30", model.getVideoResolution());
        // A comma-separated value is expected to lose its first field and have the rest joined by
        // a space, while a plain label stays unchanged.
        model.setVideoResolution("0,1080P,30fps");
        assertEquals("1080P 30fps", model.getVideoResolution());
    }
}
