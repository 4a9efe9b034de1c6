/*
 * Reply carrying the logged-in user's login name, nickname, first and last names and phone number
 * under data.
 */
package net.valnerel.common.internet.protocol;

import net.valnerel.common.internet.core.GsonBaseProtocol;

public class GetUserInfoResultBean extends GsonBaseProtocol {
    public DataBean data;

    public static class DataBean {
        public String loginname;
        public String nickname;
        public String firstname;
        public String lastname;
        public String phone;
    }
}
