/*
 * AsyncTask base for server calls: doInBackground posts the body, reads code and msg, then lets
 * the subclass parse the rest, returning false on a network, HTTP or JSON failure. Code and msg
 * stay "" when the post fails, and keep what was read when later parsing fails.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import helpers.AdHelper;
import okhttp3.RequestBody;

/**
 * Posts one request to the server off the main thread and reads the code and message of its
 * reply; the subclass reads the rest. The result is true when the server answered.
 */
abstract class ServerTask extends AsyncTask<Void, Void, Boolean> {

    private final RequestBody body;
    String code = "", msg = "";

    ServerTask(RequestBody body) {
        this.body = body;
    }

    abstract void read(JSONObject reply) throws JSONException;

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            JSONObject reply = new JSONObject(AdHelper.post(body));
            code = reply.optString("code");
            msg = reply.optString("msg");
            read(reply);
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
