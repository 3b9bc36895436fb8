/*
 * Concrete binding for the video playback layout, shaped like the large-picture binding but with a
 * FrameLayout container in slot 3 where that one has a pager. mapBindings fills six slots: the
 * root, the toolbar, the nested title bar binding, the container and the two icons. invalidateAll,
 * hasPendingBindings and executeBindings each pass on to the title bar binding. Nothing else is
 * bound.
 */
package com.dorrevex.carcam.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevex.carcam.R;

public class ActivityVideoPlaybackBindingImpl extends ActivityVideoPlaybackBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar (tag binding_1) holds the included title bar, which is bound into slot 2
        // through the mapper; slot 0 is the root and the id-mapped views take slots 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"titlebar"},
            new int[] {2},
            new int[] {R.layout.titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.iv_delete_select, 4);
        sViewsWithIds.put(R.id.iv_download_select, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ActivityVideoPlaybackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 matches the IncludedLayouts size; the highest slot used is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlaybackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field order, so the slots are read as 3, 4, 5, 2, 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.dorrevex.carcam.databinding.TitlebarBinding) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The lookup tag on the toolbar is cleared once mapping has found it, as the root's is.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Cascades to the included title bar, so it rebinds along with this binding.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean flag here still reports pending when the title bar has work waiting.
        return titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Applies the title bar's pending changes within this binding's execution.
        executeBindingsOn(titleBar);
    }
}
