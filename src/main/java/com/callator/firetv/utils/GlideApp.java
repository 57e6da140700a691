/*
 * Entry point for Glide loads; it casts Glide's request manager for a context to GlideRequests.
 */
package com.callator.firetv.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {
  private GlideApp() { }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
