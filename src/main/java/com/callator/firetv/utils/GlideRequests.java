/*
 * Extends Glide's RequestManager so that the request builders it returns are typed as GlideRequest
 * and the options it stores are always GlideOptions. The public load and as entry points delegate
 * to loadAsDrawable and asType, and asBitmap and asDrawable cast the superclass result.
 * setRequestOptions wraps any other RequestOptions in a GlideOptions before passing it on.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} whose requests are {@link GlideRequest}s and whose options are always
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult
  public RequestBuilder as(@NonNull Class clazz) {
    return asType(clazz);
  }

  @Override
  @CheckResult
  public RequestBuilder load(@Nullable Object model) {
    return loadAsDrawable(model);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions options) {
    // Ensures super.setRequestOptions only ever receives GlideOptions: plain RequestOptions are
    // wrapped in a new GlideOptions first.
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }

  @CheckResult
  public GlideRequest<Drawable> loadAsDrawable(@Nullable Object model) {
    // The cast succeeds only if super.load returns a GlideRequest; any other builder throws
    // ClassCastException here.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
    // A new builder bound to this manager, its Glide instance and context, e.g. Bitmap.class gives
    // GlideRequest<Bitmap>.
    return new GlideRequest<>(this.glide, this, resourceClass, this.context);
  }

  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // Same cast rule as loadAsDrawable: a non-GlideRequest result throws ClassCastException.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }
}
