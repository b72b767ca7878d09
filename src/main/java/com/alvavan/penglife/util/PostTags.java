/*
 * Parses the posts_tag_names string array, whose entries read "id-name", into tag items. Tag-name
 * lookups are answered from a static id-to-name cache.
 */
package com.alvavan.penglife.util;

import android.content.Context;

import com.alvavan.penglife.R;
import com.alvavan.penglife.posts.TagItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostTags {

	private static Map<Integer, String> tagCache = new HashMap<Integer, String>();

	public static String getTagName(Context ctx, int tagId) {
		// The cache is refilled whenever it does not hold exactly 10 entries, so with any other
		// number of tags in the array it reloads on every call.
		if (tagCache.size() != 10) {
			for (TagItem tag : loadTags(ctx)) {
				tagCache.put(tag.getId(), tag.getTagName());
			}
		}
		return tagCache.get(tagId);
	}
	
	public static List<TagItem> loadTags(Context ctx) {
		List<TagItem> tags = new ArrayList<TagItem>();
		String[] names = ctx.getResources().getStringArray(
				R.array.posts_tag_names);
		for (int i = 0; i < names.length; i++) {
			TagItem tag = new TagItem(Integer.valueOf(names[i].split("-")[0]),
					names[i].split("-")[1]);
			tags.add(tag);
		}
		return tags;
	}

	public static List<TagItem> loadTagsWithAll(Context ctx) {
		List<TagItem> tags = loadTags(ctx);
		tags.add(0, new TagItem(0, "全部"));
		return tags;
	}

}
