/*
 * Replaces the clipboard service with the sandbox stub, choosing the access path by Android
 * version. On Android 8 and above the service is looked up by name and wrapped through
 * IClipboard.Stub; below that it comes from a static getter on ClipboardManager. The constructor
 * hands that original service to the base stub. hookClipboardService then swaps the stub in, and
 * isHooked checks whether the live service is still the stub.
 */
package com.garsadex.sdk.sandbox.Garsadex_f.Garsadex_b;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.sandbox.Garsadex_a.BaseClipboardStub;
import com.garsadex.sdk.sandbox.Garsadex_c.SandboxLog;
import com.garsadex.sdk.sandbox.base.mirror.ServiceManager;
import com.garsadex.sdk.sandbox.base.mirror.clip.ClipboardManager;
import com.garsadex.sdk.sandbox.base.mirror.clip.IClipboard;
import com.garsadex.sdk.sandbox.common.utils.VersionUtils;

/**
 * Replaces the default system clipboard service with the sandbox stub.
 */
public class DefaultClipboardStub extends BaseClipboardStub {

    /**
     * Private, so instances are made only through create().
     */
    private DefaultClipboardStub() {
        super(getClipboardService());
    }

    public static IInterface getClipboardService() {
        if (VersionUtils.isAndroid8OrAbove()) {
            IBinder binder = ServiceManager.getService.call(Context.CLIPBOARD_SERVICE);
            // Wraps the raw clipboard binder in its interface form.
            return IClipboard.Stub.asInterface.call(binder);
        }
        return ClipboardManager.ClipboardManagerDefault.getService.call();
    }

    public static DefaultClipboardStub create() {
        return new DefaultClipboardStub();
    }

    @Override
    public void hookClipboardService() {
        if (VersionUtils.isAndroid8OrAbove()) {
            Context context = GarsadexCore.getContext();
            if (context == null) {
                SandboxLog.logWarning("DefaultClipBoardStub", "default clip hook for ClipboardManager get before failed", "context is null");
            } else {
                android.content.ClipboardManager manager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the stub into this manager instance's mService field, so a manager already
                // obtained from the context also calls the stub.
                ClipboardManager.ClipboardManagerDefault.mService.set(manager, (IInterface) getStub());
            }

            // Also replaces the service registered under the clipboard name, through the base
            // class.
            hookSystemService(Context.CLIPBOARD_SERVICE);
            SandboxLog.logInfo("DefaultClipBoardStub", "default clip replace above 8.0");
        } else {
            ClipboardManager.ClipboardManagerDefault.sService.set((IInterface) getStub());
            SandboxLog.logInfo("DefaultClipBoardStub", "default clip replace below 8.0");
        }
    }

    @Override
    public boolean isHooked() {
        if (VersionUtils.isAndroid8OrAbove()) {
            IBinder binder = ServiceManager.getService.call(Context.CLIPBOARD_SERVICE);
            // The null check stops a null stub binder from matching a null service lookup.
            if (getStubBinder() != null && binder == getStubBinder()) {
                return true;
            }
        } else {
            IInterface inf = ClipboardManager.ClipboardManagerDefault.getService.call();
            // Identity comparison, true only when the static service is this exact stub object.
            if (inf == getStub()) {
                return true;
            }
        }
        return false;
    }
}
