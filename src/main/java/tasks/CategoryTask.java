/*
 * ServerTask subclass that parses the reply's "categories" and "sub_categories" arrays into two
 * lists and passes both to the callback. onStart fires before the background post; read runs on
 * the background thread, and the lists reach the callback only in onPostExecute, on the main
 * thread.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import callbacks.CategoryCallback;
import models.Category;
import okhttp3.RequestBody;

/**
 * Posts one category request to the server and hands the parsed reply to the callback.
 */
public class CategoryTask extends ServerTask {

    private final CategoryCallback callback;
    private final ArrayList<Category> categories = new ArrayList<>(), subCategories = new ArrayList<>();

    public CategoryTask(CategoryCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    void read(JSONObject reply) throws JSONException {
        // A missing array leaves its list empty; an item without "id" throws, so the result is "0"
        // with the items read so far.
        readCategories(reply.optJSONArray("categories"), categories);
        readCategories(reply.optJSONArray("sub_categories"), subCategories);
    }

    private static void readCategories(JSONArray array, ArrayList<Category> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            into.add(new Category(item.getString("id"), item.optString("name"), item.optString("image")));
        }
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        callback.onResult(answered ? "1" : "0", code, msg, categories, subCategories);
    }
}
