package com.teltelix.cardv.entity;

/**
 * EventBus event of the update check: 1 dialog shown, 2 skipped, 4 download failed, 5 install
 * started.
 */
public class VersionUpdateResult {
    private final int status;

    public VersionUpdateResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
