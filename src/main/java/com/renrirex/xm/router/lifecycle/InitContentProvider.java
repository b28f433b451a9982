/*
 * Runs module setup from a content provider. The system creates the provider and calls onCreate,
 * which hands off to the subclass's registerLifecycle. Every data method answers with null or
 * zero, so the provider serves no data.
 */
package com.renrirex.xm.router.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 模块初始化用的ContentProvider：在Application.onCreate之前创建，
 * 用来注册模块的生命周期监听（AppLifecycle），不提供数据
 */
public abstract class InitContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Subclasses do their registration here. It runs while the provider is being created, so
        // it should not depend on anything the Application sets up in its own onCreate.
        registerLifecycle();
        // Returning true tells the system the provider loaded.
        return true;
    }

    /**
     * 注册模块的生命周期监听
     */
    public abstract void registerLifecycle();

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
