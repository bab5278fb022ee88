/*
 * Records which thumbnail image belongs to which video path, keeping every pair in one serialized
 * ArrayList that Utils stores under Const.ThumbnailStoreDat. Each static method reads the whole
 * list, works on it, and writes it back only if it changed the list; nothing is kept between
 * calls. storeThumbnail appends a pair. thumbnailByVideo looks a pair up and drops it when its
 * image file is gone. deleteThumbnailByVideo drops a pair.
 */
package com.teltelix.cardv.entity;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ThumbnailerModel implements Serializable {
    private String thumbnailPath;
    private String videoPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public ThumbnailerModel(String thumbnailPath, String videoPath) {
        super();
        this.thumbnailPath = thumbnailPath;
        this.videoPath = videoPath;
    }

    public static void storeThumbnail(String videoPath, String thumnailPath) {
        ThumbnailerModel model = new ThumbnailerModel(thumnailPath,
                videoPath);
        Object object = Utils.readObjectFromFile(Const.ThumbnailStoreDat);
        // This is an unchecked cast. A null read starts an empty list.
        ArrayList<ThumbnailerModel> thumns = (ArrayList<ThumbnailerModel>) object;
        if (thumns == null) {
            thumns = new ArrayList<ThumbnailerModel>();
        }
        // Appends without checking for an existing entry with the same video path, so repeats pile
        // up and lookups see only the first.
        thumns.add(model);
        Utils.writeObjectToFile(thumns, Const.ThumbnailStoreDat);
    }

    /**
     *
     * @param videoPath
     *            视频地址
     * @return 缩略图地址
     */

    public static String thumbnailByVideo(String videoPath) {
        Object object = Utils.readObjectFromFile(Const.ThumbnailStoreDat);
        ArrayList<ThumbnailerModel> thumns = (ArrayList<ThumbnailerModel>) object;
        ThumbnailerModel target = null;
        String thumbnailPath = null;
        if (thumns != null) {
            Iterator<ThumbnailerModel> iterator = thumns.iterator();
            while (iterator.hasNext()) {
                ThumbnailerModel model = iterator.next();
                // Only the first entry with an equal video path is examined; the loop breaks after
                // it.
                if (model.videoPath.equals(videoPath)) {
                    thumbnailPath = model.thumbnailPath;
                    File thumbFile = new File(thumbnailPath);
                    // If the file is still on disk, its path is returned and nothing is written.
                    if (thumbFile.exists()) {
                        target = null;
                    } else {
                        // 缩略图文件已不存在，删除该记录
                        target = model;
                        thumbnailPath = null;
                    }

                    break;
                }
            }
        }
        if (target != null) {
            // remove uses equals, which this class does not override, so the exact matched object
            // is the one removed.
            thumns.remove(target);
            Utils.writeObjectToFile(thumns, Const.ThumbnailStoreDat);
        }
        return thumbnailPath;
    }

    public static void deleteThumbnailByVideo(String videoPath) {
        Object object = Utils.readObjectFromFile(Const.ThumbnailStoreDat);
        ArrayList<ThumbnailerModel> thumns = (ArrayList<ThumbnailerModel>) object;
        ThumbnailerModel target = null;
        if (thumns != null) {
            for (ThumbnailerModel model : thumns) {
                // Removes only the first entry for this video, so any later duplicates stay. The
                // thumbnail file itself is not deleted.
                if (model.videoPath.equals(videoPath)) {
                    target = model;
                    break;

                }
            }
        }
        if (target != null) {
            thumns.remove(target);
            Utils.writeObjectToFile(thumns, Const.ThumbnailStoreDat);
        }
    }

}
