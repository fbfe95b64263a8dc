// Stand-in for the app's backend: accounts (register, e-mail check, log-in with a password check,
// tokens and their refresh, shop-app log-in, password recovery by code, profile, currency,
// notification settings and device tokens, deactivation).
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Req;
import de.lanvivex.club.stub.Store.User;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class Accounts {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Profile fields under their API names, each with the other names a request may use. */
    private static final String[][] PROFILE = {
            {"first_name", "firstName"}, {"last_name", "lastName"}, {"nickname", "nick_name", "nickName"},
            {"birth_date", "birthDate"}, {"about_me", "aboutMe"}, {"avatar", "avatar_url", "avatarUrl"},
            {"address"}, {"city"}, {"country"}};

    private final Store store;
    private final Cars cars;

    Accounts(Store store, Cars cars) {
        this.store = store;
        this.cars = cars;
    }

    void routes(Http.Router r) {
        r.add("POST", "/api/auth/register", this::register);
        r.add("POST", "/api/auth/login", this::login);
        r.add("POST", "/api/auth/shop-app-login", this::shopLogin);
        r.add("HEAD", "/api/auth/logout", this::logout);
        r.add("GET", "/api/auth/me", q -> Http.data(Json.obj("user", userApi(q.user(), true))));
        r.add("GET", "/api/auth/check-email", q -> Http.data(Json.obj("existEmail", store.userByEmail(email(q.q("email"))) != null)));
        r.add("POST", "/api/auth/refresh", this::refresh);
        r.add("GET", "/api/user/currency", q -> Http.data(Json.obj("currency", q.user().currency)));
        r.add("PUT", "/api/user/currency", this::setCurrency);
        r.add("PUT", "/api/user", this::updateUser);
        r.add("POST", "/api/user/password/recover", this::recover);
        r.add("POST", "/api/user/password/token", this::checkCode);
        r.add("POST", "/api/user/password/change", this::changePassword);
        r.add("GET", "/api/user/settings/notifications", q -> Http.data(notifications(q.user())));
        r.add("POST", "/api/user/settings/notifications", this::setNotifications);
        r.add("POST", "/api/user/settings/notifications/device-token", this::addDeviceToken);
        r.add("DELETE", "/api/user/settings/notifications/device-token", this::deleteDeviceToken);
        r.add("POST", "/api/user/deactivate", this::deactivate);
    }

    /** The UserApi shape; cars are listed when withCars is set. */
    JsonObject userApi(User u, boolean withCars) {
        JsonObject o = Json.obj("id", u.id);
        for (String[] f : PROFILE) o.add(f[0], Json.el(Json.prim(u.profile, f[0])));
        o.addProperty("is_verify_email", false);
        o.addProperty("email", u.email);
        o.addProperty("is_need_sync", false);
        o.addProperty("is_sync", true);
        o.addProperty("created_at", u.created);
        o.addProperty("currency", u.currency);
        o.addProperty("is_shop_user", u.shopToken != null);
        o.addProperty("shop_user_id", u.shopUserId);
        o.addProperty("is_new_user", u.newUser);
        List<JsonObject> list = new ArrayList<>();
        if (withCars) for (Store.Ent c : store.list("car", u.id, null)) list.add(cars.carApi(c));
        o.add("cars", withCars ? Json.arr(list) : null);
        return o;
    }

    private Http.Reply session(User u) {
        return Http.data(Json.obj("user", userApi(u, true), "token", store.tokenApi(store.issueToken(u))));
    }

    private static String email(String raw) {
        String e = raw == null ? "" : raw.trim();
        if (!EMAIL.matcher(e).matches()) throw Http.error(422, "email", "The email must be a valid email address.");
        return e;
    }

    private static String password(String p) {
        // The app shows an error's error_name as its text: a refusal names its reason there.
        // The app's rule (Validators.isValidPassword): 4 to 16 characters without spaces.
        if (p == null || p.length() < 4 || p.length() > 16 || p.chars().anyMatch(Character::isWhitespace)) {
            throw Http.error(422, "The password must be 4 to 16 characters without spaces.", "The password must be 4 to 16 characters without spaces.");
        }
        return p;
    }

    private Http.Reply register(Req q) {
        JsonObject b = q.json();
        String email = email(Json.str(b, "email"));
        String pw = password(Json.str(b, "password"));
        if (!pw.equals(Json.str(b, "password_confirmation"))) {
            throw Http.error(422, "password_confirmation", "The password confirmation does not match.");
        }
        if (store.userByEmail(email) != null) throw Http.error(422, "email", "The email has already been taken.");
        User u = store.newUser(email, pw);
        u.profile.addProperty("subscribe_for_news", Boolean.TRUE.equals(Json.bool(b, "subscribe_for_news")));
        return session(u);
    }

    private Http.Reply login(Req q) {
        JsonObject b = q.json();
        User u = store.userByEmail(Json.str(b, "email"));
        if (u == null || u.password == null || !u.password.equals(Json.str(b, "password"))) {
            throw Http.error(422, "Wrong password", "These credentials do not match our records.");
        }
        u.newUser = false;
        return session(u);
    }

    /** The partner shop's token names one shop account; the first log-in with a token creates it. */
    private Http.Reply shopLogin(Req q) {
        String token = Json.str(q.json(), "token", "shop_token", "access_token");
        if (token == null || token.isBlank()) throw Http.error(422, "token", "The token field is required.");
        for (User u : store.users.values()) {
            if (token.equals(u.shopToken)) {
                u.newUser = false;
                return session(u);
            }
        }
        User u = store.newUser("shop-" + store.randomToken(4) + "@shop.invalid", null);
        u.shopToken = token;
        u.shopUserId = u.id;
        // A customer whom the shop knows (data.json, shop_customers) brings the shop's names and the
        // cars of the shop's garage, none of them the main car yet and without mileage.
        JsonObject customer = Json.object(Json.object(store.data, "shop_customers"), token);
        if (customer != null) {
            u.shopUserId = Json.lng(customer, "shop_user_id");
            Json.copy(customer, u.profile, "first_name", "last_name");
            for (JsonElement engine : Json.array(customer, "cars")) {
                cars.createCar(u, Json.obj("car_engine_id", engine.getAsLong())).body.addProperty("is_main", false);
            }
        }
        return session(u);
    }

    private Http.Reply logout(Req q) {
        String t = q.token();
        if (t != null) store.tokens.remove(t);
        return new Http.Reply(200, "application/json", new byte[0]);
    }

    /** Trades a known token, expired or not, for a new one; the old one stops working. */
    private Http.Reply refresh(Req q) {
        Store.Token old = q.token() == null ? null : store.tokens.remove(q.token());
        User u = old == null ? null : store.users.get(old.userId());
        if (u == null) throw Http.error(401, "token", "Unauthenticated.");
        return Http.data(Json.obj("token", store.tokenApi(store.issueToken(u))));
    }

    private Http.Reply setCurrency(Req q) {
        User u = q.user();
        String c = Json.str(q.json(), "currency");
        if (c == null || c.isBlank()) throw Http.error(422, "currency", "The currency field is required.");
        u.currency = c.trim().toUpperCase();
        u.updated = System.currentTimeMillis();
        return Http.status(true);
    }

    private Http.Reply updateUser(Req q) {
        User u = q.user();
        applyProfile(u, q.json());
        return Http.status(true);
    }

    /** Applies the profile fields that the body names; e-mail and nickname must stay unique. */
    void applyProfile(User u, JsonObject b) {
        String mail = Json.str(b, "email");
        if (mail != null && !mail.equalsIgnoreCase(u.email)) {
            if (store.userByEmail(email(mail)) != null) throw Http.error(422, "email", "The email has already been taken.");
            u.email = mail.trim();
        }
        String nick = Json.str(b, PROFILE[2]);
        if (nick != null && !nick.isBlank()) {
            for (User other : store.users.values()) {
                if (other != u && nick.equalsIgnoreCase(Json.str(other.profile, "nickname"))) {
                    // The edit-profile screen knows this refusal by its message alone.
                    throw Http.error(422, null, "The nickname has already been taken.");
                }
            }
        }
        for (String[] f : PROFILE) {
            for (String key : f) {
                if (b.has(key)) {
                    u.profile.add(f[0], b.get(key));
                    break;
                }
            }
        }
        u.updated = System.currentTimeMillis();
    }

    /** Makes a four-digit code (the app has four boxes for it) for the address; with no mail to send, the server prints it. */
    private Http.Reply recover(Req q) {
        String mail = email(Json.str(q.json(), "email"));
        User u = store.userByEmail(mail);
        // The restore screen knows an unknown address by this error_name.
        if (u == null) throw Http.error(422, "User does not exist", "We can't find a user with that email address.");
        String code = store.randomCode();
        store.recoveries.put(u.email.toLowerCase(), new String[]{code, null});
        System.out.println("[stub] password recovery code for " + u.email + ": " + code);
        return Http.status(true);
    }

    /** A right code gives a reset token; a wrong one gives 422 with status false. */
    private Http.Reply checkCode(Req q) {
        JsonObject b = q.json();
        String mail = Json.str(b, "email");
        String[] rec = mail == null ? null : store.recoveries.get(mail.trim().toLowerCase());
        String code = Json.str(b, "code", "token");
        if (rec == null || !rec[0].equals(code)) {
            return Http.json(422, Json.obj("status", false, "message", "The code is invalid.", "token", null,
                    "errors", List.of(Json.obj("error_name", "code", "values", List.of("The code is invalid.")))));
        }
        rec[1] = store.randomToken(16);
        return Http.ok(Json.obj("status", true, "message", "The code is valid.", "token", rec[1]));
    }

    /** Sets a new password with the reset token (or the code) from the recovery steps. */
    private Http.Reply changePassword(Req q) {
        JsonObject b = q.json();
        String mail = Json.str(b, "email");
        String token = Json.str(b, "token", "code");
        String[] rec = mail == null ? null : store.recoveries.get(mail.trim().toLowerCase());
        if (rec == null || token == null || !(token.equals(rec[1]) || token.equals(rec[0]))) {
            return Http.json(422, Json.obj("status", false, "message", "The token is invalid.", "token", null,
                    "errors", List.of(Json.obj("error_name", "token", "values", List.of("The token is invalid.")))));
        }
        User u = store.userByEmail(mail.trim());
        if (u == null) throw Http.error(422, "email", "We can't find a user with that email address.");
        u.password = password(Json.str(b, "password"));
        store.recoveries.remove(mail.trim().toLowerCase());
        return Http.ok(Json.obj("status", true, "message", "The password has been changed.", "token", null));
    }

    private JsonObject notifications(User u) {
        return Json.obj("is_email", u.emailNotifications, "is_push", u.pushNotifications);
    }

    private Http.Reply setNotifications(Req q) {
        User u = q.user();
        JsonObject b = q.json();
        Boolean mail = Json.bool(b, "is_email"), push = Json.bool(b, "is_push");
        if (mail != null) u.emailNotifications = mail;
        if (push != null) u.pushNotifications = push;
        return Http.status(true);
    }

    private Http.Reply addDeviceToken(Req q) {
        User u = q.user();
        String t = Json.str(q.json(), "token", "device_token");
        if (t == null || t.isBlank()) throw Http.error(422, "token", "The token field is required.");
        u.deviceTokens.add(t);
        return Http.status(true);
    }

    private Http.Reply deleteDeviceToken(Req q) {
        User u = q.user();
        String t = q.q("token");
        if (t == null || !u.deviceTokens.remove(t)) throw Http.error(404, "token", "The device token is not registered.");
        return Http.status(true);
    }

    /** Deletes the account and everything it holds, once its password is confirmed. */
    private Http.Reply deactivate(Req q) {
        User u = q.user();
        String pw = Json.str(q.json(), "password", "code");
        if (u.password != null && !u.password.equals(pw)) throw Http.error(422, "password", "The password is incorrect.");
        for (Store.Ent e : new ArrayList<>(store.ents.values())) if (e.userId == u.id) store.remove(e);
        store.revokeTokens(u.id);
        store.users.remove(u.id);
        return Http.status(true);
    }
}
