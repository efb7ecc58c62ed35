package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import callbacks.CategoryCallback;
import helpers.AdHelper;
import models.Category;
import okhttp3.RequestBody;

/**
 * Posts one category request to the server and hands the parsed reply to the callback.
 */
public class CategoryTask extends AsyncTask<Void, Void, Boolean> {

    private final CategoryCallback callback;
    private final RequestBody body;
    private String code = "", msg = "";
    private final ArrayList<Category> categories = new ArrayList<>(), subCategories = new ArrayList<>();

    public CategoryTask(CategoryCallback callback, RequestBody body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            JSONObject reply = new JSONObject(AdHelper.post(body));
            code = reply.optString("code");
            msg = reply.optString("msg");
            readCategories(reply.optJSONArray("categories"), categories);
            readCategories(reply.optJSONArray("sub_categories"), subCategories);
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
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
