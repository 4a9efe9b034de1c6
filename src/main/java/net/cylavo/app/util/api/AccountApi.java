/*
 * Builds account-server requests and starts them at once. Each method puts form parameters on a
 * BaseHttpLoader for one path, executes it with the caller's state listener and callback, and
 * returns the running HttpLoader. The two registrations share register for the common fields and
 * add only the phone or e-mail identity. Every reply is parsed as a plain GsonBaseProtocol.
 */
package net.cylavo.app.util.api;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;

/**
 * The account server's requests of a user who is not logged in (verification codes by SMS or
 * e-mail, registration, password reset) and the code that binds a phone to the logged-in account.
 */
public final class AccountApi {
    /**
     * No instances; every call is static.
     */
    private AccountApi() {
    }

    public static HttpLoader sendPhoneCode(String countryCode, String phone, HttpLoader.HttpLoaderStateListener listener,
                                           ProtocolCallback<GsonBaseProtocol> callback) {
        // Shares "user/regcode" with sendEmailCode. Only the parameters differ: countrycode and
        // phone here, email there.
        return new BaseHttpLoader(GsonBaseProtocol.class, "user/regcode").put("countrycode", countryCode)
                .put("phone", phone).execute(listener, callback);
    }

    public static HttpLoader sendEmailCode(String email, HttpLoader.HttpLoaderStateListener listener,
                                           ProtocolCallback<GsonBaseProtocol> callback) {
        return new BaseHttpLoader(GsonBaseProtocol.class, "user/regcode").put("email", email)
                .execute(listener, callback);
    }

    /** firstName and lastName may be empty. */
    public static HttpLoader registerByPhone(String countryCode, String loginName, String phone, String code,
                                             String nickname, String password, String firstName, String lastName,
                                             HttpLoader.HttpLoaderStateListener listener,
                                             ProtocolCallback<GsonBaseProtocol> callback) {
        // register fills the shared fields and returns an unexecuted loader. This variant adds
        // countrycode and phone, then executes.
        return register(loginName, code, nickname, password, firstName, lastName).put("countrycode", countryCode)
                .put("phone", phone).execute(listener, callback);
    }

    public static HttpLoader registerByEmail(String loginName, String email, String code, String nickname,
                                             String password, String firstName, String lastName,
                                             HttpLoader.HttpLoaderStateListener listener,
                                             ProtocolCallback<GsonBaseProtocol> callback) {
        // Same shared fields as registerByPhone, with only email added and no countrycode.
        return register(loginName, code, nickname, password, firstName, lastName).put("email", email)
                .execute(listener, callback);
    }

    /** The code for binding the phone to the logged-in account. */
    public static HttpLoader sendBindPhoneCode(String countryCode, String phone, HttpLoader.HttpLoaderStateListener listener,
                                               ProtocolCallback<GsonBaseProtocol> callback) {
        // A separate path, "user/sendcode", from the registration code, though it takes the same
        // countrycode and phone parameters.
        return new BaseHttpLoader(GsonBaseProtocol.class, "user/sendcode").put("countrycode", countryCode)
                .put("phone", phone).execute(listener, callback);
    }

    /** account: the phone number or e-mail address the code was sent to. */
    public static HttpLoader resetPassword(String countryCode, String account, String code, String password,
                                           HttpLoader.HttpLoaderStateListener listener,
                                           ProtocolCallback<GsonBaseProtocol> callback) {
        // countrycode is sent on every reset, even when account holds an e-mail address.
        return new BaseHttpLoader(GsonBaseProtocol.class, "user/resetpwd").put("countrycode", countryCode)
                .put("account", account).put("code", code).put("password", password)
                .execute(listener, callback);
    }

    /**
     * Not executed here, so each registration can add its own identity parameters before execute.
     * firstname and lastname are sent even when empty.
     */
    private static BaseHttpLoader register(String loginName, String code, String nickname, String password,
                                           String firstName, String lastName) {
        return new BaseHttpLoader(GsonBaseProtocol.class, "user/register").put("loginname", loginName)
                .put("code", code).put("nickname", nickname).put("password", password)
                .put("firstname", firstName).put("lastname", lastName);
    }
}
