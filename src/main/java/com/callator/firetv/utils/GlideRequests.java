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
  /**
   * Passes straight through to RequestManager; no extra state is kept here.
   */
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Routes to asType so callers of this signature receive a GlideRequest.
   */
  @Override
  @CheckResult
  public RequestBuilder a(@NonNull Class clazz) {
    return asType(clazz);
  }

  /**
   * Routes to loadAsDrawable so the returned builder is a GlideRequest.
   */
  @Override
  @CheckResult
  public RequestBuilder a(@Nullable Object model) {
    return loadAsDrawable(model);
  }

  @Override
  protected void a(@NonNull RequestOptions options) {
    // Ensures super.a only ever receives GlideOptions: plain RequestOptions are wrapped in a new
    // GlideOptions first.
    if (options instanceof GlideOptions) {
      super.a(options);
    } else {
      super.a(new GlideOptions().b(options));
    }
  }

  @CheckResult
  public GlideRequest<Drawable> loadAsDrawable(@Nullable Object model) {
    // The cast holds only if the superclass builder is a GlideRequest; otherwise
    // ClassCastException is thrown.
    return (GlideRequest<Drawable>) super.a(model);
  }

  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<>(this.a, this, resourceClass, this.b);
  }

  @CheckResult
  @Override
  public RequestBuilder f() {
    return asBitmap();
  }

  @CheckResult
  @Override
  public RequestBuilder g() {
    return asDrawable();
  }

  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.f();
  }

  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.g();
  }
}
