/*
 * Cuts a clip out of a video in the background, shows a spinning progress HUD until the work ends,
 * then reports the outcome to an optional TrimmVideoCallBack. doInBackground passes the source
 * path, an output path under Const.CLIP_PATH, and the start and length to the external trimmer,
 * and it records any thrown exception in trimFailed for onPostExecute. The output name is
 * outPutNameString, or mediaPath's query when that is null. The class also holds an mp4parser
 * routine that moves the start to the next sync sample and crops every track by sample timing.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TrimmVideo extends AsyncTask<Void, Void, Void> {
    /**
     * Must be set before execute(), because the worker thread reads it when it builds the output
     * path.
     */
    private String outPutNameString;

    public interface TrimmVideoCallBack{
        public void trimmCallBack(int status);
    }

    private Context context;
    /**
     * Held as doubles for the mp4parser routine, which compares them with sample times in seconds
     * and may move startTime forward.
     */
    private double startTime ;
    private double endTime;
    private int length;
    private String mediaPath;
    private KProgressHUD progressDialog;
    private static final String TAG = "TrimmVideo";
    private MainActivity newVideoTrimmer;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask makes writes in
     * doInBackground visible there, so a plain field is used.
     */
    private boolean trimFailed;

    public String getOutPutNameString() {
        return outPutNameString;
    }

    public void setOutPutNameString(String outPutNameString) {
        this.outPutNameString = outPutNameString;
    }

    public TrimmVideoCallBack getCallBackTrimmVideo() {
        return callBackTrimmVideo;
    }

    public void setCallBackTrimmVideo(TrimmVideoCallBack callBackTrimmVideo) {
        this.callBackTrimmVideo = callBackTrimmVideo;
    }

    private TrimmVideoCallBack callBackTrimmVideo;
    public TrimmVideo(Context context,String mediaPath,int start,int end){
        this.mediaPath = mediaPath;
        this.startTime = start;
        this.endTime = end;
        // For example, start 5 and end 12 give a length of 7. This is computed once here and not
        // updated if startTime is moved later.
        this.length = end - start;
        this.context = context;
        newVideoTrimmer = new  MainActivity();
    }

    @Override
    protected void onPreExecute() {

        progressDialog = KProgressHUD.create(context,
                KProgressHUD.Style.SPIN_INDETERMINATE);

          progressDialog.setLabel(context.getResources().getString(R.string.is_clip));
          progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        trimVideoByFFmpeg();
        return null;
    }

    @Override
    protected void onPostExecute(Void asyVoid) {

        // The HUD exists because onPreExecute always runs first on the UI thread.
        progressDialog.dismiss();
        // Reports 1 on success and 0 when trimming threw.
        if(callBackTrimmVideo != null){
            callBackTrimmVideo.trimmCallBack(trimFailed ? 0 : 1);
        }

        super.onPostExecute(asyVoid);
    }
    private void trimVideoByFFmpeg(){

        // With outPutNameString null and a mediaPath whose query is clip07, the file is
        // Const.CLIP_PATH + "clip07.MOV". CLIP_PATH is concatenated directly, so it must end with
        // a separator.
        String userId = outPutNameString != null?outPutNameString:Uri.parse(mediaPath).getQuery();

        File file = new File( Const.CLIP_PATH);
        file.mkdirs();
        String outPath = Const.CLIP_PATH+userId+".MOV";
        long start = System.currentTimeMillis();
        // Exceptions are logged and recorded so onPostExecute can report them.
        try {
            Log.i(TAG,"startTime = "+startTime+"end time = "+endTime);
            // The trimmer gets the start and the length (end minus start), not the start and the
            // end.
            newVideoTrimmer.a(mediaPath, outPath,  (int)startTime, (int)length);
            long end = System.currentTimeMillis();
            String duration = (end - start)+"";
            Log.i(TAG,"duration = " +duration);
        }catch (Exception e){
            trimFailed = true;
            Log.e(TAG, "trim failed", e);
        }
    }
    /**
     * Rebuilds the movie from cropped copies of each track and writes it to the same file name
     * that trimVideoByFFmpeg uses. Any exception is printed and not reported to the callback.
     */
    private void trimVideo() {
        try {
            File inFile = new File(mediaPath);
            FileInputStream fis = new FileInputStream(inFile);
            FileChannel fc = fis.getChannel();
            Movie movie = MovieCreator.build(fc);
            List<Track> tracks = movie.getTracks();

            // remove all tracks we will create new tracks from the old
            movie.setTracks( new LinkedList<Track>());

            // Here we try to find a track that has sync samples. Since we can only start decoding
            // at such a sample we SHOUKD make sure that the start of the new fragment is exactly
            // such a frame
            boolean cutBlocked = false;
            // Only the first track with sync samples decides the cut. Every track, including those
            // without sync samples, is then cut at that moved startTime.
            for (Track track : tracks) {

                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (cutBlocked) {
                        continue;
                    }
                    cutBlocked = true;
                    startTime = correctTimeToNextSyncSample(track, startTime);

                }
            }

            for (Track track : tracks) {
                long currentSample = 0;
                double currentTime = 0;

                long startSample = -1;
                long endSample = -1;

                // Example: timescale 1000 with every delta 500, startTime 1.0, endTime 2.0.
                // Samples start at 0, 0.5, 1.0, 1.5, 2.0 and 2.5 s, so startSample ends at 2,
                // endSample at 4, and sample 5 breaks out. The break leaves only the inner loop,
                // but currentTime stops growing, so each later entry breaks at once.
                for (int i = 0; i < track.getDecodingTimeEntries().size(); i++) {
                    TimeToSampleBox.Entry entry = track.getDecodingTimeEntries().get(i);

                    for (int j = 0; j < entry.getCount(); j++) {
                        // entry.getDelta() is the amount of time the current sample covers.

                        if (currentTime <= startTime) {
                            // current sample is still before the new starttime
                            startSample = currentSample;
                        } else if (currentTime <= endTime) {
                            // current sample is after the new start time and still before the new endtime
                            endSample = currentSample;
                        } else {
                            // current sample is after the end of the cropped video
                            break;
                        }
                        currentTime += (double) entry.getDelta() /
                                (double) track.getTrackMetaData().getTimescale();
                        currentSample++;

                    }
                }

                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }

            DefaultMp4Builder mp4Builder = new DefaultMp4Builder();
            com.coremedia.iso.IsoFile out = mp4Builder.build(movie);

            File  path = new File(Const.CLIP_PATH);
            path.mkdirs();

            String userId = outPutNameString != null?outPutNameString:Uri.parse(mediaPath).getQuery();
            File outputFile = new File(path,userId+".MOV");
            FileOutputStream fos = new FileOutputStream(outputFile);
            FileChannel fco = fos.getChannel();

            out.getBox(fco);

            fco.close();
            fos.close();
            fis.close();
            fc.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sync sample numbers must be ascending for binarySearch. Example: sync samples 1, 31 and 61
     * at 1/30 s per sample lie at 0, 1.0 and 2.0 s. cutHere 1.5 returns 2.0, and so does cutHere
     * 1.0, because the test is strictly greater. cutHere 2.5 finds no later sample and returns the
     * last one, 2.0.
     */
    private double correctTimeToNextSyncSample(Track track, double cutHere) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getDecodingTimeEntries().size(); i++) {
            TimeToSampleBox.Entry entry = track.getDecodingTimeEntries().get(i);
            for (int j = 0; j < entry.getCount(); j++) {

                if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                    // samples always start with 1 but we start with zero therefore +1
                    timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
                }
                currentTime += (double) entry.getDelta() / (double) track.getTrackMetaData().getTimescale();
                currentSample++;


            }
        }
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                return timeOfSyncSample;
            }
        }
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }
}
