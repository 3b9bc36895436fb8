/*
 * Maps the app's five data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * must then name variant 0 of that layout before the matching binding class is built. getLayoutId
 * goes the other way, from tag to resource id, through InnerLayoutIdLookup. convertBrIdToString
 * knows only binding id 0.
 */
package com.dorrevex.carcam;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrevex.carcam.databinding.ActivityFileListBindingImpl;
import com.dorrevex.carcam.databinding.ActivityShowLargePictureBindingImpl;
import com.dorrevex.carcam.databinding.ActivityVideoPlaybackBindingImpl;
import com.dorrevex.carcam.databinding.DialogFormatMemoryWarningBindingImpl;
import com.dorrevex.carcam.databinding.TitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_ACTIVITYFILELIST = 1;

  private static final int LAYOUT_ACTIVITYSHOWLARGEPICTURE = 2;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYBACK = 3;

  private static final int LAYOUT_DIALOGFORMATMEMORYWARNING = 4;

  private static final int LAYOUT_TITLEBAR = 5;

  /**
   * Initial capacity 5 matches the five layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_large_picture, LAYOUT_ACTIVITYSHOWLARGEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_playback, LAYOUT_ACTIVITYVIDEOPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_format_memory_warning, LAYOUT_DIALOGFORMATMEMORYWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.titlebar, LAYOUT_TITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout from outside this module maps to 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout known here whose root has no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILELIST: {
          // The tag must match exactly; for R.layout.titlebar only "layout/titlebar_0" is
          // accepted, and any other tag throws IllegalArgumentException naming the tag received.
          if("layout/activity_file_list_0".equals(tag)) {
            return new ActivityFileListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWLARGEPICTURE: {
          if("layout/activity_show_large_picture_0".equals(tag)) {
            return new ActivityShowLargePictureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_large_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYBACK: {
          if("layout/activity_video_playback_0".equals(tag)) {
            return new ActivityVideoPlaybackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORMATMEMORYWARNING: {
          if("layout/dialog_format_memory_warning_0".equals(tag)) {
            return new DialogFormatMemoryWarningBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_format_memory_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBAR: {
          if("layout/titlebar_0".equals(tag)) {
            return new TitlebarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for titlebar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This is the multi-root variant; a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has multiple roots, so the switch has no cases, and a known, tagged layout
      // still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so every id other than 0 yields null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is made on each call, so layouts and binding ids from that
    // library are covered too.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all name "_all".
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the root tags checked in getDataBinder, and each value is that layout's
     * R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_file_list_0", com.dorrevex.carcam.R.layout.activity_file_list);
      sKeys.put("layout/activity_show_large_picture_0", com.dorrevex.carcam.R.layout.activity_show_large_picture);
      sKeys.put("layout/activity_video_playback_0", com.dorrevex.carcam.R.layout.activity_video_playback);
      sKeys.put("layout/dialog_format_memory_warning_0", com.dorrevex.carcam.R.layout.dialog_format_memory_warning);
      sKeys.put("layout/titlebar_0", com.dorrevex.carcam.R.layout.titlebar);
    }
  }
}
