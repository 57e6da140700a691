/*
 * Extends Glide's RequestOptions so that chained option calls return GlideOptions. Each overridden
 * RequestOptions method forwards to a final with* or options* method, which calls the super
 * version and casts the result back, so code holding either type gets the same behavior. The with*
 * methods must call super and not the overrides, because the overrides call them and the two would
 * recurse forever. The casts hold as long as the super method returns this instance or a copy of
 * it.
 */
package com.callator.firetv.utils;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * Copies through RequestOptions.clone, which clone() below also routes to; calling clone() here
   * instead would loop back to this method.
   */
  @CheckResult
  public final GlideOptions copyOptions() {
    return (GlideOptions) super.clone();
  }

  /**
   * Fit-center, center-inside and circle-crop are exposed under options* names, and the matching
   * overrides near the end of the class forward to them.
   */
  @CheckResult
  public final GlideOptions optionsFitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @CheckResult
  public final GlideOptions optionsCenterInside() {
    return (GlideOptions) super.centerInside();
  }

  @CheckResult
  public final GlideOptions optionsCircleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  public final GlideOptions optionsNoTransform() {
    return (GlideOptions) super.dontTransform();
  }

  public final GlideOptions optionsNoAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * Declared to return RequestOptions to match the superclass, while the object returned is a
   * GlideOptions.
   */
  @Override
  @CheckResult
  public RequestOptions clone() {
    return copyOptions();
  }

  @Override
  @CheckResult
  public RequestOptions sizeMultiplier(@FloatRange float multiplier) {
    return withSizeMultiplier(multiplier);
  }

  @Override
  @CheckResult
  public RequestOptions placeholder(@DrawableRes int resourceId) {
    return withPlaceholder(resourceId);
  }

  @Override
  @CheckResult
  public RequestOptions override(int width, int height) {
    return withSize(width, height);
  }

  @Override
  @CheckResult
  public RequestOptions priority(@NonNull Priority priority) {
    return withPriority(priority);
  }

  @Override
  @CheckResult
  public RequestOptions set(@NonNull Option option, @NonNull Object value) {
    return withOption(option, value);
  }

  @Override
  @CheckResult
  public RequestOptions transform(@NonNull Transformation transformation) {
    return withTransformation(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return withDownsampleStrategy(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions apply(@NonNull RequestOptions options) {
    return withRequestOptions(options);
  }

  @Override
  @CheckResult
  public RequestOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
    return withUnlimitedSourceGeneratorsPool(enabled);
  }

  @Override
  @CheckResult
  public RequestOptions signature(@NonNull Key key) {
    return withSignature(key);
  }

  @Override
  @CheckResult
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return withDiskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions decode(@NonNull Class resourceClass) {
    return withDecodeClass(resourceClass);
  }

  @Override
  @CheckResult
  public RequestOptions useAnimationPool(boolean enabled) {
    return withAnimationPool(enabled);
  }

  @CheckResult
  public final GlideOptions withSizeMultiplier(@FloatRange float multiplier) {
    return (GlideOptions) super.sizeMultiplier(multiplier);
  }

  @CheckResult
  public final GlideOptions withPlaceholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @CheckResult
  public final GlideOptions withSize(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @CheckResult
  public final GlideOptions withPriority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * This typed variant keeps the option and value types matched at compile time.
   */
  @CheckResult
  public final <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
    return (GlideOptions) super.set(option, value);
  }

  @CheckResult
  public final GlideOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @CheckResult
  public final GlideOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @CheckResult
  public final GlideOptions withRequestOptions(@NonNull RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @CheckResult
  public final GlideOptions withSignature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  @CheckResult
  public final GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  public final GlideOptions withDecodeClass(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @CheckResult
  public final GlideOptions withUnlimitedSourceGeneratorsPool(boolean enabled) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
  }

  /**
   * The overrides from here on route back to the options* methods near the top of the class.
   */
  @Override
  @CheckResult
  public RequestOptions fitCenter() {
    return optionsFitCenter();
  }

  @CheckResult
  public final GlideOptions withAnimationPool(boolean enabled) {
    return (GlideOptions) super.useAnimationPool(enabled);
  }

  @Override
  @CheckResult
  public RequestOptions centerInside() {
    return optionsCenterInside();
  }

  @Override
  @CheckResult
  public RequestOptions circleCrop() {
    return optionsCircleCrop();
  }

  @Override
  public RequestOptions dontTransform() {
    return optionsNoTransform();
  }

  @Override
  public RequestOptions dontAnimate() {
    return optionsNoAnimate();
  }
}
