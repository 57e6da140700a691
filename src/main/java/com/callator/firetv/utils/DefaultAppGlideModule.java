package com.callator.firetv.utils;

import com.bumptech.glide.module.AppGlideModule;

// Application-wide Glide module
public class DefaultAppGlideModule extends AppGlideModule { }
