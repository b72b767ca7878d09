package com.alvavan.penglife.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

	/**
	 * Message what 1 carries the downloaded File and calls onSuccess; what 0 calls onStart; what -1
	 * (a failed download) calls onError; other codes are ignored.
	 */
	class CallbackHandler extends Handler {
		final ImageLoadListener callback;
		final NotifyImageCache owner;

		CallbackHandler(NotifyImageCache owner, ImageLoadListener callback) {
			this.owner = owner;
			this.callback = callback;
		}

		/**
		 * Overrides dispatchMessage, so any Runnable posted to this handler is never run.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				File file = (File) msg.obj;
				if (this.callback != null) {
					this.callback.onSuccess(file);
				}
				break;
			case 0:
				if (this.callback != null) {
					this.callback.onStart();
				}				
				break;
			case -1:
				if (this.callback != null) {
					this.callback.onError();
				}
				break;
			}
		}
	}
