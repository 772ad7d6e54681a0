package com.ralritec.system;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers that fetch images over HTTP. Decoded bitmaps are cached per URL in a process-wide
 * map of soft references, which showBitmap's worker shares with any other caller.
 */
public class httpimage {
	private static final String TAG = "httpimage";
	/** 用来Cache图片的Bitmap,将URL和Bitmap对象写入HashMap中 */
	private static Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/**
	 * showBitmap's fetches run here one at a time, so a row finds in the cache a logo that an earlier
	 * row fetched, instead of fetching it again at the same time.
	 */
	private static final ExecutorService loader = Executors.newSingleThreadExecutor();

	/**
	 * 装载图片，装载前首先从imageCache中读取，没有的话则从网络获取,都没有返回空
	 * @param  imageURL
	 * @return Bitmap
	 */
	public static Bitmap loadBitmap(String imageURL)
	{
		long loadstart = new Date().getTime();
		Log.i(TAG,loadstart+"--loadBitmap--" + imageURL);
		Bitmap loadBitmap = null;
		if (imageCache.containsKey(imageURL))
		{
			Log.i(TAG,loadstart+"--loadBitmap--from Cache");
			SoftReference<Bitmap> softBitmap = imageCache.get(imageURL);
			loadBitmap = softBitmap.get();
		}
		// A cached entry may have been cleared by the garbage collector, so a null from get() also
		// falls through to a network fetch.
		if (loadBitmap == null)
		{
			Log.i(TAG,loadstart+"--loadBitmap--from Net");
			loadBitmap = getNetBitmap2(imageURL);
			// Only successful decodes are cached, so a URL that failed is fetched again on every
			// call.
			if(loadBitmap!=null){
				imageCache.put(imageURL, new SoftReference<Bitmap>(loadBitmap));
			}
		}
		if (loadBitmap == null)
		{
			Log.i(TAG,loadstart+"--loadBitmap--false");		
		}
		else{
			Log.i(TAG,loadstart+"--loadBitmap--true");		
		}
		return loadBitmap;
	}

	/**
	 * Loads imageURL through loadBitmap on the loader thread, so that the UI thread never waits on the
	 * network, then shows it in view from the UI thread; a roundPx above 0 rounds its corners.
	 */
	public static void showBitmap(final ImageView view, final String imageURL, final int roundPx)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		loader.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = loadBitmap(imageURL);
				final Bitmap shown = roundPx > 0 ? roundimage.toRoundCorner(bitmap, roundPx) : bitmap;
				handler.post(new Runnable() {
					public void run() {
						view.setImageBitmap(shown);
					}
				});
			}
		});
	}
	
	private static Bitmap getNetBitmap(String url){
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			// 9000 ms each for connecting and for waiting on the body.
			conn.setConnectTimeout(9000);
			conn.setReadTimeout(9000);
			int state = conn.getResponseCode();
			if (state==200){
				Log.i(TAG,"--loadNetBitmap--"+state);		
				InputStream inputStream = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
			}	
		} catch (Exception e) {
			Log.i(TAG,"--loadNetBitmap--e--"+e.toString());		
		} finally {
			if (conn != null) conn.disconnect();
		}
		return bitmap;
	}
	
	
	public static Bitmap getNetBitmap2(String url){
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(9000);
			conn.setReadTimeout(9000);
			int state = conn.getResponseCode();
			if (state==200){
				Log.i(TAG,"--loadNetBitmap--"+state);		
				int length=conn.getContentLength();//获取长度
				
				InputStream is=conn.getInputStream();//流数据
				// Without a Content-Length the length is -1, and the stream is decoded to its end.
				if(length != -1){
				    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				    byte[] temp = new byte[512];
				    int readLen = 0;
				    int destPos = 0;
				    // Reads in 512-byte chunks up to the declared length or end of stream. For
				    // example, a length of 1300 gives reads of 512, 512 and 276.
				    while (destPos < length && ( readLen = is.read(temp, 0, Math.min(temp.length, length - destPos))) > 0) {
				        buffer.write(temp, 0, readLen);
				        destPos += readLen;
				    }
				    byte[] imgData = buffer.toByteArray();
				    bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			    }else{
				    bitmap = BitmapFactory.decodeStream(is);
			    }
			}	
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a timeout, is logged and null is returned.
			Log.i(TAG,"--loadNetBitmap--e--"+e.toString());		
		} finally {
			// Closes the body's stream and frees the connection, whether the fetch worked or not.
			if (conn != null) conn.disconnect();
		}
		return bitmap;
	}	
}
