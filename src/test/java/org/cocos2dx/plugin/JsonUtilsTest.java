/*
 * Checks that JsonUtils turns a JSON object into nested HashMaps and ArrayLists with the values
 * kept.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

	@Test
	public void nestedObjectsAndArraysBecomeMapsAndListsInOrder() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonUtils.JsonObject2HashMap(
				new JSONObject("{\"a\":1,\"o\":{\"b\":\"x\",\"l\":[1,[2,3],{\"c\":true}]}}"), map);

		// Map and List equality ignore the concrete class, so this checks content, list order and
		// that JSON integers come back as Integer. The class checks below pin the exact types.
		assertEquals(Map.of("a", 1, "o",
				Map.of("b", "x", "l", asList(1, asList(2, 3), Map.of("c", true)))), map);
		HashMap<?, ?> inner = (HashMap<?, ?>) map.get("o");
		ArrayList<?> list = (ArrayList<?>) inner.get("l");
		assertEquals(ArrayList.class, list.get(1).getClass());
		assertEquals(HashMap.class, list.get(2).getClass());
	}
}
