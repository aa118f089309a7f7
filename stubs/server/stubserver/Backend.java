/*
 * Stands in for the app's JSON server, which can't be had: the protocol's actions, done for real on
 * data kept in memory. ZaltaVoServer carries them over HTTP.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every reply is {"code": type << 16 | status, "description", "body"}. Statuses the protocol leaves
 * open: 0xFFFF not logged in, 0xFFFE bad request or unknown id.
 */
public final class Backend {
	static final int NOT_LOGGED_IN = 0xFFFF, BAD = 0xFFFE, PAGE = 20, MAX_CIRCLES = 3, MAX_PHOTOS = 30, BALLOON_COINS = 5;
	private static final Pattern LOOKUP = Pattern.compile("get_(\\w+)s_by_\\1_ids");
	private static final Map<String, Integer> TYPES = new HashMap<>();
	static {
		String[] t = ("login 101 register 102 bind 103 logout 104 forget_password 105 change_password 106 change_email 107"
			+ " query_binds 108 search_accounts 109 get_balloon_ids_by_range 201 put_balloon 204 get_balloons_extras 206"
			+ " post_balloon_extras 207 get_balloon_ids_by_place 209 get_balloon_ids_by_user_id 20A get_users_extras 302"
			+ " get_users_by_range 303 get_users_by_place 304 post_user_photo 305 post_user_extras 306 get_friend_ids 401"
			+ " put_friend 402 delete_friend 403 post_friend 404 get_blacklist_ids 406 put_blacklist 407 delete_blacklist 408"
			+ " get_photo_ids 501 put_photo 502 delete_photo 503 get_photos_extras 505 post_photo_extras 506 get_circle_ids 601"
			+ " put_circle 602 delete_circle 603 post_circle_extras 604 get_circles_extras 606 get_common_circles_by_balloon_ids 607"
			+ " get_common_circles_by_user_ids 608 get_message_friends 701 get_message_balloons 702 delete_message_balloon 703"
			+ " get_message_systems 704 get_message_number 706 get_message_messages 707 delete_message_message 708"
			+ " delete_message_balloons 709 get_messages 70C put_message 70D delete_message 70E get_reply_ids_by_balloon_id 801"
			+ " put_reply 803 get_replys_extras 804 post_reply_extras 805 get_gift_ids_by_user_id 901 put_gift 903"
			+ " get_gifts_extras 904 delete_gift 906 put_access A01 get_notifications A02 put_place A03 get_latest_version A04"
			+ " register_push A05 get_badge_ids_by_user_id B01").split(" ");
		for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], Integer.parseInt(t[i + 1], 16));
	}

	private long seq;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, double[]> places = new LinkedHashMap<>();
	final Map<String, Balloon> balloons = new LinkedHashMap<>();
	final Map<String, Reply> replies = new LinkedHashMap<>();
	final Map<String, Photo> photos = new LinkedHashMap<>();
	final Map<String, Circle> circles = new LinkedHashMap<>();
	final Map<String, Gift> gifts = new LinkedHashMap<>();
	final Map<String, Request> requests = new LinkedHashMap<>();
	final Map<String, Talk> talks = new LinkedHashMap<>();
	final Map<String, Letter> letters = new LinkedHashMap<>();
	final Map<String, Notice> notices = new LinkedHashMap<>();
	final Map<String, Event> events = new LinkedHashMap<>();
	final Map<String, Award> awards = new LinkedHashMap<>();
	final Map<String, Access> accesses = new LinkedHashMap<>();
	final Map<String, byte[]> images = new LinkedHashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	/** Catalogue gift id to price, and the badge ids, from the app's raw data files. */
	private final Map<String, Integer> prices = new HashMap<>();
	private final Set<String> badgeIds = new LinkedHashSet<>();
	volatile String minimal = "1.0.1", latest = "1.0.1", notes = "";
	final byte[] apk = "PK\u0003\u0004 upgrade".getBytes(StandardCharsets.ISO_8859_1);

	Backend() {
		images.put("none.png", placeholder());
		for (String[] row : table("src/main/res/raw/gifts.txt"))
			if (row.length >= 4 && row[3].trim().matches("\\d+")) prices.put(row[0], Integer.valueOf(row[3].trim()));
		for (String[] row : table("src/main/res/raw/badges.txt"))
			if (row.length == 3) badgeIds.add(row[0]);
	}

	/** A stored record: ids come from one counter, so a later record has a larger id. */
	public class Rec {
		public final String id = String.valueOf(++seq);
		public final Date time = new Date();
	}

	public final class User extends Rec {
		public String name, email, password, avatar, weibo, qq, push, school = "", profession = "", signature = "";
		public int coins, sex = -1, relationship;
		/** Whether the email was confirmed through its mail's link; this server sends no mail. */
		public boolean emailBound;
		public String[] hobby = {}, ability = {};
		public Date birthday;
		public double[] hometown;
		public final Set<String> friends = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(), badges = new LinkedHashSet<>();
	}

	public final class Balloon extends Rec {
		public String userId, content;
		public int type, status;
		public double[] place;
		public String[] photos;
		public final Set<String> likes = new LinkedHashSet<>(), reports = new LinkedHashSet<>();
	}

	public final class Reply extends Rec {
		public String balloonId, replyId, userId, content;
		public final Set<String> reports = new LinkedHashSet<>();
	}

	public final class Photo extends Rec {
		public String userId, image, description;
		public int permit;
		public boolean deleted;
	}

	public final class Circle extends Rec {
		public String userId, name;
		public double[] center;
		public int radius, type;
		public boolean deleted;
	}

	public final class Gift extends Rec {
		public String giftId, sender, receiver, comment;
		public int visible;
		public boolean read, deleted;
	}

	/** A friend request; state 0 pending, 1 accepted, 2 refused. */
	public final class Request extends Rec {
		public String from, to, message;
		public int state;
	}

	/** A conversation between two users, about a balloon or not. */
	public final class Talk extends Rec {
		public String a, b, balloonId;
	}

	public final class Letter extends Rec {
		public final String talk, from, to, text;
		public boolean read;
		public final Set<String> hidden = new LinkedHashSet<>();

		Letter(String talk, String from, String to, String text) {
			this.talk = talk; this.from = from; this.to = to; this.text = text;
			letters.put(id, this);
		}
	}

	/** Replies to a user's balloon (or to a reply of theirs) not yet read; lastUserId replied last. */
	public final class Notice extends Rec {
		public String userId, balloonId, lastUserId;
		public Date last;
		public int unread;
	}

	/** A system notice; type as the app's ContentType. */
	public final class Event extends Rec {
		public final String userId, otherId, targetId;
		public final int type;
		public boolean read;

		Event(String userId, int type, String targetId, String otherId) {
			this.userId = userId; this.type = type; this.targetId = targetId; this.otherId = otherId;
			events.put(id, this);
		}
	}

	/** A badge (badgeId set) or coins awarded, reported by get_notifications until acknowledged. */
	public final class Award extends Rec {
		public final String userId, badgeId, description;
		public final int money;
		public boolean acked;

		Award(String userId, String badgeId, int money, String description) {
			this.userId = userId; this.badgeId = badgeId; this.money = money; this.description = description;
			awards.put(id, this);
		}
	}

	public final class Access extends Rec {
		public String userId, target;
		public int type;
	}

	private static final class Refusal extends RuntimeException {
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static Refusal no(int status, String message) {
		return new Refusal(status, message);
	}

	/** Runs one action for the caller the token names (if any) and returns the whole reply. */
	public synchronized JSONObject handle(String action, String token, JSONObject params, byte[]... images) {
		Integer type = TYPES.get(action);
		JSONObject body = null;
		int status = 0;
		String description = "OK";
		try {
			body = run(action, token, params == null ? new JSONObject() : params, images == null ? new byte[0][] : images);
		} catch (Refusal r) {
			status = r.status;
			description = r.getMessage();
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
			status = BAD;
			description = "Bad request: " + e;
		}
		try {
			return o("code", (type == null ? 0 : type) << 16 | status, "description", description, "body", body);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject run(String a, String token, JSONObject p, byte[][] img) throws JSONException {
		final User me = users.get(tokens.get(token));
		final String id = s(p, "id"), boundary = s(p, "boundary");
		final int bits = p.optInt("bits");
		Matcher lookup = LOOKUP.matcher(a);
		if (lookup.matches()) {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				JSONObject info = info(lookup.group(1), i);
				if (info != null) out.put(info);
			}
			return o("infos", out);
		}
		switch (a) {
		// Account
		case "register": {
			String email = s(p, "email"), name = s(p, "username"), password = s(p, "password");
			if (email == null || name == null || password == null) throw no(BAD, "Missing field.");
			if (find(users, x -> x.email.equalsIgnoreCase(email)) != null) throw no(1, "Email exists.");
			if (find(users, x -> x.name.equals(name)) != null) throw no(2, "Name exists.");
			User u = new User();
			u.email = email; u.name = name; u.password = password;
			users.put(u.id, u);
			return session(u);
		}
		case "login": {
			int method = p.optInt("method");
			String account = s(p, "account"), password = s(p, "password");
			if (method == 3) {
				for (String t : Arrays.asList(password, account, token))
					if (t != null && tokens.containsKey(t)) return o("token", t, "user_id", tokens.get(t));
				throw no(1, "Token expired.");
			}
			User u = method == 1 || method == 2 ? find(users, x -> account != null && account.equals(method == 1 ? x.weibo : x.qq))
				: find(users, x -> (x.name.equals(account) || x.email.equalsIgnoreCase(account)) && x.password.equals(password));
			if (u == null) throw method == 1 || method == 2 ? no(2, "Open id not bound.") : no(1, "Wrong account or password.");
			return session(u);
		}
		case "bind": {
			User u = need(me);
			int method = p.optInt("method");
			String uid = s(p, "uid");
			if (method != 1 && method != 2 || uid == null) throw no(BAD, "Bad bind.");
			User other = find(users, x -> uid.equals(method == 1 ? x.weibo : x.qq));
			if (other != null && other != u) throw no(2, "Open id bound to another account.");
			if ((method == 1 ? u.weibo : u.qq) != null) throw no(1, "Already bound.");
			if (method == 1) u.weibo = uid; else u.qq = uid;
			return o();
		}
		case "logout":
			tokens.remove(token);
			return o();
		case "forget_password": {
			String email = s(p, "email");
			if (find(users, x -> x.email.equalsIgnoreCase(email)) == null) throw no(1, "Unknown email.");
			return o();
		}
		case "change_password": {
			User u = need(me);
			if (!u.password.equals(s(p, "current"))) throw no(1, "Wrong password.");
			u.password = s(p, "next");
			// Every other device logs in again; the one that made the change logs out itself.
			tokens.entrySet().removeIf(e -> e.getValue().equals(u.id) && !e.getKey().equals(token));
			return o();
		}
		case "change_email": {
			User u = need(me);
			String next = s(p, "next");
			if (next == null) throw no(BAD, "No email.");
			if (u.emailBound) throw no(1, "Email already bound.");
			if (find(users, x -> x.email.equalsIgnoreCase(next)) != null) throw no(2, "Email in use.");
			u.email = next;
			return o();
		}
		case "query_binds": {
			User u = need(me);
			return o("bind_weibo", u.weibo != null ? 1 : 0, "weibo_account", u.weibo, "bind_qq", u.qq != null ? 1 : 0,
				"qq_account", u.qq, "bind_email", u.emailBound ? 1 : 0, "email_account", u.email);
		}
		case "search_accounts": {
			String c = String.valueOf(s(p, "condition")).toLowerCase(Locale.ROOT);
			return o("user_ids", ids(all(users, x -> x.name.toLowerCase(Locale.ROOT).contains(c) || x.email.toLowerCase(Locale.ROOT).contains(c)), 1));
		}
		// Balloons
		case "put_balloon": {
			User u = need(me);
			Balloon b = new Balloon();
			b.userId = u.id; b.type = p.optInt("type"); b.content = p.optString("content", "");
			b.place = geo(p, "place") != null ? geo(p, "place") : places.get(u.id);
			if (b.place == null) throw no(BAD, "No place.");
			b.photos = new String[img.length];
			for (int i = 0; i < img.length; i++) b.photos[i] = store(img[i]);
			balloons.put(b.id, b);
			u.coins += BALLOON_COINS;
			new Award(u.id, null, BALLOON_COINS, "\u53d1\u5e03\u6c14\u7403");
			for (String f : u.friends) new Event(f, 17, b.id, u.id);
			badges(u);
			return o();
		}
		case "get_balloon_ids_by_range": {
			double[] box = box(p);
			int f = p.optInt("filter");
			return o("balloon_ids", ids(all(balloons, b -> b.status == 0 && (f == 0 || b.type == f - 1) && inside(box, b.place)), 1));
		}
		case "get_balloon_ids_by_place": {
			int f = p.optInt("filter");
			List<Balloon> list = all(balloons, b -> b.status == 0 && (f == 0 || b.type == f - 1));
			double[] c = geo(p, "place") != null ? geo(p, "place") : me == null ? null : places.get(me.id);
			if (c != null) list.sort(Comparator.comparingDouble(b -> distance(c, b.place)));
			return o("balloon_ids", ids(window(list, boundary), 0));
		}
		case "get_balloon_ids_by_user_id": {
			String uid = s(p, "user_id") != null ? s(p, "user_id") : need(me).id;
			List<Balloon> list = new ArrayList<>();
			if (p.optInt("type") == 0) list = all(balloons, b -> b.userId.equals(uid) && b.status != 2);
			else for (Reply r : all(replies, r -> r.userId.equals(uid))) {
				Balloon b = balloons.get(r.balloonId);
				if (b.status != 2 && !list.contains(b)) list.add(b);
			}
			return o("balloon_ids", ids(window(newest(list, b -> b.time), boundary), 0));
		}
		case "get_balloons_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Balloon b = balloons.get(i);
				if (b == null) continue;
				boolean liked = me != null && b.likes.contains(me.id);
				out.put(fields(o("id", b.id, "bits", bits), bits, 1, "like", liked ? -b.likes.size() : b.likes.size(),
					2, "report", me != null && b.reports.contains(me.id) ? 1 : 0,
					0x40000004, "replies", all(replies, r -> r.balloonId.equals(b.id)).size(), 0x10, "status", b.status));
			}
			return o("extras", out);
		}
		case "post_balloon_extras": {
			User u = need(me);
			JSONObject e = first(p);
			Balloon b = known(balloons, e.optString("id"));
			if (b.status == 2) throw no(18, "Balloon deleted.");
			if (has(bits, 0x10)) {
				if (!b.userId.equals(u.id)) throw no(BAD, "Not your balloon.");
				if (e.getInt("status") == b.status) throw no(1, "Already.");
				b.status = e.getInt("status");
			}
			if (has(bits, 1)) {
				if (b.status == 1) throw no(17, "Balloon closed.");
				if (!b.likes.add(u.id)) throw no(1, "Already liked.");
			}
			if (has(bits, 2) && !b.reports.add(u.id)) throw no(1, "Already reported.");
			return o();
		}
		// Users
		case "get_users_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) if (users.containsKey(i)) out.put(profile(users.get(i), bits, me));
			return o("extras", out);
		}
		case "get_users_by_range": {
			double[] box = box(p);
			return o("users", userPlaces(all(users, x -> nearby(x, me, p) && inside(box, places.get(x.id))), 1));
		}
		case "get_users_by_place": {
			List<User> list = all(users, x -> nearby(x, me, p));
			double[] c = geo(p, "place") != null ? geo(p, "place") : me == null ? null : places.get(me.id);
			if (c != null) list.sort(Comparator.comparingDouble(x -> distance(c, places.get(x.id))));
			return o("users", userPlaces(window(list, boundary), 0));
		}
		case "post_user_photo": {
			User u = need(me);
			if (id != null) u.avatar = own(photos, id, u, ph -> ph.userId).image;
			else if (img.length > 0) u.avatar = store(img[0]);
			else throw no(BAD, "No photo.");
			return o();
		}
		case "post_user_extras": {
			User u = need(me);
			JSONObject e = first(p);
			if (has(bits, 4)) u.sex = e.getInt("sex");
			if (has(bits, 8)) u.relationship = e.getInt("relationship");
			if (has(bits, 0x10)) u.school = e.getString("school");
			if (has(bits, 0x20)) u.profession = e.getString("profession");
			if (has(bits, 0x40)) u.hobby = strings(e.getJSONArray("hobby"));
			if (has(bits, 0x80)) u.ability = strings(e.getJSONArray("ability"));
			if (has(bits, 0x100)) u.signature = e.getString("signature");
			if (has(bits, 0x80100000)) u.birthday = parseDate(e.getString("birthday"));
			if (has(bits, 0x80400000)) u.hometown = geo(e, "hometown_place");
			return o();
		}
		// Friends
		case "get_friend_ids":
			return o("friend_ids", ids(known(users, id != null ? id : need(me).id).friends, 1));
		case "put_friend": {
			User u = need(me), x = known(users, id);
			if (x == u) throw no(BAD, "That is you.");
			if (x.blacklist.contains(u.id)) throw no(513, "Blacklisted.");
			if (u.friends.contains(x.id)) throw no(1, "Already friends.");
			if (find(requests, r -> r.state == 0 && r.from.equals(u.id) && r.to.equals(x.id)) != null) throw no(257, "Request already sent.");
			Request back = find(requests, r -> r.state == 0 && r.from.equals(x.id) && r.to.equals(u.id));
			if (back != null) befriend(back);
			else {
				Request r = new Request();
				r.from = u.id; r.to = x.id; r.message = p.optString("message", "");
				requests.put(r.id, r);
			}
			return o();
		}
		case "delete_friend": {
			User u = need(me);
			u.friends.remove(id);
			known(users, id).friends.remove(u.id);
			return o();
		}
		case "post_friend": {
			User u = need(me);
			List<Request> list = all(requests, r -> r.from.equals(id) && r.to.equals(u.id));
			if (list.isEmpty()) throw no(BAD, "No friend request.");
			Request r = list.get(0);
			if (r.state != 0) throw no(r.state, r.state == 1 ? "Already accepted." : "Already refused.");
			if (p.optInt("action") == 1) befriend(r); else r.state = 2;
			return o();
		}
		case "get_blacklist_ids":
			return o("friend_ids", ids(need(me).blacklist, 1));
		case "put_blacklist":
			need(me).blacklist.add(known(users, id).id);
			return o();
		case "delete_blacklist":
			need(me).blacklist.remove(id);
			return o();
		// Photos
		case "get_photo_ids": {
			String uid = id != null ? id : need(me).id;
			return o("photo_ids", ids(all(photos, ph -> !ph.deleted && ph.userId.equals(uid) && (ph.permit == 2
				|| me != null && (me.id.equals(uid) || ph.permit == 1 && me.friends.contains(uid)))), 1));
		}
		case "put_photo": {
			User u = need(me);
			if (img.length == 0) throw no(BAD, "No image.");
			if (all(photos, ph -> !ph.deleted && ph.userId.equals(u.id)).size() >= MAX_PHOTOS) throw no(1, "Maximum.");
			Photo ph = new Photo();
			ph.userId = u.id; ph.image = store(img[0]); ph.description = p.optString("description", ""); ph.permit = p.optInt("permit", 2);
			photos.put(ph.id, ph);
			return o();
		}
		case "delete_photo":
			own(photos, id, need(me), ph -> ph.userId).deleted = true;
			return o();
		case "get_photos_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Photo ph = photos.get(i);
				if (ph != null) out.put(fields(o("id", i, "bits", bits), bits, 1, "description", ph.description, 2, "permit", ph.permit));
			}
			return o("extras", out);
		}
		case "post_photo_extras": {
			JSONObject e = first(p);
			Photo ph = own(photos, e.optString("id"), need(me), x -> x.userId);
			if (has(bits, 1)) ph.description = e.getString("description");
			if (has(bits, 2)) ph.permit = e.getInt("permit");
			return o();
		}
		// Circles
		case "get_circle_ids": {
			String uid = s(p, "user_id") != null ? s(p, "user_id") : need(me).id;
			List<Circle> list = all(circles, c -> !c.deleted && c.userId.equals(uid));
			Collections.reverse(list);
			return o("circle_ids", ids(list, 1));
		}
		case "put_circle": {
			User u = need(me);
			if (all(circles, c -> !c.deleted && c.userId.equals(u.id)).size() >= MAX_CIRCLES) throw no(1, "Maximum.");
			Circle c = new Circle();
			c.userId = u.id; c.center = geo(p, "center"); c.name = p.optString("name", ""); c.radius = p.optInt("radius"); c.type = p.optInt("type");
			if (c.center == null) throw no(BAD, "No center.");
			circles.put(c.id, c);
			badges(u);
			return o();
		}
		case "delete_circle":
			own(circles, id, need(me), c -> c.userId).deleted = true;
			return o();
		case "post_circle_extras": {
			JSONObject e = first(p);
			Circle c = own(circles, e.optString("id"), need(me), x -> x.userId);
			if (has(bits, 1)) c.type = e.getInt("type");
			return o();
		}
		case "get_circles_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Circle c = circles.get(i);
				if (c != null) out.put(fields(o("id", i, "bits", bits), bits, 1, "type", c.type, 0x40000002, "location", where(c.center)));
			}
			return o("extras", out);
		}
		case "get_common_circles_by_balloon_ids":
		case "get_common_circles_by_user_ids": {
			User u = need(me);
			List<Circle> mine = all(circles, c -> !c.deleted && c.userId.equals(u.id));
			if (mine.isEmpty()) throw no(1, "No circles.");
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Balloon b = balloons.get(i);
				double[] at = a.contains("balloon") ? (b == null ? null : b.place) : places.get(i);
				JSONArray in = new JSONArray();
				for (Circle c : mine) if (at != null && distance(c.center, at) <= c.radius) in.put(c.id);
				out.put(o("id", i, "circle_ids", in));
			}
			return o("circles", out);
		}
		// Messages
		case "get_message_friends": {
			JSONArray out = new JSONArray();
			for (Request r : page(all(requests, r -> r.state == 0 && r.to.equals(need(me).id)), boundary, r -> r.time))
				out.put(o("id", r.id, "user_id", r.from, "message", r.message, "time", date(r.time)));
			return o("infos", out);
		}
		case "get_message_balloons": {
			List<Notice> list = all(notices, n -> n.userId.equals(need(me).id));
			JSONArray out = new JSONArray();
			for (Notice n : page(list, boundary, n -> n.last))
				out.put(o("id", n.id, "time", date(n.last), "user_id", n.lastUserId, "balloon_id", n.balloonId, "unread_number", n.unread));
			return o("infos", out);
		}
		case "delete_message_balloon":
			notices.remove(own(notices, id, need(me), n -> n.userId).id);
			return o();
		case "delete_message_balloons":
			for (Notice n : all(notices, n -> n.userId.equals(need(me).id) && (p.optInt("type") == 0 || n.unread == 0))) notices.remove(n.id);
			return o();
		case "get_message_systems": {
			JSONArray out = new JSONArray();
			for (Event e : page(all(events, e -> e.userId.equals(need(me).id)), boundary, e -> e.time)) {
				e.read = true;
				out.put(o("id", e.id, "time", date(e.time), "type", e.type, "target_id", e.targetId, "user_id", e.otherId));
			}
			return o("infos", out);
		}
		case "get_message_number": {
			long[] n = unread(need(me));
			return o("friend_number", n[0], "balloon_number", n[1], "message_number", n[2], "system_number", n[3]);
		}
		case "get_message_messages": {
			User u = need(me);
			List<Talk> list = all(talks, t -> !seen(t, u).isEmpty());
			JSONArray out = new JSONArray();
			for (Talk t : page(list, boundary, t -> last(seen(t, u)).time)) {
				List<Letter> l = seen(t, u);
				out.put(o("id", t.id, "type", t.balloonId != null ? 0 : 1, "user_id", t.a.equals(u.id) ? t.b : t.a, "message", last(l).text,
					"time", date(last(l).time), "unread_number", l.stream().filter(x -> x.to.equals(u.id) && !x.read).count()));
			}
			return o("infos", out);
		}
		case "delete_message_message": {
			User u = need(me);
			for (Letter l : seen(known(talks, id), u)) l.hidden.add(u.id);
			return o();
		}
		case "delete_message": {
			User u = need(me);
			Letter l = known(letters, id);
			if (!u.id.equals(l.from) && !u.id.equals(l.to)) throw no(BAD, "Not your message.");
			l.hidden.add(u.id);
			return o();
		}
		case "get_messages": {
			User u = need(me);
			Talk t = id != null ? known(talks, id) : talk(u.id, s(p, "user_id"), s(p, "balloon_id"), false);
			String other = t == null ? s(p, "user_id") : t.a.equals(u.id) ? t.b : t.a;
			if (t != null && !t.a.equals(u.id) && !t.b.equals(u.id)) throw no(BAD, "Not your conversation.");
			known(users, other);
			List<Letter> list = t == null ? new ArrayList<>() : seen(t, u);
			if (boundary != null) {
				long edge = Long.parseLong(boundary);
				boolean old = p.optInt("direction") == 1;
				list.removeIf(l -> old ? Long.parseLong(l.id) >= edge : Long.parseLong(l.id) <= edge);
				if (!old && list.size() > PAGE) list = list.subList(0, PAGE);
			}
			if (list.size() > PAGE) list = list.subList(list.size() - PAGE, list.size());
			JSONArray out = new JSONArray();
			for (Letter l : list) {
				if (l.to.equals(u.id)) l.read = true;
				out.put(o("id", l.id, "direction", l.from.equals(u.id) ? 1 : 0, "message", l.text, "time", date(l.time)));
			}
			return o("user_id", other, "balloon_id", t == null ? s(p, "balloon_id") : t.balloonId, "infos", out);
		}
		case "put_message": {
			User u = need(me);
			Talk t = id != null ? known(talks, id) : null;
			String bid = t != null ? t.balloonId : s(p, "balloon_id");
			User x = known(users, t == null ? s(p, "user_id") : t.a.equals(u.id) ? t.b : t.a);
			if (x == u) throw no(BAD, "That is you.");
			if (bid != null && (!balloons.containsKey(bid) || balloons.get(bid).status == 2)) throw no(1, "Balloon not exist.");
			if (x.blacklist.contains(u.id)) throw no(2, "Blacklisted.");
			if (bid == null && !u.friends.contains(x.id)) throw no(3, "Not friends.");
			if (t == null) t = talk(u.id, x.id, bid, true);
			new Letter(t.id, u.id, x.id, p.optString("message", ""));
			return o();
		}
		// Replies
		case "get_reply_ids_by_balloon_id": {
			String bid = s(p, "balloon_id");
			return o("reply_ids", ids(page(all(replies, r -> r.balloonId.equals(bid)), boundary, r -> r.time), 0));
		}
		case "put_reply": {
			User u = need(me);
			Balloon b = known(balloons, s(p, "balloon_id"));
			if (b.status == 2) throw no(18, "Balloon deleted.");
			if (b.status == 1) throw no(17, "Balloon closed.");
			Reply r = new Reply();
			r.balloonId = b.id; r.replyId = s(p, "reply_id"); r.userId = u.id; r.content = p.optString("content", "");
			replies.put(r.id, r);
			notice(b.userId, b.id, u.id);
			Reply to = r.replyId == null ? null : replies.get(r.replyId);
			if (to != null && !to.userId.equals(b.userId)) notice(to.userId, b.id, u.id);
			badges(u);
			return o();
		}
		case "get_replys_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Reply r = replies.get(i);
				if (r == null) continue;
				int report = balloons.get(r.balloonId).status == 2 ? -1 : me != null && r.reports.contains(me.id) ? 1 : 0;
				out.put(fields(o("id", i, "bits", bits), bits, 1, "report", report));
			}
			return o("extras", out);
		}
		case "post_reply_extras": {
			User u = need(me);
			Reply r = known(replies, first(p).optString("id"));
			if (balloons.get(r.balloonId).status == 2) throw no(17, "Reply deleted.");
			if (has(bits, 1) && !r.reports.add(u.id)) throw no(1, "Already reported.");
			return o();
		}
		// Gifts, system, badges
		case "get_gift_ids_by_user_id": {
			String uid = s(p, "user_id") != null ? s(p, "user_id") : need(me).id;
			boolean sent = p.optInt("type") == 1;
			return o("gift_ids", ids(window(all(gifts, g -> !g.deleted && uid.equals(sent ? g.sender : g.receiver)), boundary), 0));
		}
		case "put_gift": {
			User u = need(me), x = known(users, s(p, "user_id"));
			if (id == null) throw no(BAD, "No gift.");
			int price = prices.getOrDefault(id, 0), type = p.optInt("type");
			if (price > u.coins) throw no(513, "Insufficient money.");
			u.coins -= price;
			Gift g = new Gift();
			g.giftId = id; g.sender = u.id; g.receiver = x.id; g.comment = s(p, "comment");
			g.visible = (p.optInt("secret") == 1 || type == 2 ? 1 : 0) | (type == 1 ? 2 : 0);
			gifts.put(g.id, g);
			new Event(x.id, (g.visible & 1) == 1 ? 34 : 33, g.id, (g.visible & 1) == 1 ? null : u.id);
			badges(u);
			badges(x);
			return o();
		}
		case "get_gifts_extras": {
			JSONArray out = new JSONArray();
			for (String i : ids(p)) {
				Gift g = gifts.get(i);
				if (g != null) out.put(fields(o("id", i, "bits", bits), bits, 0x40000001, "read", g.read ? 1 : 0));
			}
			return o("extras", out);
		}
		case "delete_gift": {
			User u = need(me);
			Gift g = known(gifts, id);
			if (!u.id.equals(g.receiver) && !u.id.equals(g.sender)) throw no(BAD, "Not your gift.");
			g.deleted = true;
			return o();
		}
		case "put_access": {
			User u = need(me);
			int type = p.optInt("type");
			Access x = new Access();
			x.userId = u.id; x.type = type; x.target = id;
			accesses.put(x.id, x);
			if (type == 0) for (Notice n : all(notices, n -> n.userId.equals(u.id) && n.balloonId.equals(id))) n.unread = 0;
			if (type == 3) for (Gift g : all(gifts, g -> u.id.equals(g.receiver) && (g.id.equals(id) || g.giftId.equals(id)))) g.read = true;
			if (type == 4 || type == 5)
				for (Award w : all(awards, w -> w.userId.equals(u.id) && (w.id.equals(id) || id != null && id.equals(w.badgeId)))) w.acked = true;
			return o();
		}
		case "get_notifications": {
			User u = need(me);
			long[] n = unread(u);
			long count = n[0] + n[1] + n[2] + n[3];
			JSONArray badges = new JSONArray(), moneys = new JSONArray();
			for (Award w : all(awards, w -> w.userId.equals(u.id) && !w.acked)) {
				if (w.badgeId != null) badges.put(o("id", w.id, "badge_id", w.badgeId, "order", Integer.parseInt(w.id)));
				else moneys.put(o("id", w.id, "money", w.money, "description", w.description, "order", Integer.parseInt(w.id)));
			}
			return o("messages", o("count", count, "time", count > 0 ? date(new Date(n[4])) : null), "badges", badges, "moneys", moneys);
		}
		case "put_place": {
			double[] place = geo(p, "place");
			if (place == null) throw no(BAD, "No place.");
			places.put(need(me).id, place);
			return o();
		}
		case "get_latest_version":
			return o("minimal", minimal, "latest", latest, "size", apk.length, "description", notes);
		case "register_push":
			if (me != null) me.push = s(p, "token");
			return o();
		case "get_badge_ids_by_user_id":
			return o("badge_ids", ids(known(users, s(p, "user_id") != null ? s(p, "user_id") : need(me).id).badges, 1));
		default:
			throw no(BAD, "Unknown action " + a + ".");
		}
	}

	/** The item get_<kind>s_by_<kind>_ids answers for one id, null for an id never made. */
	private JSONObject info(String kind, String i) throws JSONException {
		switch (kind) {
		case "balloon": {
			Balloon b = balloons.get(i);
			return b == null ? null : o("id", i, "user_id", b.userId, "type", b.type, "content", b.content, "place", geo(b.place),
				"time", date(b.time), "photos", new JSONArray(Arrays.asList(b.photos)));
		}
		case "user":
			return users.containsKey(i) ? o("id", i, "name", users.get(i).name) : null;
		case "photo":
			return photos.containsKey(i) ? o("id", i, "photo", photos.get(i).image, "time", date(photos.get(i).time)) : null;
		case "reply": {
			Reply r = replies.get(i);
			return r == null ? null : o("id", i, "user_id", r.userId, "time", date(r.time), "content", r.content);
		}
		case "gift": {
			Gift g = gifts.get(i);
			return g == null ? null : o("id", i, "gift_id", g.giftId, "receiver", g.receiver, "sender", g.sender, "time", date(g.time),
				"visible", g.visible, "comment", g.comment);
		}
		case "circle": {
			Circle c = circles.get(i);
			return c == null ? null : o("id", i, "name", c.name, "center", geo(c.center), "radius", c.radius);
		}
		default:
			throw no(BAD, "Unknown kind " + kind + ".");
		}
	}

	private JSONObject profile(User x, int bits, User me) throws JSONException {
		int balloonCount = all(balloons, b -> b.userId.equals(x.id) && b.status != 2).size();
		int relation = me == null ? 0 : me.blacklist.contains(x.id) ? 3 : me.friends.contains(x.id) ? 2
			: find(requests, r -> r.state == 0 && r.from.equals(me.id) && r.to.equals(x.id)) != null ? 1 : 0;
		return fields(o("id", x.id, "bits", bits), bits, 0x40000001, "photo", x.avatar == null ? "none.png" : x.avatar,
			0x40000002, "age", x.birthday == null ? -1 : years(x.birthday), 4, "sex", x.sex, 8, "relationship", x.relationship,
			0x10, "school", x.school, 0x20, "profession", x.profession, 0x40, "hobby", new JSONArray(Arrays.asList(x.hobby)),
			0x80, "ability", new JSONArray(Arrays.asList(x.ability)), 0x100, "signature", x.signature,
			0x60000200, "has_photo", all(photos, ph -> !ph.deleted && ph.userId.equals(x.id)).isEmpty() ? 0 : 1,
			0x40000400, "level", 1 + balloonCount / 10, 0x40000800, "friend_relation", relation, 0x40001000, "money_number", x.coins,
			0x40002000, "balloon_number", balloonCount, 0x40004000, "reply_number", all(replies, r -> r.userId.equals(x.id)).size(),
			0x40008000, "friend_number", x.friends.size(),
			0x40010000, "circle_number", all(circles, c -> !c.deleted && c.userId.equals(x.id)).size(),
			0x40020000, "gift_number", all(gifts, g -> !g.deleted && g.receiver.equals(x.id)).size(), 0x40040000, "badge_number", x.badges.size(),
			0x40080000, "hometown", x.hometown == null ? "" : where(x.hometown),
			0x80100000, "birthday", date(x.birthday == null ? x.time : x.birthday),
			0x80400000, "hometown_place", geo(x.hometown != null ? x.hometown : places.get(x.id)));
	}

	/**
	 * Badges of the app's catalogue, by its descriptions: 1 first balloon, 2 ten balloons replied to,
	 * 3 ten friends, 4 a circle of one's own, 5 first gift sent, 6 ten gifts received.
	 */
	private void badges(User u) {
		long[] have = {
			all(balloons, b -> b.userId.equals(u.id)).size(),
			replies.values().stream().filter(r -> r.userId.equals(u.id)).map(r -> r.balloonId).distinct().count() / 10,
			u.friends.size() / 10,
			all(circles, c -> c.userId.equals(u.id)).size(),
			all(gifts, g -> g.sender.equals(u.id)).size(),
			all(gifts, g -> g.receiver.equals(u.id)).size() / 10};
		for (int i = 0; i < have.length; i++) {
			String badge = String.valueOf(i + 1);
			if (have[i] > 0 && badgeIds.contains(badge) && u.badges.add(badge)) new Award(u.id, badge, 0, null);
		}
	}

	private void befriend(Request r) {
		r.state = 1;
		users.get(r.from).friends.add(r.to);
		users.get(r.to).friends.add(r.from);
		new Event(r.from, 1, r.to, r.to);
		badges(users.get(r.from));
		badges(users.get(r.to));
	}

	private void notice(String userId, String balloonId, String from) {
		if (userId.equals(from)) return;
		Notice n = find(notices, x -> x.userId.equals(userId) && x.balloonId.equals(balloonId));
		if (n == null) {
			n = new Notice();
			n.userId = userId; n.balloonId = balloonId;
			notices.put(n.id, n);
		}
		n.unread++; n.last = new Date(); n.lastUserId = from;
	}

	/** Unread friend requests, balloon replies, private messages, system notices, then the latest time. */
	private long[] unread(User u) {
		long[] n = new long[5];
		for (Request r : all(requests, r -> r.state == 0 && r.to.equals(u.id))) { n[0]++; n[4] = Math.max(n[4], r.time.getTime()); }
		for (Notice x : all(notices, x -> x.userId.equals(u.id) && x.unread > 0)) { n[1] += x.unread; n[4] = Math.max(n[4], x.last.getTime()); }
		for (Letter l : all(letters, l -> l.to.equals(u.id) && !l.read && !l.hidden.contains(u.id))) { n[2]++; n[4] = Math.max(n[4], l.time.getTime()); }
		for (Event e : all(events, e -> e.userId.equals(u.id) && !e.read)) { n[3]++; n[4] = Math.max(n[4], e.time.getTime()); }
		return n;
	}

	private Talk talk(String me, String other, String balloonId, boolean create) {
		Talk t = find(talks, x -> (x.a.equals(me) && x.b.equals(other) || x.a.equals(other) && x.b.equals(me))
			&& (balloonId == null ? x.balloonId == null : balloonId.equals(x.balloonId)));
		if (t == null && create) {
			t = new Talk();
			t.a = me; t.b = other; t.balloonId = balloonId;
			talks.put(t.id, t);
		}
		return t;
	}

	private List<Letter> seen(Talk t, User u) {
		List<Letter> list = new ArrayList<>();
		for (Letter l : letters.values()) if (l.talk.equals(t.id) && !l.hidden.contains(u.id)) list.add(l);
		return list;
	}

	private static Letter last(List<Letter> list) {
		return list.get(list.size() - 1);
	}

	private boolean nearby(User x, User me, JSONObject p) {
		int f = p.optInt("filter");
		return x != me && places.containsKey(x.id) && (f == 0 || x.sex == f - 1);
	}

	private JSONArray userPlaces(List<User> list, int emptyStatus) throws JSONException {
		if (list.isEmpty()) throw no(emptyStatus, "Empty.");
		JSONArray out = new JSONArray();
		for (User x : list) out.put(o("id", x.id, "user_id", x.id, "place", geo(places.get(x.id))));
		return out;
	}

	private JSONObject session(User u) throws JSONException {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u.id);
		return o("token", token, "user_id", u.id);
	}

	private String store(byte[] png) {
		String name = (++seq) + ".png";
		images.put(name, png);
		return name;
	}

	/** A stored image by the path the app downloads: balloon, album or user (id or image name). */
	synchronized byte[] image(String path) {
		for (String dir : new String[] {"request/teleRequest/", "request/", "album/teleAlbum/", "album/"})
			if (path.startsWith(dir)) return images.get(path.substring(dir.length()));
		User u = users.get(path);
		return u == null ? images.get(path) : u.avatar == null ? null : images.get(u.avatar);
	}

	/** The photo named for a user without one, none.png: a plain grey square. */
	private static byte[] placeholder() {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.GRAY);
		graphics.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static User need(User me) {
		if (me == null) throw no(NOT_LOGGED_IN, "Not logged in.");
		return me;
	}

	private static <T> T known(Map<String, T> map, String id) {
		T t = id == null ? null : map.get(id);
		if (t == null) throw no(BAD, "Unknown id " + id + ".");
		return t;
	}

	/** A record of the caller's own, its owner given by the function. */
	private static <T> T own(Map<String, T> map, String id, User u, Function<T, String> owner) {
		T t = known(map, id);
		if (!u.id.equals(owner.apply(t))) throw no(BAD, "Not yours.");
		return t;
	}

	private static <T> T find(Map<String, T> map, Predicate<T> test) {
		for (T t : map.values()) if (test.test(t)) return t;
		return null;
	}

	/** The matching records, newest first. */
	private static <T> List<T> all(Map<String, T> map, Predicate<T> test) {
		List<T> list = new ArrayList<>();
		for (T t : map.values()) if (test.test(t)) list.add(0, t);
		return list;
	}

	/** A page after the boundary (when it names one of the records): status 1 with none at all, 2 past the end. */
	private static <T extends Rec> List<T> window(List<T> list, String boundary) {
		return window(list, boundary, 2);
	}

	private static <T extends Rec> List<T> window(List<T> list, String boundary, int pastEnd) {
		if (list.isEmpty()) throw no(1, "Empty.");
		int from = 0;
		for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(boundary)) from = i + 1;
		if (from >= list.size()) throw no(pastEnd, "No more.");
		return list.subList(from, Math.min(list.size(), from + PAGE));
	}

	/** The list in the app's order: newest first at the precision times are sent with, ties by id. */
	private static <T extends Rec> List<T> newest(List<T> list, Function<T, Date> time) {
		list.sort(Comparator.comparing((T x) -> -time.apply(x).getTime() / 1000).thenComparing(x -> x.id));
		return list;
	}

	/** A window of a message list in the app's order, whose only "none" status is 1, past the end too. */
	private static <T extends Rec> List<T> page(List<T> list, String boundary, Function<T, Date> time) {
		return window(newest(list, time), boundary, 1);
	}

	/** The ids as a JSON array; an empty list is refused with the given status (0: allowed). */
	private static JSONArray ids(Iterable<?> items, int emptyStatus) {
		JSONArray out = new JSONArray();
		for (Object x : items) out.put(x instanceof Rec ? ((Rec) x).id : x);
		if (out.length() == 0 && emptyStatus != 0) throw no(emptyStatus, "Empty.");
		return out;
	}

	private static String[] ids(JSONObject p) throws JSONException {
		return strings(p.getJSONArray("ids"));
	}

	private static String[] strings(JSONArray a) throws JSONException {
		String[] out = new String[a.length()];
		for (int i = 0; i < out.length; i++) out[i] = a.getString(i);
		return out;
	}

	private static JSONObject first(JSONObject p) throws JSONException {
		JSONArray a = p.optJSONArray("extras");
		if (a == null || a.length() == 0) throw no(BAD, "No extras.");
		return a.getJSONObject(0);
	}

	private static boolean has(int bits, int mask) {
		return (bits & mask) == mask;
	}

	/** Puts each (mask, key, value) whose mask bits are all set. */
	private static JSONObject fields(JSONObject j, int bits, Object... f) throws JSONException {
		for (int i = 0; i < f.length; i += 3) if (has(bits, (Integer) f[i])) j.put((String) f[i + 1], f[i + 2]);
		return j;
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	private static String s(JSONObject p, String key) {
		return p.isNull(key) ? null : p.optString(key);
	}

	private static double[] geo(JSONObject p, String key) {
		JSONObject g = p.optJSONObject(key);
		return g == null ? null : new double[] {g.optDouble("latitude"), g.optDouble("longitude")};
	}

	private static JSONObject geo(double[] g) throws JSONException {
		return g == null ? null : o("latitude", g[0], "longitude", g[1]);
	}

	private static double[] box(JSONObject p) {
		double[] a = geo(p, "northwest"), b = geo(p, "southeast");
		if (a == null || b == null) throw no(BAD, "No range.");
		return new double[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
	}

	private static boolean inside(double[] box, double[] g) {
		return g != null && g[0] >= box[0] && g[1] >= box[1] && g[0] <= box[2] && g[1] <= box[3];
	}

	/** Metres between two points (haversine); an unknown point is farthest. */
	private static double distance(double[] a, double[] b) {
		if (a == null || b == null) return Double.MAX_VALUE;
		double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLon = (b[1] - a[1]) * r;
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static String where(double[] g) {
		return String.format(Locale.US, "%.4f,%.4f", g[0], g[1]);
	}

	private static String date(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(d);
	}

	private static Date parseDate(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
		} catch (ParseException e) {
			throw no(BAD, "Bad date " + s + ".");
		}
	}

	private static int years(Date birthday) {
		java.util.Calendar now = java.util.Calendar.getInstance(), then = java.util.Calendar.getInstance();
		then.setTime(birthday);
		int age = now.get(java.util.Calendar.YEAR) - then.get(java.util.Calendar.YEAR);
		return now.get(java.util.Calendar.DAY_OF_YEAR) < then.get(java.util.Calendar.DAY_OF_YEAR) ? age - 1 : age;
	}

	private static List<String[]> table(String path) {
		List<String[]> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) rows.add(line.split("\t"));
		} catch (IOException e) {
			// Absent: no catalogue.
		}
		return rows;
	}
}
