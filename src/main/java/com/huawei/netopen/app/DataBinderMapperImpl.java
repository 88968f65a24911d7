/*
 * Supplies the data binding runtime with this module's layout and binding-id tables, which are
 * empty apart from the default "_all" id, and passes other lookups on to the base adapters mapper
 * returned from collectDependencies. Both getDataBinder overloads create no binding and return
 * null, after a tag check that consults tagRequiredIds.
 */
package com.huawei.netopen.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get returns the SparseIntArray default of 0 for every layout id and the tag checks
     * below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    /**
     * Nested holder class, so the id table is built only when convertBrIdToString first reads it.
     */
    private static class IdToNameLookup {
        static final SparseArray<String> idToName = new SparseArray<>(1);

        static {
            idToName.put(0, "_all");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 maps to "_all"; any other id is absent, and SparseArray.get yields null for it.
        return IdToNameLookup.idToName.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Null or empty arrays skip the tag check; only the first view's tag is examined.
        if (null != view && view.length != 0) {
            if (tagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String name) {
        if (null == name) {
            return 0;
        }
        // Unknown names fall back to 0, the same value returned for null; with the empty map every
        // name does.
        Integer integer = NameToIdLookup.nameToId.get(name);
        return null == integer ? 0 : integer;
    }

    private static class NameToIdLookup {
        static final HashMap<String, Integer> nameToId = new HashMap<>(0);
    }

}
