/*
 * Part of the replacement server (see StubServer). Stands in for the backend's accounts: log in,
 * register (signin), forgotten password, profile (fillInfo), user info, log out, and the user
 * agreement page. A login/signin that succeeds carries one Set-Cookie, one that fails none; a
 * wrong password is flag -2, never -1, which would open the login screen again.
 */
package com.melderel.saojie.server;

public class AccountRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		server.route("/app/users/login", call -> {
			StubServer.User user = server.users().get(call.str("userName"));
			if (user != null && user.password.equals(call.str("password"))) {
				call.startSession(user);
				call.reply(0, "登录成功", user.toData());
			} else {
				call.fail(-2, "用户名或密码错误");
			}
		});
		server.route("/app/users/signin", call -> {
			String name = call.str("userName");
			String password = call.str("password");
			if (name.isEmpty() || password.isEmpty()) {
				call.fail(-2, "用户名和密码不能为空");
			} else if (!password.equals(call.str("passwordcfm"))) {
				call.fail(-2, "两次输入的密码不一致");
			} else {
				StubServer.User user = new StubServer.User();
				user._id = server.newId("u");
				user.userName = name;
				user.password = password;
				if (server.users().putIfAbsent(name, user) != null) {
					call.fail(-3, "用户名已被使用");
				} else {
					call.startSession(user);
					call.reply(0, "注册成功", user.toData());
				}
			}
		});
		server.route("/app/forget", call -> {
			String email = call.str("email");
			boolean known = false;
			for (StubServer.User user : server.users().values())
				known |= email.equalsIgnoreCase(user.email);
			if (known)
				call.reply(0, "重置密码的邮件已发送", null);
			else
				call.fail(-2, "该邮箱尚未注册");
		});
		server.route("/app/users/fillInfo", call -> {
			StubServer.User user = call.user();
			if (user == null) {
				call.loginRequired();
			} else {
				user.email = call.str("email");
				user.tel = call.str("tel");
				call.reply(0, "个人信息已保存", user.toData());
			}
		});
		server.route("/app/users/getUserInfo", call -> {
			StubServer.User user = call.user();
			if (user == null)
				call.loginRequired();
			else
				call.ok(user.toData());
		});
		server.route("/app/users/logout", call -> {
			server.endSession(call.header("Cookie"));
			call.reply(0, "已退出登录", null);
		});
		server.route("/app/agreement.html", call -> call.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>用户协议</title></head><body><h1>扫街用户协议</h1>"
				+ "<p>使用本应用即表示您同意遵守本协议。您应妥善保管账号和密码，并对账号下的行为负责。</p>"
				+ "<p>我们只将您的邮箱和手机号用于账号服务，不会向第三方提供。</p></body></html>"));
	}
}
