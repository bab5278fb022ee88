/*
 * Downloads one file over HTTP into a ".tmp" file inside a local video folder, then renames it to
 * its final name. Progress reaches the ProgressListener as a percentage from 0 to 100, or as a
 * status code: 150 complete, 200 cancelled, 201 failed (downloadViaConnection sends -1 on
 * failure). run calls download(). cancel() may be called from another thread: it sets a volatile
 * flag and closes the shared input stream, which ends the read loop. After download() finishes,
 * succeeds or fails with an exception, it checks DeviceSingleton's stopByDownload flag; if set, it
 * clears the flag and restarts recording through NetworkGet.
 */
package com.teltelix.cardv.service;

import android.util.Log;

import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadThread extends Thread {
    private static final String TAG = "DownloadFile";
   
    String url=null;
    /**
     * Appended directly to the save folder to build both the ".tmp" path and the final path.
     */
    String fileName=null;

    
    /**
     * Receives percentages and the 150/200/201/-1 status codes.
     */
    DownloadFileService.ProgressListener	listener=null;
    String filePath=null;
    /**
     * Volatile because cancel() sets it from another thread while the download loop reads it
     * between chunks.
     */
    private volatile boolean cancelled = false;
    private boolean finished = false;
    
    /**
     * Kept as a field so cancel() can close it from another thread and unblock a pending read.
     */
    private InputStream inputStream=null;
    private OutputStream outputStream=null;
    
    private Video video;
    
    /**
     * Takes the URL from pathOnSever and the file name from getName; the Video is kept so
     * download() can pick the lock-video folder.
     */
    public DownloadThread(Video video,
    		DownloadFileService.ProgressListener downloadFileService) {
    	this.video=video;
        this.url=video.pathOnSever();
        this.fileName=video.getName();
        this.listener=downloadFileService;
    }
    /**
     * With no Video, download() always saves into Const.VIDEO_PATH.
     */
    public DownloadThread(String url, String fileName,
    		DownloadFileService.ProgressListener downloadFileService) {
    	this.url = url;
        this.fileName = fileName;
        this.listener = downloadFileService;
    }
    
    /**
     * 线程运行方法
     */
    @Override
    public void run() {
    	Log.d(TAG, "Thread start Running!!!");

        // The InterruptedException declared by download() is treated as a cancellation.
        try {
            download();
        } catch (InterruptedException e) {
            this.cancelled = true;
            Log.d(TAG, "handle exception, or exit");
            
        }finally{
            System.out.println( "finally" );

	    }
    }
    
    /**
     * Closing the stream makes a blocked read end, usually with an IOException. download() catches
     * that exception, sees the flag, deletes the temp file and reports 200 instead of 201.
     */
    public void cancel() {
    	Log.d(TAG, "start cancel Run interupt true!");
    	this.cancelled = true;
    	if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Blocks the caller on the input stream's monitor until something notifies it; returns at once
     * if no stream has been opened yet.
     */
    public void waitOnStream(){
    	if (inputStream != null) {
			try {
				synchronized (inputStream) {
					inputStream.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Calls reset on the current stream; any IOException is only printed.
     */
    public void resetStream() {
    	if (inputStream != null) {
			try {
				inputStream.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 开始下载
     */
    protected void download() throws InterruptedException{
        // Only status 200 starts a transfer; every ending sends exactly one status code to the
        // listener.
        HttpGet httpRequest=new HttpGet(
            url);
        
        //取得默认的HttpClient
        httpRequest.getParams().getParameter("true");
        // A new client is created for each download, and its connection manager is shut down in
        // the finally block.
        HttpClient httpclient=new DefaultHttpClient();
        HttpResponse httpResponse=null;
        long fileSize=0;
        HttpEntity entity=null;
        File tempFile = null;
        String saveDir=null;
        
        // Lock videos go to LOCK_VIDEO_PATH; all other downloads, including those made without a
        // Video, go to VIDEO_PATH.
        if(video != null && video.isLockVideo()){
        	saveDir = Const.LOCK_VIDEO_PATH;
        }else{
        	saveDir = Const.VIDEO_PATH;
        }
        try {
        	//判断文件夹是否存在
			File destDir = new File(saveDir);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			//创建本地文件
			requireInside(saveDir, saveDir + fileName);
			// Both the final name and the temp name must resolve inside saveDir before any file is
			// created. A fileName such as "../x.mp4" throws IOException, and the IOException
			// branch reports 201.
			requireInside(saveDir, saveDir + fileName + ".tmp");
			// The path is built by plain concatenation. If saveDir lacks a trailing separator, the
			// path falls outside the folder, and requireInside above has already rejected it.
			filePath = saveDir+fileName+".tmp";
			tempFile = new File(filePath);
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			}
			// 0 is reported before the request is sent, so the listener shows the start even while
			// the server is still responding.
			listener.onProgress(0);
                //取得HttpResponse
                httpResponse=httpclient.execute(httpRequest);
                //取得HttpEntiy
                if(httpResponse.getStatusLine().getStatusCode() == 200){
                    entity=httpResponse.getEntity(); 
	                    //获取文件总大小
	                    int count=0;
	                    // getContentLength gives -1 when the length is unknown; pos / -1 is then
	                    // negative, so the loop below sends no percentage updates.
	                    fileSize=entity.getContentLength();
	                    //从连接上取的流对象
	                    inputStream=entity.getContent();
	                    //创建写入文件的流对象
	                    outputStream = new FileOutputStream(filePath);
	                    byte[] buf=new byte[8*1024];
	                    int rd=0;
	                    int downLoadPercent=0;
	           		 int pos=0;
	           		 boolean bstart=true;
	           		 // The first read happens before the loop so that its byte count can be
	           		 // logged.
	           		 rd = inputStream.read(buf);
	           		 Log.d(TAG, "bInterupt:" + this.cancelled + ", count:" + rd);
	           		 while(rd!=-1&&!this.cancelled){
	           			 //这里几个变量不好理解，我这里解释一下：fileSize代表文件的总大小
         				//rd代表读取的数据，pos代表位置也就是进度。
	           			 outputStream.write(buf, 0, rd);
                        pos += rd;
	           			 // Example: pos 4096 of fileSize 8192 gives 0.5 * 100 = 50.
	           			 downLoadPercent=(int)(((double)pos/(double)fileSize)*100);
	           			 //防止进度数字跳跃，所以这里做了一个处理，限制出度不能跳跃
	           			 if(downLoadPercent==0&&bstart){
	           				 bstart=false;
	           				 listener.onProgress(0);//这里最开始先见进度设置为0。不然的话就直接是从1开始。
	           			 }else if(downLoadPercent>=(count+1)){
	           				 listener.onProgress(downLoadPercent);
	           				 count=downLoadPercent;
	           			 }else if(downLoadPercent ==100){
	           				 listener.onProgress(downLoadPercent);
	           			 }  			 
	           			 rd = inputStream.read(buf);
	           			 // Cleared after the first chunk, so the 0 branch can fire only once.
	           			 bstart=false;
	           		 }
	           		// Both streams are closed before the rename so the final file holds all
	           		// written bytes.
	           		inputStream.close();
	           		outputStream.close();
	           		 // A cancel discards the partial temp file. Otherwise the temp file is
	           		 // renamed; the rename result is only logged, and 150 is sent either way.
	           		 if(this.cancelled==true){
	           				deleteFile(tempFile);
	           				Log.d(TAG, "execute cancel");
	           				listener.onProgress(200);
	           			} else {
	           				String newPath = saveDir + fileName;
	           				boolean bSuccess = tempFile.renameTo(new File(newPath));
	           				Log.d(TAG, "execute complete! success:" + bSuccess + newPath);
	           				listener.onProgress(150);
	           			}
	           			// The flag is cleared before recording restarts, so the restart happens
	           			// once, and a later download does not repeat it.
	           			if(DeviceSingleton.getSingleton().stopByDownload){
	           				DeviceSingleton.getSingleton().stopByDownload=false;
	           				NetworkGet.begainRecording(new RecordResumeOnComplete(this));
	           			}
	           			Log.d(TAG, "body end!!");
                }else{
                	// A non-200 status removes the empty temp file created above and reports 201.
                	deleteFile(tempFile);
               		Log.d(TAG, "get status code not ok !");
               		listener.onProgress(201);
                    Log.d(TAG, "not 200!");
                }
       } catch (ClientProtocolException e) {
           // ClientProtocolException is a subclass of IOException, so this catch must come before
           // the IOException one.
           Log.d(TAG, "ClientProtocolException");
           e.printStackTrace();
           deleteFile(tempFile);
           listener.onProgress(201);
           if(DeviceSingleton.getSingleton().stopByDownload){
          	 DeviceSingleton.getSingleton().stopByDownload=false;
          	 NetworkGet.begainRecording(new RecordResumeOnProtocolError(this));
          }
       } catch (IOException e) {
       	// An IOException here is either a real failure or the read aborted by cancel(); the flag
       	// tells them apart (200 versus 201).
       	if(this.cancelled == true) {
      		deleteFile(tempFile);
      		Log.d(TAG, "execute cancel");
      		listener.onProgress(200);
      	} else
      	{
      		 Log.e(TAG, "IOException:" + e.getMessage());
          	 listener.onProgress(201);
          	 e.printStackTrace();
      	}
          if(DeviceSingleton.getSingleton().stopByDownload){
         	 DeviceSingleton.getSingleton().stopByDownload=false;
         	 NetworkGet.begainRecording(new RecordResumeOnIoError(this));
         }
       } finally {
           // Passes the output stream to Tools.closeQuietly on every exit path, so it is handled
           // even when an exception skipped the close above.
           Tools.closeQuietly(outputStream);
           httpclient.getConnectionManager().shutdown();
       }
    }
    /**
     * Same loop, built on HttpURLConnection. It always saves into Const.VIDEO_PATH and reports -1
     * instead of 201 on errors.
     */
    protected void downloadViaConnection() throws InterruptedException {
        File tempFile = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        OutputStream os = null;
        
        try {
        	URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            
            int fileLength = connection.getContentLength();
            Log.d(TAG, "sDownLoadUrl:" + this.url + "; fileLength=" + fileLength);
            // An unknown or missing length ends the method without any listener call and without
            // creating a file.
            if (fileLength < 0){
            	return;
            }
   
            //判断文件夹是否存在
			File destDir = new File(Const.VIDEO_PATH);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			//创建本地文件
			requireInside(Const.VIDEO_PATH, Const.VIDEO_PATH + this.fileName);
			requireInside(Const.VIDEO_PATH, Const.VIDEO_PATH + this.fileName + ".tmp");
			filePath = Const.VIDEO_PATH + this.fileName + ".tmp";
			tempFile = new File(filePath);
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			}
   
            is = connection.getInputStream();
            //构造一个本地文件输出流对象
            os = new FileOutputStream(filePath);
            byte[] buffer = new byte[8*1024];
            
            int len = 0;
            int total = 0;
            int downLoadPercent=0;
       		 boolean bstart=true;
       		 int count=0;
            len = is.read(buffer);
            Log.d(TAG, "bInterupt:" + this.cancelled + ", count:" + len);
            //判断是否中断
            while ((len != -1) && !this.cancelled) {
            	os.write(buffer, 0, len);
            	total += len;
                
                // Example: total 2048 of fileLength 4096 gives 50; the throttling below matches
                // download().
                downLoadPercent=(int)(((double)total / (double)fileLength)*100);
       			 Log.i(TAG, "下载进度：" + downLoadPercent);
       			 //防止进度数字跳跃，所以这里做了一个处理，限制出度不能跳跃
       			 if(downLoadPercent==0&&bstart){
       				 bstart=false;
       				 listener.onProgress(0);//这里最开始先见进度设置为0。不然的话就直接是从1开始。
       			 }else if(downLoadPercent>=(count+1)){
       				 listener.onProgress(downLoadPercent);
       				 count=downLoadPercent;
       			 }else if(downLoadPercent ==100){
       				 listener.onProgress(downLoadPercent);
       			 }
                len = is.read(buffer);
                bstart=false;
            }
            Log.d(TAG, "flush");
            os.flush();
            
            // The flag can be set by cancel() while the loop runs; the partial file is removed
            // before the streams are closed.
            if(this.cancelled == true) {
        		deleteFile(tempFile);
        	}
            
        	//关闭流
            try {
            	if (is != null) {
            		Log.d(TAG, "input close");
                	is.reset();
            		is.close();
            	}
            } catch (IOException e) {
                e.printStackTrace();
            }
       		
       		try {
	            	if (os != null) {
	            		Log.d(TAG, "output close");
	            		os.close();
	            	}
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
       		
       		//断开HttpURLConnection连接
       		Log.d(TAG, "start disconnect, bInterupt:" + this.cancelled);
       		// The connection is disconnected only after both streams are closed.
       		connection.disconnect();
       		Log.d(TAG, "end disconnect, bInterupt:" + this.cancelled);
        
            //如果完成就修改临时文件名为正式文件名
            if(this.cancelled==true){
				// Deleting again is harmless; deleteFile ignores the boolean result of
				// File.delete.
				deleteFile(tempFile);
				Log.d(TAG, "execute cancel");
				listener.onProgress(200);
			} else {
				// The rename target uses the same containment-checked name as above.
				boolean bSuccess = tempFile.renameTo(new File(Const.VIDEO_PATH + this.fileName));
				Log.d(TAG, "execute complete! success:" + bSuccess);
				listener.onProgress(150);
			}
        } catch (MalformedURLException e) {
        	// FileNotFoundException is an IOException subclass, so its catch sits before the
        	// IOException catch. HttpURLConnection throws it from getInputStream on a 404. Each
        	// error marks the thread cancelled and reports -1.
        	this.cancelled = true;;
            listener.onProgress(-1);
            deleteFile(tempFile);
            Log.e(TAG, "MalformedURLException:" + e.getMessage());
        } catch (FileNotFoundException e) {
        	this.cancelled = true;;
            listener.onProgress(-1);
            deleteFile(tempFile);
            Log.e(TAG, "FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
        	this.cancelled = true;;
            listener.onProgress(-1);
            deleteFile(tempFile);
            Log.e(TAG, "IOException:" + e.getMessage());
        }
        catch (Exception e) {
        	// Any other exception is logged and reported as -1.
        	this.cancelled = true;;
            Log.e(TAG, "Exception:" + e.getMessage());
            listener.onProgress(-1);
        }
    }
    
   
   
    /**
     * tempFile is null when the failure happens before it is created, for example on a malformed
     * URL; hence the null check.
     */
    private void deleteFile(File file) {
		if (file != null) {
			file.delete();
		}
	}

    /**
     * Canonical paths resolve "..", "." and symbolic links. Example: dir "/sdcard/v" and path
     * "/sdcard/v/../x.mp4" become "/sdcard/v" and "/sdcard/x.mp4"; the target does not start with
     * "/sdcard/v/", so an IOException is thrown.
     */
    private static void requireInside(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Adding the separator stops a sibling such as "/sdcard/v2" from matching "/sdcard/v"; a
		// base that already ends with one, like "/", is used unchanged.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.startsWith(prefix)) {
			throw new IOException("File outside download folder: " + path);
		}
	}
   
}
