/*
 * Supplies images for HTML text from a disk cache under external storage and downloads misses in
 * the background. A source URL maps to a file named by its MD5 plus the text after its last dot,
 * and a decodable cached file is scaled and returned at once. Otherwise a WrappedDrawable showing
 * the default image is returned, and a DownloadTask saves and decodes the file off the main
 * thread, then swaps the result into that placeholder.
 */
package com.valnetix.gwy.util.html;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.valnetix.exam.R;
import com.valnetix.gwy.model.AnswerManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HtmlImageGetter implements Html.ImageGetter {
	
	public static String appVersion;
	/**
	 * getDrawable reassigns this before it builds any path, so this starting value never reaches a
	 * file path.
	 */
	private static String imageDir = "valnetix/gwy/"+appVersion+"/";
	private Context context;
	private TextView textView;

	public HtmlImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;		
	}

	@Override
	public Drawable getDrawable(String source) {
		String md5 = Md5Util.md5(source);
		String rootPath = Environment.getExternalStorageDirectory().toString();
		String[] split = source.split("\\.");
		String fileType = split[split.length-1];
		
		appVersion = context.getResources().getString(R.string.sql_version);
		imageDir = "valnetix/gwy/img/";
		
		Drawable drawable;
		// Must match the path ImageTagHandler builds on a click, which opens the file saved here.
		String filePath = rootPath + "/" + imageDir + md5 + "." + fileType;
		File imageFile = new File(filePath);
		// The extension comes from the URL and may hold separators, so the canonical path must
		// stay inside the image directory; outside it, nothing is read or downloaded.
		boolean inImageDir = isInsideDir(imageFile, new File(rootPath + "/" + imageDir));
		// A cached file that can't be decoded is served like a missing one, and downloaded again.
		drawable = inImageDir && imageFile.exists() ? Drawable.createFromPath(filePath) : null;
		if(drawable != null){
			drawable = this.scaleDrawable(drawable);
		}else{
			Drawable defaultImage = context.getResources().getDrawable(R.drawable.defualt_image);
			defaultImage.setBounds(0, 0, defaultImage.getIntrinsicWidth(), defaultImage.getIntrinsicHeight());
			WrappedDrawable wrappedDrawable = new WrappedDrawable(defaultImage);
			drawable = wrappedDrawable;
			
			if(inImageDir && NetworkHelper.isNetworkAvailable(this.context)){
				new DownloadTask(wrappedDrawable).execute(filePath,source);
			}
		}
		
		return drawable;
	}
	
	private static boolean isInsideDir(File file, File dir) {
		try {
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Sets bounds to ten times the intrinsic size, then shrinks anything wider than the screen to
	 * 90% of its width. With intrinsic 100×50 on a 720-pixel screen this gives 1000×500, a scale
	 * of 720/1000×0.9 = 0.648, and bounds of 648×324.
	 */
	private Drawable scaleDrawable(Drawable drawable){
		int basicsize = 10;
		int imageW = drawable.getIntrinsicWidth() * basicsize;
		int imageH = drawable.getIntrinsicHeight() * basicsize;
		drawable.setBounds(0, 0, imageW, imageH);
		// 大图缩小
		int width = AnswerManager.getInstance().getScreenWidth();
		if(imageW > width){
			float scale = ((float)width) / imageW * 0.9f;
			imageW = (int) (imageW * scale);
			imageH = (int) (imageH * scale);
			drawable.setBounds(0, 0, imageW, imageH);
		}
		return drawable;
	}

	
	/**
	 * Stands in for the image inside the text; draw forwards to the current inner drawable, so
	 * swapping that drawable changes what shows without replacing the span.
	 */
	public class WrappedDrawable extends BitmapDrawable {

	    private Drawable wrapped;

	    public WrappedDrawable(Drawable wrapped) {
	        setWrapped(wrapped);
	    }

	    @Override
	    public void draw(Canvas canvas) {
	        wrapped.draw(canvas);
	    }
	    
	    /**
	     * Copies the inner drawable's size into this drawable's bounds, which the text layout
	     * measures, and moves the inner bounds to start at the origin.
	     */
	    private void setWrapped(Drawable wrapped) {
	        this.wrapped = wrapped;
	        wrapped.setBounds(0, 0, wrapped.getBounds().right,wrapped.getBounds().bottom);
	        this.setBounds(0, 0, wrapped.getBounds().right,wrapped.getBounds().bottom);
	    }
	}
	
	
	/**
	 * download runs on a worker thread through doInBackground; applyDrawable runs on the UI thread
	 * through onPostExecute, where touching the TextView is allowed.
	 */
	private class DownloadTask extends AsyncTask<String, Void, Drawable>{
		
		private WrappedDrawable placeholder;
		
		public DownloadTask(WrappedDrawable placeholder){
			this.placeholder = placeholder;
		}
		
		
		/**
		 * params[0] is the target file path and params[1] the image URL. Any failure yields the
		 * default image that the placeholder already wraps.
		 */
		protected Drawable download(String... params) {	
			String filePath = params[0];
			String imgUrl = params[1];
			InputStream istream = null;
			try {
				HttpGet get = new HttpGet(imgUrl);
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(get);
				BufferedHttpEntity binaryEntity = new BufferedHttpEntity(response.getEntity());
				istream =  binaryEntity.getContent();
			}catch (Exception e) {
				if (null != istream) {
					try {
						istream.close();
					} catch (Exception ignore) {
					}
				}
			}
			// If the request failed, nothing is written and the default image comes back.
			if (null == istream) {
				return placeholder.wrapped;
			}
			
			FileOutputStream fos = null;
			try {
				File file = new File(filePath);
				String pathname = file.getParent();
				File f = new File(pathname);
				if(!f.exists()){
					f.mkdirs();
				}
				file.createNewFile();//创建文件  
				fos = new FileOutputStream(file);  
				byte[] buffer = new byte[4096];
				while(true){
					int read = istream.read(buffer);
					if(read == -1){
						break;
					}else{
						fos.write(buffer, 0, read);
					}
				}
				fos.flush();
				// A file that doesn't decode gives null here, which makes scaleDrawable throw and
				// sends control to the cleanup below.
				Drawable drawable = Drawable.createFromPath(filePath);
				drawable = scaleDrawable(drawable);
				return drawable;
			} catch (Exception e) {
				// a file cut short or not an image is no cache
				new File(filePath).delete();
				return placeholder.wrapped;
			} finally {
				try {
					istream.close();
					if (null != fos) {
						fos.close();
					}
				} catch (IOException ignore) {
				}
			}
		}
		
		protected void applyDrawable(Drawable drawable) {
			super.onPostExecute(drawable);
			if (null != drawable) {
				placeholder.setWrapped(drawable);
				// Setting the same text again makes the TextView measure the placeholder's new
				// bounds and redraw.
				textView.setText(textView.getText());
			}
		}
		
		@Override
		protected Drawable doInBackground(String... params) {
			return download(params);
		}
		
		@Override
		protected void onPostExecute(Drawable result) {
			applyDrawable(result);
		 };
		
	}

}
