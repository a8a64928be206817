/*
 * Converts an org.json tree into plain Java collections: each JSONObject becomes a HashMap and
 * each JSONArray an ArrayList. The two methods recurse into each other for nested values. For
 * example, {"a":{"b":[1,2]}} becomes a map from a to a map from b to the list [1,2].
 */
package org.cocos2dx.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static void JsonObject2HashMap(JSONObject jsonObj,
			HashMap<String, Object> map) {
		Iterator<String> keys = jsonObj.keys();
		while (keys.hasNext()) {
			try {
				String key = keys.next();
				// 分情况进行处理
				if (jsonObj.get(key) instanceof JSONObject) {
					// 递归调用的方法
					HashMap<String, Object> tempmap = new HashMap<String, Object>();
					// The child map is put into the parent before it is filled, so a partial
					// failure inside it still leaves the key present.
					map.put(key, tempmap);
					JsonObject2HashMap((JSONObject) jsonObj.get(key), tempmap);
				} else if (jsonObj.get(key) instanceof JSONArray) {
					ArrayList<Object> tempList = new ArrayList<Object>();
					map.put(key, tempList);
					JsonArray2List((JSONArray) jsonObj.get(key), tempList);
				} else {
					// Leaf values are stored exactly as get returns them, including
					// JSONObject.NULL.
					map.put(key, jsonObj.get(key));
				}
			} catch (JSONException e) {
				// A failing key is printed and skipped, and the loop carries on with the rest.
				e.printStackTrace();
			}
		}
	}

	public static void JsonArray2List(JSONArray array,
			ArrayList<Object> list) {
		for (int i = 0; i < array.length(); i++) {
			try {
				if (array.get(i) instanceof JSONObject) {
					HashMap<String, Object> tempMap = new HashMap<String, Object>();
					list.add(tempMap);
					JsonObject2HashMap((JSONObject) array.get(i), tempMap);
				} else if (array.get(i) instanceof JSONArray) {
					ArrayList<Object> tempList = new ArrayList<Object>();
					list.add(tempList);
					JsonArray2List((JSONArray) array.get(i), tempList);
				} else {
					list.add(array.get(i));
				}
			} catch (JSONException e) {
				// A failing index is printed and skipped, so the list ends up shorter than the
				// array.
				e.printStackTrace();
			}

		}
	}
}
