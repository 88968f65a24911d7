package com.huawei.netopen.app;

import androidx.databinding.e;

/**
 * Marker class carrying the data binding build annotation.
 */
@e
public class DataBindingMarker {
}
