/*
 * Makes each inline image in parsed HTML clickable: on an img tag it takes the ImageSpan on the
 * last character of the output and lays a click span over that character. A click looks for the
 * image's cached copy on the path HtmlImageGetter saves to and opens it in an external image
 * viewer.
 */
package com.valnetix.gwy.util.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.valnetix.exam.R;

import java.io.File;
import java.io.IOException;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements Html.TagHandler {
	
	public static String appVersion;
	private static String imageDir = "valnetix/gwy/"+appVersion+"/";
	private Context context;

	public ImageTagHandler(Context context) {
		this.context = context;
	}

	
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.toLowerCase().equals("img")) {
			int len = output.length();
			// Relies on an ImageSpan ending at the last character; with none, reading element 0
			// throws.
			ImageSpan[] imageSpans = output.getSpans(len - 1, len, ImageSpan.class);
			String imgSource = imageSpans[0].getSource();
			output.setSpan(new ImageClickSpan(this.context,imgSource), len -1, len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	
	private static boolean isInsideDir(File file, File dir) {
		try {
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}
	
	private class ImageClickSpan extends ClickableSpan {
		
		private Context context;
		private String imageSource;

		public ImageClickSpan(Context context, String imageSource) {
			this.context = context;
			this.imageSource = imageSource;	
		}

		@Override
		public void onClick(View v) {
			String md5 = Md5Util.md5(imageSource);
			String rootPath = Environment.getExternalStorageDirectory().toString();
			String[] split = imageSource.split("\\.");
			String fileType = split[split.length-1];
			
			appVersion = context.getResources().getString(R.string.sql_version);
			imageDir = "valnetix/gwy/img/";
			
			// Must match HtmlImageGetter's cache path: the MD5 of the source, a dot, and the text
			// after the source's last dot.
			String filePath = rootPath + "/" + imageDir + md5 + "." + fileType;
			
			File imageFile = new File(filePath);
			// For an image not yet downloaded, or a path that resolves outside the cache
			// directory, the click does nothing.
			if(imageFile.exists() && isInsideDir(imageFile, new File(rootPath + "/" + imageDir))){
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_VIEW);
			    intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
			    this.context.startActivity(intent);
			}
		}
		
	}
	
	
}
