/*
 * Works out once, from the running package name, which build variant this is, and maps it to
 * per-variant names: the storage folder, the download service class name and a server info file.
 * singleVersion creates the instance on first use by reading CarDvApplication.instance, so the
 * application must exist before any helper runs. Later calls reuse the stored value.
 */
package com.teltelix.cardv.utils;

import com.teltelix.cardv.application.CarDvApplication;

public class VersionInfo {

    /**
     * Variant codes compared with currentVersion; getVersionFromPackageName yields only the first
     * two.
     */
    public static int PublicVersion = 0;
    public static int LenovoVerion = 1;
    public static int CarMachineVersion = 2;

    private int currentVersion = 0;
    private static VersionInfo instance;

    private VersionInfo() {
        this.currentVersion = this.getVersionFromPackageName();
    }

    public static VersionInfo singleVersion() {

        if (instance == null) {

            instance = new VersionInfo();

        }

        return instance;
    }

    private int getVersionFromPackageName() {
        // An exact match on this package name selects LenovoVerion, and every other package gets
        // PublicVersion.
        if (CarDvApplication.instance.getPackageName().equals("com.lx.cardv")) {
            return LenovoVerion;
        }

        return PublicVersion;
    }

    public int getCurrentVersion() {
        return this.currentVersion;
    }

    /**
     * 拼接或者随公司应用。
     * @return
     */
    public static String directoryPath() {
        if (VersionInfo.singleVersion().getCurrentVersion() == VersionInfo.LenovoVerion) {
            return "lenovo_car";
        } else {
            return "teltelix4g";
        }
    }

    public static String downloadServiceIntentName() {

        if (VersionInfo.singleVersion().getCurrentVersion() == VersionInfo.LenovoVerion) {
            return "com.lx.cardv.service.DownloadFileService";
        } else {
            return "com.teltelix.cardv.service.DownloadFileService";
        }
    }

    public static String serverInfoFile() {

        if (VersionInfo.singleVersion().getCurrentVersion() == VersionInfo.LenovoVerion) {
            return "lenovo_actionimag.json";
        } else {
            return "actionimage.json";
        }
    }

    public static boolean isLenovo() {
        return singleVersion().getCurrentVersion() == LenovoVerion;
    }

}
