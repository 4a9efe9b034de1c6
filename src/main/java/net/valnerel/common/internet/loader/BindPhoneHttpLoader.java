package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Binds a phone number, with its country's calling code, to the account with the code the server sent to it.
 */
public class BindPhoneHttpLoader extends BaseHttpLoader {
    public BindPhoneHttpLoader(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "user/bindphone");
    }

    public void setParams(String countryCode, String phone, String code) {
        put("countrycode", countryCode);
        put("phone", phone);
        put("code", code);
    }
}
