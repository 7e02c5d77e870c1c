/*
 * Stand-in for the Facebook SDK's GraphRequest: no Graph server is contacted. "/me" is answered
 * from the local test identity (JVM system properties "facebook.test.userId" for the id and
 * "facebook.test.<field>" for each other requested field, e.g. facebook.test.name, .email,
 * .gender, .birthday (MM/dd/yyyy), .first_name, .last_name, .link, .location, .hometown,
 * .picture (an image URL)); unset fields are left out. "/me/friends" answers the test identity's
 * friends from "facebook.test.friends" ("id:name" pairs joined by commas; none when unset), from
 * the "offset" parameter on.
 * Without an access token the answer is a Graph error (code 2500). Answers arrive on the main
 * looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken,
                                            final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response;
                try {
                    response = new GraphResponse(answer());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer() throws JSONException {
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        if (accessToken == null) {
            return error(2500, "An active access token must be used to query information about the current user.");
        }
        if (path.equals("me")) {
            return me();
        }
        if (path.equals("me/friends")) {
            JSONArray friends = new JSONArray();
            String list = System.getProperty("facebook.test.friends", "");
            String[] pairs = list.isEmpty() ? new String[0] : list.split(",");
            for (int i = Integer.parseInt(parameters.getString("offset", "0")); i < pairs.length; i++) {
                String[] friend = pairs[i].split(":", 2);
                friends.put(new JSONObject().put("id", friend[0]).put("name", friend[1]));
            }
            return new JSONObject().put("data", friends);
        }
        return error(100, "Unsupported get request: " + graphPath);
    }

    private JSONObject me() throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", System.getProperty("facebook.test.userId"));
        String fields = parameters.getString("fields", "id,name");
        for (String field : fields.split(",")) {
            // "picture.width(9999)" names the field "picture".
            String name = field.trim().split("[.({]", 2)[0];
            String value = System.getProperty("facebook.test." + name);
            if (name.equals("id") || value == null) {
                continue;
            }
            if (name.equals("picture")) {
                me.put(name, new JSONObject().put("data", new JSONObject().put("url", value)));
            } else if (name.equals("location") || name.equals("hometown")) {
                me.put(name, new JSONObject().put("name", value));
            } else {
                me.put(name, value);
            }
        }
        return me;
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error",
                new JSONObject().put("code", code).put("message", message));
    }
}
