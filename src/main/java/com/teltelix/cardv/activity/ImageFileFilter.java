package com.teltelix.cardv.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files the folder scan counts: .jpg, .jpeg and .png, any case.
 */
class ImageFileFilter implements FilenameFilter {
    final ImageFolderScanTask task;

    ImageFileFilter(ImageFolderScanTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
