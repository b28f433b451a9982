/*
 * Decides whether the host process is one of a fixed set of specific apps, and whether certain
 * inject-support markers are present, so callers can apply per-app behaviour. Each is*App check
 * reads the current package name from JniTool on every call and compares it exactly against a
 * one-entry array through matchString, logging along the way. The inject checks instead test a
 * folder name held on the shared singleton, so they stay false until setInjectFolderName stores a
 * value containing the expected marker. A few getters return fixed package and activity names.
 */
package com.garsadex.sdk.appadapter;

import android.os.Build;
import android.text.TextUtils;

import com.garsadex.atrust.JNIBridge.JniTool;
import com.garsadex.sdk.utils.SFLogN;

public class SFSpecificAppAdapter {
    /**
     * Each list holds exactly one package name, and matching is exact and case-sensitive, so a
     * package only counts when it equals that entry.
     */
    private static final String[] ybsitPackages = {"com.huawei.ybsit"};
    private static final String[] ntydbgPackages = {"uni.UNIAE07C5B"};
    private static final String[] kkPlusPackages = {"com.landray.kkplus"};
    private static final String[] enduserPackages = {"net.whir.emp.enduser"};
    private static final String[] suwellOfdReaderPackages = {"com.suwell.ofdreader"};
    private static final String[] cloudOAPackages = {"com.cdrcb.cloudOA"};
    private static final String[] jnhbPackages = {"com.jdee.jnhb"};
    private static final String[] chromePackages = {"com.android.chrome"};
    private static final String[] versePackages = {"com.lotus.sync.traveler"};
    private static final String[] kookPackages = {"com.kook.im"};
    private static final String[] shinemoPackages = {"com.shinemo.baas.hbjt"};
    private static final String[] jjccbPackages = {"com.jjccb.mobile.portal"};
    /**
     * Null until setInjectFolderName runs; both isInjectSupport* checks treat null or empty as
     * "not supported".
     */
    private String injectFolderName;

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so every caller
     * shares one instance and the injectFolderName stored on it.
     */
    private static final class SingletonHolder {
        private static final SFSpecificAppAdapter INSTANCE = new SFSpecificAppAdapter();
    }

    public static final SFSpecificAppAdapter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Matches exactly as matchPackage does; only the log text differs.
     */
    private boolean matchClient(String clientName, String[] clients) {
        SFLogN.info("SFSpecificAppAdapter", "matchClass name:" + clientName);
        return matchString(clientName, clients);
    }

    private boolean matchPackage(String clientName, String[] clients) {
        SFLogN.info("SFSpecificAppAdapter", "matchPackage name:" + clientName);
        return matchString(clientName, clients);
    }

    /**
     * TextUtils.equals treats two nulls as equal. A null clientName therefore matches only a null
     * entry, and since every list here holds a non-null string, a null package name yields false.
     */
    private boolean matchString(String clientName, String[] clients) {
        if (clients == null || clients.length <= 0) {
            SFLogN.info("SFSpecificAppAdapter", "packages is empty");
            return false;
        } else {
            for (int i = 0; i < clients.length; i++) {
                if (TextUtils.equals(clientName, clients[i])) {
                    SFLogN.info("SFSpecificAppAdapter", "has been matched ");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the single entry of kkPlusPackages, so it always names the same package that
     * isKkPlusApp checks for.
     */
    public String getKkPlusAppPackageName() {
        return kkPlusPackages[0];
    }

    public boolean isAndroidChromeApp() {
        // The package name is fetched again on every call rather than cached, so the result
        // follows whatever JniTool reports at that moment.
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, chromePackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isAndroidChrome match ");
            return true;
        }
        return false;
    }

    public boolean isCloudOAApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, cloudOAPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "is Cloud OA App match ");
            return true;
        }
        return false;
    }

    public boolean isEnduserApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, enduserPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isEnduserApp match ");
            return true;
        }
        return false;
    }

    /**
     * This is a substring test, so a folder name such as "x_UEM_SUPPORT_ANDROID_CDNSH_y" still
     * counts. Null or empty returns false before contains is reached.
     */
    public boolean isInjectSupportCDNSH() {
        return !TextUtils.isEmpty(injectFolderName) && injectFolderName.contains("UEM_SUPPORT_ANDROID_CDNSH");
    }

    public boolean isInjectSupportGTJT() {
        return !TextUtils.isEmpty(injectFolderName) && injectFolderName.contains("UEM_SUPPORT_ANDROID_GTJT");
    }

    public boolean isJjccbApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, jjccbPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "is jjccb App match ");
            return true;
        }
        return false;
    }

    /**
     * Checks the package against ybsitPackages rather than jnhbPackages, and also requires
     * Build.MODEL and Build.MANUFACTURER to equal fixed strings, ignoring case. All three must
     * hold; on a different device, the same package returns false.
     */
    public boolean isJnhbApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, ybsitPackages)
                && "15".equalsIgnoreCase(Build.MODEL)
                && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            SFLogN.info("SFSpecificAppAdapter", "isJnhbApp match ");
            return true;
        }
        return false;
    }

    public boolean isKkPlusApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, kkPlusPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isKkPlusApp match ");
            return true;
        }
        return false;
    }

    public boolean isKookApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, kookPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "is kook App match ");
            return true;
        }
        return false;
    }

    public boolean isNtydbgApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, ntydbgPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isNtydbgApp match ");
            return true;
        }
        return false;
    }

    public boolean isShinemoApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, shinemoPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "is shinemo App match ");
            return true;
        }
        return false;
    }

    /**
     * appPkg only selects which check runs; the answer then comes from the current process
     * package. For example, if appPkg is the ybsit entry but the running package is something
     * else, isYbsitApp returns false. Any appPkg outside those two lists returns false at once.
     */
    public boolean isSpecificApp(String appPkg) {
        if (matchPackage(appPkg, ybsitPackages)) {
            return isYbsitApp();
        } else if (matchPackage(appPkg, chromePackages)) {
            return isAndroidChromeApp();
        }
        return false;
    }

    public boolean isSuwellOfdReaderApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, suwellOfdReaderPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "is suwell ofdreader App match ");
            return true;
        }
        return false;
    }

    public boolean isVerseApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, versePackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isVerseApp match ");
            return true;
        }
        return false;
    }

    public boolean isYbsitApp() {
        String packageName = JniTool.getPackageName();
        if (matchPackage(packageName, ybsitPackages)) {
            SFLogN.info("SFSpecificAppAdapter", "isYbsitApp match ");
            return true;
        }
        return false;
    }

    /**
     * Stores the value as given, without copying it or checking it; passing null switches both
     * inject checks back to false.
     */
    public void setInjectFolderName(String folderName) {
        this.injectFolderName = folderName;
    }

    public String getCloudOAPackageName() {
        // Same string as the single entry of cloudOAPackages, so it matches what isCloudOAApp
        // compares against.
        return "com.cdrcb.cloudOA";
    }

    public String getKkplusLaunchActivityName() {
        return "com.landray.kkplus.EntranceActivity";
    }

    public String getSuwellOfdReaderPackageName() {
        // Same string as the single entry of suwellOfdReaderPackages.
        return "com.suwell.ofdreader";
    }

    public String getWPSPackageName() {
        return "cn.wps.moffice_eng";
    }
}
