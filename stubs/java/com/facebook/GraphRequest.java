// Stand-in for the Facebook SDK's GraphRequest (Graph API): answered locally, with no network. The
// local user has no friends, so "/{user-id}/friends" answers an empty list with total_count 0; other
// paths answer an empty object. The callback runs on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private String answer() {
        JSONObject json = new JSONObject();
        if (graphPath.endsWith("/friends")) {
            JSONArray friends = new JSONArray();
            try {
                json.put("data", friends);
                json.put("summary", new JSONObject().put("total_count", friends.length()));
            } catch (JSONException e) {
                // not reached: the keys and values are fixed
            }
        }
        return json.toString();
    }
}
