/*
 * Fills mMappers once, when an instance is created as DataBinderMapper itself. It starts with the
 * app's DataBinderMapperImpl and walks collectDependencies depth-first. Each lookup then asks the
 * mappers in insertion order and returns the first answer that is not null, or not 0 for layout
 * ids. A subclass constructor registers nothing, so a subclass that does not override a lookup
 * answers null or 0.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mapper that the data-binding runtime creates with new DataBinderMapper(). Created as itself,
 * it asks the app's com.dorrevex.carcam.DataBinderMapperImpl and the mappers its
 * collectDependencies() returns, in that order; a subclass overrides the methods it answers.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    /**
     * Insertion order is pre-order: each mapper comes before its own dependencies.
     */
    private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();

    public DataBinderMapper() {
        // A registered mapper is itself a subclass, so its constructor reaches this line too;
        // without the check each construction would build another app mapper and recurse without
        // end.
        if (getClass() == DataBinderMapper.class) {
            addMapper(new com.dorrevex.carcam.DataBinderMapperImpl());
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper existing : mMappers) {
            // Duplicates are judged by class, not identity, so a mapper type reached through two
            // dependencies registers once, and a cycle stops here.
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id unknown to every mapper gives null.
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            // 0 means this mapper does not know the tag, so the search goes on; a tag no mapper
            // knows gives 0.
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        // An empty list ends the recursion in addMapper.
        return Collections.emptyList();
    }
}
