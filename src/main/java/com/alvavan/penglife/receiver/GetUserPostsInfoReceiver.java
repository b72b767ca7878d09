/*
 * On each broadcast, sends three GET requests at once, for comments, favorite articles and the
 * user's own articles, each with its own response and error listener.
 * FavoritePostsResponseListener, for example, saves its list into postTable, sets
 * favoriteArticlesLoaded and calls checkAllLoaded. Once all three flags are set, checkAllLoaded
 * stops the queue and posts PostsInfoLoadedEvent on the bus. The DAOs, context and flags are
 * package-private so the listeners can reach them.
 */
package com.alvavan.penglife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvavan.penglife.database.CommentDao;
import com.alvavan.penglife.database.PostsDao;
import com.alvavan.penglife.event.PostsInfoLoadedEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.network.GetRequest;
import com.zsq.eventbus.BusProvider;

import java.util.HashMap;

public class GetUserPostsInfoReceiver extends BroadcastReceiver{
	static final String TAG = GetUserPostsInfoReceiver.class.getSimpleName();
	Context context;
	private RequestQueue requestQueue;
	PostsDao postTable;
	CommentDao commentTable;
	/**
	 * All three flags start false for each new receiver instance, and checkAllLoaded waits until
	 * every one is true.
	 */
	boolean favoriteArticlesLoaded = false;
	boolean commentsLoaded = false;
	boolean myArticlesLoaded = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		postTable = new PostsDao(this.context);
		commentTable = new CommentDao(this.context);
		requestQueue = Volley.newRequestQueue(this.context);
		requestComments();
		requestFavoriteArticles();
		requestMyArticles();
	}
	
	private void requestFavoriteArticles() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("limit", "0");
		params.put("tag", "favorite");
		params.put("count", "1");
		// Both article requests hit the same endpoint and differ only in the tag value, favorite
		// here and mine below.
		GetRequest gr = new GetRequest(context, 
				"http://api.service.example/?c=articles", 
				new FavoritePostsResponseListener(this),
				new FavoritePostsErrorListener(this),
				params);
		requestQueue.add(gr);
	}
	
	private void requestComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("count", "1");
		params.put("limit", "0");
		GetRequest gr = new GetRequest(context, 
				"http://api.service.example/?c=comments", 
				new CommentsResponseListener(this),
				new CommentsErrorListener(this),
				params);
		requestQueue.add(gr);
	}
	
	private void requestMyArticles() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("limit", "0");
		params.put("tag", "mine");
		params.put("count", "1");
		GetRequest gr = new GetRequest(context, 
				"http://api.service.example/?c=articles", 
				new MyPostsResponseListener(this),
				new MyPostsErrorListener(this),
				params);
		requestQueue.add(gr);
	}
	
	final void checkAllLoaded() {
		// Arrival order does not matter; whichever of the three finishes last triggers the event.
		if (commentsLoaded && favoriteArticlesLoaded && myArticlesLoaded) {
			requestQueue.cancelAll(context);
			requestQueue.stop();
			BusProvider.getInstance().post(new PostsInfoLoadedEvent());
		}
	}
}
