package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Changes the user's names; a null name is left as it is.
 */
public class ModifyUserInfoLoader extends BaseHttpLoader {
    public ModifyUserInfoLoader(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "user/modify");
    }

    public void modifyUserInfo(String ticket, String firstname, String lastname, String nickname) {
        put("ticket", ticket);
        put("firstname", firstname);
        put("lastname", lastname);
        put("nickname", nickname);
    }
}
