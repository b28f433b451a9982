/*
 * Contract that runs a check against an AppCompatActivity.
 */
package com.renrirex.xm.router.provider.base;

import androidx.appcompat.app.AppCompatActivity;

public interface BaseCheckProvider {

    void check(AppCompatActivity activity);
}
