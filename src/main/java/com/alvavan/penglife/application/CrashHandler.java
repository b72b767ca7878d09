/*
 * Installs a process-wide handler for uncaught exceptions that prints the trace, starts
 * CrashToastThread to show a toast, appends the trace to a log file in the app's external cache
 * directory, then waits three seconds and kills the process. init must run before any crash: it
 * stores the Context that saveErrorLog and CrashToastThread both read, and keeps the previous
 * default handler. The single instance is created eagerly in a static field.
 */
package com.alvavan.penglife.application;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Package-private so CrashToastThread can read it; null until init is called.
	 */
	Context context;
	// 用来存储设备信息和异常信息
	private Map<String, String> customInfo = new HashMap<String, String>();
	
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    /**
     * Timestamp format for the header line written before each logged crash.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");

 
    private CrashHandler() {
 
    }
 
    // 获取CrashHandler实例 ,单例模式
    public static CrashHandler getInstance() {
    	return instance;
    }
  
    //把错误信息保存到文件中
    private String saveErrorLog(Throwable ex) {
    	// Only this bare name is returned to the caller; the file itself lives under the Logs
    	// directory.
    	String fileName = "errorlog.log";

    	// Collects the customInfo entries followed by the trace; it is written only into a new or
    	// empty log file.
    	StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : customInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // Prints the trace, then each cause in the chain in turn, into the same buffer.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

    	String time = dateFormat.format(new Date(

    	)); 
    	String lineSep = System.getProperty("line.separator");
        // Nothing is written unless external storage is mounted; the method then returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File storeDirFile = new File(context.getExternalCacheDir() + File.separator + "Logs");
                Log.i("ExceptionHandler", storeDirFile.toString());
                if (!storeDirFile.exists()) {
                    // mkdir creates only the last directory level.
                    storeDirFile.mkdir();
                }
                File file = new File(storeDirFile, fileName);

                // Opened in append mode so earlier crash reports stay in the file.
                FileOutputStream fos = new FileOutputStream(file, true);

                String headerLine = "/---------------" + time + "---------------/" + lineSep;
                String footerLine = "/------------------------------/" + lineSep;
                // A file with content gets only the header and trace; a new file (FileOutputStream
                // has just created it with length 0) gets the customInfo lines too.
                if (file.exists() && file.length() > 0) {
                	fos.write(headerLine.getBytes());
                	fos.write(result.getBytes());
                } else {
                	fos.write(headerLine.getBytes());
                	fos.write(sb.toString().getBytes());
                }
                fos.write(footerLine.getBytes());

                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Failures return null; handleException ignores the return value, so the crash
                // still goes on to exit.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
    	} else {
    		return null;
    	}
        return fileName;
    }

    public void init(Context context) {
    	// 获取系统默认的UncaughtException处理器
        this.context = context;
        // The old default is read before this handler replaces it, so it can still be called
        // later.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // 自定义错误处理,收集并保存错误信息
    public boolean handleException(Throwable ex) {
    	// Returning false for null is the only way uncaughtException passes the crash to the
    	// previous handler.
    	if (ex == null) {
    		return false;
    	}
    	ex.printStackTrace();
    	// 使用Toast提示程序出现异常
        new CrashToastThread(this).start();

        // 保存错误报告文件
        this.saveErrorLog(ex);

        return true;
    }
    
    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
	public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real exception takes
        // the sleep-and-kill branch.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
        	defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The 3000 ms pause gives the toast thread time to show its message before the
                // process dies.
                Thread.sleep(3000);
            } catch (InterruptedException ex2) {
            	ex2.printStackTrace();
            }

            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
	}
}
