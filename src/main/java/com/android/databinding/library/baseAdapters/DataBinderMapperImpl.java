package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

/**
 * The mapper of the data-binding adapters module: it binds no layout and has no dependencies, so
 * the inherited methods answer null and 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
