/*
 * Copies a named database file from the app's assets into its internal files directory on a
 * background thread, unless a non-empty copy is already there. In both of those cases it sends
 * message 0 to the owning menu's handler, which then loads the category lists into the menu. If
 * the copy throws, no message is sent, so the lists stay as they were.
 */
package com.alvavan.penglife.view;

import com.alvavan.penglife.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** 从asset目录中复制数据库文件线程 */
class CopyDatabaseThread extends Thread {
	final LifeSelectionMenu owner;
	final String dbName;

	CopyDatabaseThread(LifeSelectionMenu owner, String dbName) {
		super();
		this.owner = owner;
		this.dbName = dbName;
	}

	@Override
	public void run() {
		File file = new File(owner.context.getFilesDir(), dbName);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// A file that exists but has zero length counts as missing and is copied over again.
			if (!file.exists() || file.length() <= 0) {
				is = owner.context.getAssets().open(dbName);
				fos = new FileOutputStream(file);
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				byte buffer[] = new byte[1024];
				int length = -1;
				while ((length = is.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				is.close();
				fos.close();
				Logger.log("LifeSelectionMenu", "copy database success");
				owner.handler.sendEmptyMessage(0);
			} else {
				Logger.log("LifeSelectionMenu", "database is already exist");
				owner.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("LifeSelectionMenu", "copy database failed");
			// 关闭流并删除复制了一半的文件,下次重新复制
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignore) {
			}
			if (fos != null) {
				file.delete();
			}
		}
	}
}
