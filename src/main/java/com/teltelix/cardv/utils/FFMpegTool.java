/*
 * Grabs one frame from a video file as a Bitmap by building an ffmpeg command line and then
 * checking for the JPEG that it should produce.
 */
package com.teltelix.cardv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity;

import java.io.File;

/**
 * Description : ffmpeg工具
 */
public class FFMpegTool {
    private MainActivity ffmpegTool;
    private String filePath;

    public FFMpegTool(String filePath) {
        this.filePath = filePath;
        ffmpegTool = new MainActivity();
    }

    /**
     * 根据ffmpeg提取视频帧
     *
     * @param timeNs  提取的时间点
     * @param width  提取图片的宽度
     * @param height 提取图片的高度
     * @return 提取的图片，文件不存在时返回null
     */
    public Bitmap getFrameByFFmpeg(long timeNs, int width, int height) {
        MainActivity ffmpegTool = new MainActivity();
        String outFilePath = Const.MIX_VIDEO + "test" + ".jpg";
        // Every call uses the same output file, test.jpg under Const.MIX_VIDEO, which is deleted
        // first so that a file left by an earlier call can't be returned as this call's frame;
        // timeNs is passed to -ss unchanged.
        String cmd = "ffmpeg -i " + filePath + " -y -f image2 -ss " + timeNs + " -t 0.001 -s " + width + "x" + height + " " + outFilePath;
        File file = new File(outFilePath);
        file.delete();
        ffmpegTool.a(cmd);
        if (file.exists()) {
            return BitmapFactory.decodeFile(outFilePath);
        } else {
            return null;
        }
    }
}
