// Stand-in for the Facebook SDK's GraphResponse: LoginScreenFragment only logs it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public String toString() {
        return "GraphResponse{json=" + jsonObject + "}";
    }
}
