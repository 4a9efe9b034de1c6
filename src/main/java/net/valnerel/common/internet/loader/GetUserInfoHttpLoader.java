/*
 * Asks the account server's user/info action for the user's profile and parses the reply into the
 * class the caller passes; it adds no parameters of its own.
 */
package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Fetches the logged-in user's profile (GetUserInfoResultBean).
 */
public class GetUserInfoHttpLoader extends BaseHttpLoader {
    public GetUserInfoHttpLoader(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "user/info");
    }
}
