package net.valnerel.common.internet.core;

import java.lang.reflect.Type;

/**
 * A loader for one action of the account server, its parameters put one by one.
 */
public class BaseHttpLoader extends HttpLoader {
    public BaseHttpLoader(Type parseType, String action) {
        super(parseType, action);
    }

    public BaseHttpLoader put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
