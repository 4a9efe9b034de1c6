package net.valnerel.common.internet.loader;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * Changes the logged-in user's password; the server takes the new one only with the right old one.
 */
public class ModifyPwdHttpLoader extends BaseHttpLoader {
    public ModifyPwdHttpLoader(Class<? extends GsonBaseProtocol> parseClass) {
        super(parseClass, "user/modifypwd");
    }

    public void setParams(String oldPassword, String newPassword) {
        put("oldpwd", oldPassword);
        put("newpwd", newPassword);
    }
}
