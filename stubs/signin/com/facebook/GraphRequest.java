// Stand-in for the Facebook SDK's GraphRequest: only what LoginScreenFragment calls.
// It answers from the token's own account; no network is used.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers the callback on the main thread with the token's account (id, name, email). */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        if (accessToken != null) {
            try {
                object.put("id", accessToken.getUserId());
                object.put("name", accessToken.getName());
                object.put("email", accessToken.getEmail());
            } catch (JSONException e) {
                throw new FacebookException(e.toString());
            }
        }
        final GraphResponse response = new GraphResponse(object);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(object, response);
                }
            }
        });
    }
}
