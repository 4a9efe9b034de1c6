package net.cylavo.app.data.model;

import java.util.List;

import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * The members of a network (circle), as the account server lists them.
 */
public class CircleMember extends GsonBaseProtocol {
    private MemberList data;

    public MemberList getData() {
        return data;
    }

    public static class MemberList {
        private List<Member> members;

        public List<Member> getMembers() {
            return members;
        }
    }

    public static class Member {
        public String userid;
        public String loginname;
        public String nickname;
        /** 0 the owner, 1 an administrator, 2 a member. */
        public int userLevel;
        /** 0 a member, 1 waiting to be admitted. */
        public int userStatus;
    }
}
