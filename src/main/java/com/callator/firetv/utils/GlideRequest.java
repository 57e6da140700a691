/*
 * Extends Glide's RequestBuilder so that listener, apply, load and clone return GlideRequest and
 * chained calls keep that type. Each override forwards to a with* method or to copyRequest, which
 * calls super and casts the result. withPlaceholder adds a placeholder to the builder's own
 * options, turning them into GlideOptions first when needed. VideoCardPresenter chains
 * withPlaceholder and withListener on this type before calling into.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Only code in this package can construct one.
   */
  GlideRequest(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  public RequestBuilder listener(@Nullable RequestListener listener) {
    return withListener(listener);
  }

  @Override
  @CheckResult
  public RequestBuilder apply(@NonNull RequestOptions options) {
    return withOptions(options);
  }

  @Override
  @CheckResult
  public RequestBuilder load(@Nullable Object model) {
    return withLoad(model);
  }

  @Override
  @CheckResult
  public RequestBuilder clone() {
    return copyRequest();
  }

  /**
   * Calls super.listener directly; calling the listener override here would bounce back and never
   * return.
   */
  @SuppressWarnings("unchecked")
  @CheckResult
  public GlideRequest<TranscodeType> withListener(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  public GlideRequest<TranscodeType> withOptions(@NonNull RequestOptions options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  public GlideRequest<TranscodeType> withLoad(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * clone() above routes here, and this copy goes to RequestBuilder.clone.
   */
  @SuppressWarnings("unchecked")
  @CheckResult
  public GlideRequest<TranscodeType> copyRequest() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> withPlaceholder(@DrawableRes int id) {
      // If getMutableOptions() is a GlideOptions, the placeholder is added to it. Otherwise
      // requestOptions is first applied to a new GlideOptions. Either way the result replaces
      // requestOptions.
      if (getMutableOptions() instanceof GlideOptions) {
          requestOptions = ((GlideOptions) getMutableOptions()).withPlaceholder(id);
      } else {
          requestOptions = new GlideOptions().withRequestOptions(requestOptions).withPlaceholder(id);
      }

      // Returns this builder, not a copy, so callers can keep chaining on the same builder.
      return this;
  }
}
