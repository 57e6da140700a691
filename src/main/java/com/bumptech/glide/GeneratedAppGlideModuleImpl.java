/*
 * Hands Glide the app's module settings by passing option setup, component registration and the
 * manifest-parsing choice on to one DefaultAppGlideModule. It also has Glide build every request
 * manager as a GlideRequests. Glide calls these hooks while it sets itself up, and nothing here
 * keeps state beyond the wrapped module.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.callator.firetv.utils.DefaultAppGlideModule;
import com.callator.firetv.utils.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The registration that Glide's annotation processor would write for DefaultAppGlideModule, kept
 * by hand: Glide finds it by this name, and it has Glide build GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * One module instance for this object's lifetime, so every delegating method below reaches the
     * same module.
     */
    private final DefaultAppGlideModule appGlideModule = new DefaultAppGlideModule();

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No module classes are excluded, so any module Glide finds elsewhere is still applied.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide asks for comes from this factory, so callers receive a
        // GlideRequests, which must be a RequestManager subtype to be returned here.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
