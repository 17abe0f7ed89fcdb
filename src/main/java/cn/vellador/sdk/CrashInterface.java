/*
 * Public entry points: init checks its arguments and starts CrashManager with a built config, and
 * CopyAssets recursively copies an assets folder into a filesystem path.
 */
package cn.vellador.sdk;

import android.content.Context;

import cn.vellador.sdk.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CrashInterface  {
	protected static final String logTag = CrashManager.class.getSimpleName(); 
	

	/**
	 * Names that contain a dot are copied as files. Other names are treated as folders and
	 * recursed into with newPath + name + "/", so newPath should end with "/" for subfolders to
	 * nest under it. An empty oldPath means the assets root. Existing target files are deleted and
	 * rewritten. If oldPath cannot be listed the method returns silently, and IO errors on a
	 * single entry are printed and that entry is skipped.
	 */
	public static void CopyAssets(Context context, String oldPath, String newPath) {

		    String fileNames[];
		    try {
		      fileNames = context.getResources().getAssets().list(oldPath);
		      //获取assets目录下的所有文件及目录名
		    } catch (IOException e) {
		      return;
		    }
		        File file = new File(newPath);
		        if (!file.exists()){//如果文件夹不存在，则创建
		        file.mkdirs();}

		        for (String fileName : fileNames) {
		        try {
		          if (fileName.contains(".")){//判断是文件还是文件夹
		          
		          File file1 = new File(file, fileName);
		          if (file1.exists()) {
		        	  file1.delete();
		          }
		        	   
		           
		          InputStream is;
		          if (oldPath.length()!=0){
		        	  is = context.getAssets().open(oldPath + "/" + fileName);
		          }else {
		        	  is = context.getAssets().open(fileName);
		          }
		           FileOutputStream fos = new FileOutputStream(file1);
		           // Copies in 1 KB chunks until read stops returning a positive count.
		           byte[] buffer = new byte[1024];
		           int byteCount=0;
		           while((byteCount=is.read(buffer))>0){//循环从输入流读取 buffer字节
		             fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
		           }
		           is.close();
		           fos.close();
		          }

		        else {
		        	
		        	if(oldPath.length()==0) {
		        		CopyAssets(context, fileName, newPath+fileName+"/");
		        	}else
		        	 CopyAssets(context, oldPath + "/" + fileName, newPath+fileName+"/"); 
		           
		          }
		        }catch (FileNotFoundException e) {
		            e.printStackTrace();
		          } 
		        catch (IOException e) {
		            e.printStackTrace();
		          }
		        }
		  }
	
	/**
	 * An empty uploadPath falls back to a built-in default URL. An empty user only logs a message
	 * and CrashManager is not started. Null arguments throw from equals. Uploads are always
	 * allowed on any network, because disableWifiOnly is applied on every successful path.
	 */
	public static void init(Context context, String uploadPath, String user)
	  {
	    if (uploadPath.equals("")) {
	      uploadPath = "http://203.0.113.10/collapse_logapi";
	    }
	    if (user.equals("")) {
	      Logger2.log(logTag, "账户号为空了");
	    } else {
	      CrashManager.get().init(new CrashConfig(
	        new CrashConfigBuilder(context).setUrl(uploadPath).setAccount(user).disableWifiOnly()));
	    }
	  }

}
