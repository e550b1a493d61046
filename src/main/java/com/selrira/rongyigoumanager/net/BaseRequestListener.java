package com.selrira.rongyigoumanager.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Listener that parses the reply into T. A reply whose message type is not "success" goes to
 * fail. Otherwise success gets:
 * - for a whole-reply entity (a model.BaseEntity or model.info.BaseEntity), the whole reply;
 * - for String, the message type ("success"), or the body itself when it has no message;
 * - for any other T, the reply's "data".
 * fail codes: the HTTP status, -1 server not reached, -2 error reply, -3 reply not parsable.
 */
public abstract class BaseRequestListener<T> implements HttpRequest.OnRequestListener {

    public abstract void success(T result);

    public abstract void fail(int code);

    @Override
    public void onSuccess(BaseActivity activity, String result) {
        T value;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<?> raw = type instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
            JsonElement root = new JsonParser().parse(result);
            JsonObject reply = root.isJsonObject() ? root.getAsJsonObject() : null;
            JsonElement message = reply == null ? null : reply.get("message");
            String messageType = null;
            if (message != null && message.isJsonObject()) {
                JsonElement t = message.getAsJsonObject().get("type");
                messageType = t == null || t.isJsonNull() ? "" : t.getAsString();
                if (!"success".equals(messageType)) {
                    fail(-2);
                    return;
                }
            }
            if (raw == String.class) {
                value = (T) (messageType != null ? messageType : result);
            } else if (com.selrira.rongyigoumanager.model.BaseEntity.class.isAssignableFrom(raw)
                    || com.selrira.rongyigoumanager.model.info.BaseEntity.class.isAssignableFrom(raw)) {
                value = new Gson().fromJson(root, type);
            } else {
                value = new Gson().fromJson(reply != null && reply.has("data") ? reply.get("data") : root, type);
            }
        } catch (RuntimeException e) {
            fail(-3);
            return;
        }
        success(value);
    }

    @Override
    public void onFail(BaseActivity activity, int code) {
        fail(code);
    }
}
